/*
 * Cancels and clears the shared SnackbarHelper.dismissTimer whenever a snackbar is dismissed,
 * whatever the dismiss event. The null check means a second dismissal, or a dismissal with no
 * timer running, does nothing.
 */
package unnamed;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

/**
 * Stops the auto-dismiss countdown once the Material snackbar is gone, whatever closed it.
 */
public final class SnackbarCallback extends BaseTransientBottomBar.BaseCallback<Snackbar> {
    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        if (SnackbarHelper.dismissTimer != null) {
            SnackbarHelper.dismissTimer.cancel();
            SnackbarHelper.dismissTimer = null;
        }
    }
}
