/*
 * Turns a toolbar click into the matching activity action, chosen by a kind code fixed at
 * construction, so each instance serves one button.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.selvevia.ui.marketview.view.MVCViewActivity;

/**
 * Clicks in the market view's toolbar: kind 0 the green-up toggle and kind 2 the cancel-all badge
 * (each does what its menu item does), kind 1 the navigation button, which opens the drawer.
 */
public final class ClickListener implements View.OnClickListener {
    public final MVCViewActivity activity;
    public final byte kind;

    public ClickListener(MVCViewActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The toolbar taps go through onOptionsItemSelected with the menu items
                // themselves, so a toolbar tap and a menu tap run the same handler.
                activity.onOptionsItemSelected(activity.mGreenUpItem);
                return;
            case 1:
                activity.mDrawerLayout.openDrawer(Gravity.START);
                return;
            // Any kind other than 0 and 1 lands here, not only 2.
            default:
                activity.onOptionsItemSelected(activity.mCancelAllItem);
                return;
        }
    }
}
