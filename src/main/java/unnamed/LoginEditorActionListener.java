/*
 * Handles the editor action on the login form: either reveals the auth code field or hides the
 * keyboard and attempts login.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvevia.ui.login.LoginFragment;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {
    public final LoginFragment fragment;
    public final CheckBox rememberCheckBox;
    public final TextInputLayout inputLayout;

    public LoginEditorActionListener(LoginFragment fragment, CheckBox rememberCheckBox, TextInputLayout inputLayout) {
        this.fragment = fragment;
        this.rememberCheckBox = rememberCheckBox;
        this.inputLayout = inputLayout;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Accepts IME_ACTION_DONE, or a hardware Enter key-down arriving with IME_NULL; returning
        // false for anything else leaves the event to default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE && (keyEvent == null || actionId != EditorInfo.IME_NULL || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER || keyEvent.getAction() != KeyEvent.ACTION_DOWN)) {
            return false;
        } else if (rememberCheckBox.isChecked()) {
            inputLayout.setVisibility(View.VISIBLE);
            fragment.authCodeInput.requestFocus();
            return true;
        } else {
            fragment.hideKeyboard();
            fragment.attemptLogin();
            return true;
        }
    }
}
