/*
 * Copies three values from a Preference when the key is built, so later changes to that preference
 * do not change the key. Two keys are equal when the preference class and both layouts match.
 */
package unnamed;

import android.text.TextUtils;

import androidx.preference.Preference;

/**
 * Value key built from a preference's class, layout and widget layout, used for hashing and equality.
 */
public final class PreferenceKey {
   public final int layoutResId;
   public final String className;
   public final int widgetLayoutResId;

   public PreferenceKey(Preference preference) {
      this.className = preference.getClass().getName();
      this.layoutResId = preference.getLayoutResource();
      this.widgetLayoutResId = preference.getWidgetLayoutResource();
   }

   @Override
   public int hashCode() {
      // Uses the 17/31 pattern, where 527 is 17 × 31. The layout id is folded in first, then the
      // widget layout, then the class name.
      int hash = 527 + this.layoutResId;
      hash = 31 * hash + this.widgetLayoutResId;
      return 31 * hash + this.className.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      // instanceof also returns false for null.
      if (!(other instanceof PreferenceKey)) {
         return false;
      } else {
         PreferenceKey key = (PreferenceKey) other;
         if (this.layoutResId != key.layoutResId) {
            return false;
         } else if (this.widgetLayoutResId != key.widgetLayoutResId) {
            return false;
         } else {
            return TextUtils.equals(this.className, key.className);
         }
      }
   }
}
