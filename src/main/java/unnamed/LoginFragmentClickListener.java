/*
 * One click listener class serves several login-screen controls and picks its behaviour by the
 * action byte given at construction. Action 0 handles the keep-login checkbox: clearing it blanks
 * a stored preference, and ticking it asks for confirmation in a dialog. Action 1 starts a normal
 * login. Any other value opens an interactive login dialog, but only when the boolean setting
 * "i13" is on. That dialog reports success and failure back to the same fragment.
 */
package unnamed;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.selvevia.R;
import com.selvevia.ui.login.LoginFragment;

public final class LoginFragmentClickListener implements View.OnClickListener {
    public final byte action;
    public final LoginFragment fragment;

    public LoginFragmentClickListener(LoginFragment fragment, byte action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        switch(this.action)
        {
            case 0:
                // A CheckBox toggles before its click listener runs, so this reads the state the
                // user just chose.
                if (!this.fragment.keepLoginCheckBox.isChecked()) {
                    SelveViaSettings.putStringPreference("NamingConvention", "");
                } else {
                    DialogFactory.newDialog(new ClickListenerFactory(this.fragment, Looper.getMainLooper(), (byte) 8), 0, 1, 0, R.string.KeepLoginConfirmation, null, false, null).show(this.fragment.getParentFragmentManager(), "dialog");
                }
                break;
            case 1:
                this.fragment.attemptLogin();
                break;
            // Catches every action other than 0 and 1, not a single specific value.
            default:
                if(SelveViaSettings.getBooleanValue("i13", false))
                {
                    // Jurisdiction 1 is passed both to the success callback and to the dialog
                    // arguments, so both use the same one.
                    Jurisdiction jurisdiction = this.fragment.getJurisdiction(1);
                    RefreshCallback fetchParams = new RefreshCallback(this.fragment, jurisdiction, (byte) 11);
                    LoginErrorListener errorListener = new LoginErrorListener(this.fragment);
                    InteractiveLoginDialog interactiveLoginDialog = new InteractiveLoginDialog();
                    Bundle arguments = new Bundle();
                    arguments.putString("ARG_APP_KEY", "YOUR_APP_KEY");
                    arguments.putSerializable("ARG_JURISDICTION", jurisdiction);
                    interactiveLoginDialog.setArguments(arguments);
                    // Success goes to the RefreshCallback holder and failures to the
                    // LoginErrorListener, both tied to this fragment.
                    interactiveLoginDialog.callback = fetchParams;
                    interactiveLoginDialog.errorListener = errorListener;
                    // The tag lets the fragment manager find this dialog instance later.
                    interactiveLoginDialog.show(this.fragment.getParentFragmentManager(), "interactive_login");
                }
                break;
        }
    }
}
