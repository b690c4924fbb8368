/*
 * Value key that joins a typeface, a name and a style; equals and hashCode use the same three
 * fields, so the key works in hash maps.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.Objects;

public final class TypefaceKey {
   public final Typeface typeface;
   public final String name;
   public final int style;

   public TypefaceKey(Typeface typeface, String name, int style) {
      this.typeface = typeface;
      this.name = name;
      this.style = style;
   }

   @Override
   public final boolean equals(Object other) {
      if (!(other instanceof TypefaceKey)) {
         return false;
      }
      TypefaceKey key = (TypefaceKey)other;
      // Objects.equals lets a null typeface or name match another null.
      return this.style == key.style && Objects.equals(this.typeface, key.typeface) && Objects.equals(this.name, key.name);
   }

   @Override
   public final int hashCode() {
      return Objects.hash(this.typeface, this.name, this.style);
   }
}
