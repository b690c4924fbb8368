/*
 * Registered with an activity's OnBackPressedDispatcher, it forwards every back press to
 * onBackNavigation.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.selvevia.ui.SuperActivity;

/**
 * Back handling of the app's activities below Android 13: hands back to the activity's
 * onBackNavigation.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final SuperActivity activity;

    public BackPressCallback(SuperActivity activity) {
        // Created enabled, so it intercepts back presses from the moment it is registered until it
        // is disabled.
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        activity.onBackNavigation();
    }
}
