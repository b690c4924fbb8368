/*
 * Reads target as a LoginFragment whatever kind holds.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.selvevia.ui.login.LoginFragment;

/**
 * The IME action of the last field of a form. Kind 1: the login screen's two-factor code field,
 * whose Done (or Enter) hides the keyboard and starts the login.
 */
public final class EditorDoneListener implements TextView.OnEditorActionListener {
    public final Object target;
    public final byte kind;

    public EditorDoneListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Done, or an Enter key-down sent with IME_NULL; other actions keep their default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE && (keyEvent == null || actionId != EditorInfo.IME_NULL
                || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER || keyEvent.getAction() != KeyEvent.ACTION_DOWN)) {
            // For example, a hardware Enter sends IME_NULL with a key-down event, which passes.
            // Its key-up, with ACTION_UP, returns false here.
            return false;
        }
        LoginFragment fragment = (LoginFragment) target;
        // The keyboard is hidden before the login starts.
        fragment.hideKeyboard();
        fragment.attemptLogin();
        // Consumed, so the Enter key-down does not also reach the field.
        return true;
    }
}
