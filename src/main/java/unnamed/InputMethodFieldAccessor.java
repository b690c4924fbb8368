/*
 * Accesses InputMethodManager internals through Field objects handed to the constructor in the
 * order host, served view, clear. Every method returns a fallback instead of throwing when access
 * is refused: false for the write, null for the reads.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public final class InputMethodFieldAccessor extends InputMethodCallbacks {
    public final Field hostField;
    public final Field servedViewField;
    public final Field clearField;

    public InputMethodFieldAccessor(Field field, Field field2, Field field3) {
        this.hostField = field;
        this.servedViewField = field2;
        this.clearField = field3;
    }

    @Override // unnamed.InputMethodCallbacks
    public final boolean hideKeyboard(InputMethodManager inputMethodManager) {
        try {
            // Setting the field to null on this manager is the whole effect; true only means the
            // write was allowed.
            this.clearField.set(inputMethodManager, null);
            return true;
        } catch (IllegalAccessException unused) {
            return false;
        }
    }

    @Override // unnamed.InputMethodCallbacks
    public final Object getInputToken(InputMethodManager inputMethodManager) {
        try {
            return this.hostField.get(inputMethodManager);
        } catch (IllegalAccessException unused) {
            return null;
        }
    }

    @Override // unnamed.InputMethodCallbacks
    public final View getFocusedView(InputMethodManager inputMethodManager) {
        try {
            return (View) this.servedViewField.get(inputMethodManager);
        } catch (IllegalAccessException | ClassCastException unused) {
            return null;
        }
    }
}
