/*
 * Gives the home screen's toolbar layout its own binding type, reusing the toolbar holder and flag
 * handling of GeneralToolbarBinding.
 */
package com.selvevia.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * Binding of layout first_screen_tool_bar, whose root is the home screen's toolbar. Like
 * general_toolbar's, the layout binds no variables, so a rebind only clears the dirty flags.
 */
public class FirstScreenToolBarBinding extends GeneralToolbarBinding {

    public FirstScreenToolBarBinding(View root, Toolbar toolbar) {
        super(root, toolbar);
    }
}
