/*
 * Shows a NumberPicker in a preference dialog for MarketSeederNumberPickerPreference. Binding
 * copies the preference's range and optional labels into the picker and sets it to the stored
 * value converted through fromDisplayValue. Closing with a positive result converts the picked
 * value back through toDisplayValue, persists it only if the change listener accepts it, and then
 * refreshes the summary.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.selvevia.R;
import com.selvevia.ui.preferences.MarketSeederNumberPickerPreference;

public class NumberPickerDialog extends PreferenceDialogFragmentCompat {
   public NumberPicker picker;

   @Override
   public final void onBindDialogView(View view) {
      super.onBindDialogView(view);
      MarketSeederNumberPickerPreference pref = (MarketSeederNumberPickerPreference)this.getPreference();
      this.picker = (NumberPicker)view.findViewById(R.id.number_picker);
      this.picker.setMinValue(pref.getMinValue());
      this.picker.setMaxValue(pref.getMaxValue());
      String[] displayValues = pref.getDisplayValues();
      // Without display values, the picker shows its plain numbers.
      if (displayValues != null) {
         this.picker.setDisplayedValues(displayValues);
      }

      // With wrapping off, scrolling stops at the minimum and maximum.
      this.picker.setWrapSelectorWheel(false);
      this.picker.setDescendantFocusability(393216);
      this.picker.setValue(pref.fromDisplayValue(pref.getStoredValue()));
      this.picker.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Clearing the reference makes onDialogClosed skip saving once the view is gone.
      this.picker = null;
   }

   @Override
   public final void onDialogClosed(boolean positiveResult) {
      if (positiveResult && this.picker != null) {
         MarketSeederNumberPickerPreference pref = (MarketSeederNumberPickerPreference)this.getPreference();
         int newValue = pref.toDisplayValue(this.picker.getValue());
         if (pref.callChangeListener(newValue)) {
            pref.persistValue(newValue);
            pref.setSummary(pref.formatValue(newValue));
         }
      }

   }
}
