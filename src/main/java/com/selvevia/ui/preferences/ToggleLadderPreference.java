/*
 * Dialog preference that opens the toggle ladder layout under a title taken from resources. Every
 * constructor calls initDialogLayout, so each inflation path gets the same dialog setup.
 */
package com.selvevia.ui.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.selvevia.R;

public class ToggleLadderPreference extends DialogPreference {

    public ToggleLadderPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDialogLayout();
    }

    public ToggleLadderPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDialogLayout();
    }

    public ToggleLadderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDialogLayout();
    }

    public ToggleLadderPreference(Context context) {
        super(context);
        initDialogLayout();
    }

    public final void initDialogLayout() {
        setDialogLayoutResource(R.layout.toggle_ladder_layout);
        String ladderNumberString = getContext().getString(R.string.ToggleLadderDialogTitle);
        setDialogTitle(ladderNumberString);
        // A null negative button text leaves the dialog without a negative button.
        setNegativeButtonText(null);
    }
}
