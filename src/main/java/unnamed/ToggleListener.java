/*
 * Reacts to the login toggle group. It hides the keyboard, stores which button was checked in
 * setting i12, and swaps which of the two panels is visible.
 */
package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.selvevia.R;
import com.selvevia.ui.login.LoginFragment;

/**
 * The login screen's panel toggle: the checked button shows its panel (SelveVia login or web
 * login) and is remembered in setting i12 (0 SelveVia, 1 web), which picks the panel next time.
 */
public final class ToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final LoginFragment fragment;
    public final View panelBod;
    public final View panelWeb;

    public ToggleListener(LoginFragment fragment, View panelBod, View panelWeb) {
        this.fragment = fragment;
        this.panelBod = panelBod;
        this.panelWeb = panelWeb;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        // The button that loses its check reports too; only the newly checked one acts.
        if (!isChecked) {
            return;
        }
        // The keyboard is hidden before the id is checked, so this also happens for an id that
        // neither branch matches.
        fragment.hideKeyboard();
        if (checkedId == R.id.btn_bod) {
            SelveViaSettings.putIntPreference(0, "i12");
            // The two calls pass the panels in opposite order, so in each call the checked
            // button's panel comes first.
            LoginFragment.swapPanels(panelBod, panelWeb);
        } else if (checkedId == R.id.btn_betfair_web) {
            SelveViaSettings.putIntPreference(1, "i12");
            LoginFragment.swapPanels(panelWeb, panelBod);
        }
    }
}
