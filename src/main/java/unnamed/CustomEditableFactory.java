/*
 * Supplies Editables for Android text, wrapping the text in a SpannableEditable of editableClass
 * when that class is set.
 */
package unnamed;

import android.text.Editable;

public final class CustomEditableFactory extends Editable.Factory {
   public static volatile CustomEditableFactory instance;
   public static Class editableClass;
   public static final Object LOCK = new Object();

   @Override
   public final Editable newEditable(CharSequence source) {
      Class klass = CustomEditableFactory.editableClass;
      // While editableClass is null, the platform's default Editable is returned.
      return (Editable)(klass != null?new SpannableEditable(klass, source):super.newEditable(source));
   }
}
