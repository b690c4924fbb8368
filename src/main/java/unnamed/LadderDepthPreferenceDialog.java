/*
 * Preference dialog for picking a ladder depth from 0 to 10 with a NumberPicker. The picker is
 * filled from the stored setting when the view is bound and dropped when the view is destroyed; a
 * positive close publishes the chosen value as a fragment result instead of saving it here.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.selvevia.R;
import com.selvevia.ui.preferences.LadderDepthNumberPickerPreference;

public class LadderDepthPreferenceDialog extends PreferenceDialogFragmentCompat {


    public NumberPicker depthPicker;

    @Override
    public final void onBindDialogView(View view) {
        super.onBindDialogView(view);
        if (getContext() != null) {
            int depth = SelveViaSettings.getLadderDepth();
            // Clamping keeps the stored value inside the picker's 0..10 range, e.g. a stored 15
            // shows as 10.
            depth = Math.min(10, depth);
            depth = Math.max(0, depth);

            depthPicker = view.findViewById(R.id.number_picker);
            depthPicker.setMinValue(0);
            depthPicker.setMaxValue(10);
            depthPicker.setWrapSelectorWheel(false);
            depthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            depthPicker.setValue(depth);
            depthPicker.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        depthPicker = null;
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        if (positiveResult && depthPicker != null) {
            int ladderDepth = depthPicker.getValue();
            // callChangeListener lets a registered listener reject the value; only an accepted
            // value is published, as an int under "ladderDepthSelectedKey" in the result keyed
            // "ladderDepthSelectedBundleKey".
            if (((LadderDepthNumberPickerPreference) this.getPreference()).callChangeListener(ladderDepth)) {
                Bundle result = new Bundle();
                result.putInt("ladderDepthSelectedKey", ladderDepth);
                getParentFragmentManager().setFragmentResult("ladderDepthSelectedBundleKey", result);
            }
        }
    }
}
