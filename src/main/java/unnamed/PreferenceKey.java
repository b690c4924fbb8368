package unnamed;

import android.text.TextUtils;

import androidx.preference.Preference;

/**
 * Value key built from a preference's class, order and layout, used for hashing and equality.
 */
public final class PreferenceKey {
   public final int order;
   public final String className;
   public final int layoutRes;

   public PreferenceKey(Preference preference) {
      this.className = preference.getClass().getName();
      this.order = preference.getLayoutResource();
      this.layoutRes = preference.getWidgetLayoutResource();
   }

   @Override
   public int hashCode() {
      // Standard 17/31 hash: 527 is 17 times 31. It uses the same three fields that equals
      // compares.
      int hash = 527 + this.order;
      hash = 31 * hash + this.layoutRes;
      return 31 * hash + this.className.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      if (!(other instanceof PreferenceKey)) {
         return false;
      } else {
         PreferenceKey key = (PreferenceKey) other;
         if (this.order != key.order) {
            return false;
         } else if (this.layoutRes != key.layoutRes) {
            return false;
         } else {
            return TextUtils.equals(this.className, key.className);
         }
      }
   }
}
