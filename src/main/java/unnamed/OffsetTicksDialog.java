/*
 * Settings dialog that edits one integer preference with a wheel limited to MIN_TICKS..MAX_TICKS.
 * onBindDialogView reads the stored value and sets up the picker. onDialogClosed hands the choice
 * back only on a positive close that the preference's change listener accepts. onDestroyView drops
 * the picker, so a close after that does nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.selvevia.R;

/**
 * Picker for the number of ticks between a matched bet and its automatic offset bet. The chosen
 * value goes back to the settings screen as the fragment result "ticksSelectedBundleKey", which
 * stores it and shows it as the preference's summary.
 */
public class OffsetTicksDialog extends PreferenceDialogFragmentCompat {

    public static final int MIN_TICKS = 1;
    public static final int MAX_TICKS = 20;

    public NumberPicker ticksPicker;

    @Override
    public final void onBindDialogView(View view) {
        super.onBindDialogView(view);
        // The integer resource is the default passed to the lookup by this preference's key; after
        // the clamp below, a stored 25 shows as 20 and a stored 0 as 1.
        int ticks = SelveViaSettings.getIntValue(
                requireContext().getResources().getInteger(R.integer.PrefsAutomaticOffsetBettingTicksDefault),
                getPreference().getKey());
        // The picker cannot show a value outside its range, so the stored value is clamped.
        ticks = Math.max(MIN_TICKS, Math.min(MAX_TICKS, ticks));
        ticksPicker = view.findViewById(R.id.number_picker);
        ticksPicker.setMinValue(MIN_TICKS);
        ticksPicker.setMaxValue(MAX_TICKS);
        // Without wrapping, scrolling past 20 stops there instead of jumping back to 1.
        ticksPicker.setWrapSelectorWheel(false);
        // The value changes only through the wheel, never by typing.
        ticksPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ticksPicker.setValue(ticks);
        ticksPicker.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ticksPicker = null;
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        if (positiveResult && ticksPicker != null) {
            int ticks = ticksPicker.getValue();
            // A listener returning false vetoes the change and no result is sent; the value
            // travels in the bundle under ticksSelectedKey.
            if (getPreference().callChangeListener(ticks)) {
                Bundle result = new Bundle();
                result.putInt("ticksSelectedKey", ticks);
                getParentFragmentManager().setFragmentResult("ticksSelectedBundleKey", result);
            }
        }
    }
}
