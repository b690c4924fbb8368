/*
 * Default hooks around an InputMethodManager that do nothing: hideKeyboard reports false, and the
 * focused view and input token come back null unless a subclass overrides them.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class InputMethodCallbacks {
    public boolean hideKeyboard(InputMethodManager imm) {
        return false;
    }

    public View getFocusedView(InputMethodManager imm) {
        return null;
    }

    public Object getInputToken(InputMethodManager imm) {
        return null;
    }
}
