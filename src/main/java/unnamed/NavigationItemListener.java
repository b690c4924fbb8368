/*
 * Handles choices from the market view's drawer menu. The drawer is closed first, then each of the
 * three known items starts its activity from the market view. Any other id is reported back to
 * NavigationView as not handled.
 */
package unnamed;

import android.content.Intent;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationView;
import com.selvevia.R;
import com.selvevia.ui.account.AccountActivity;
import com.selvevia.ui.marketview.view.MVCViewActivity;
import com.selvevia.ui.mu.MUOrdersActivity;
import com.selvevia.ui.preferences.AppSettingsActivity;

/**
 * The market view's drawer menu: my bets, my account and the settings; the drawer closes on
 * every choice.
 */
public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MVCViewActivity activity;

    public NavigationItemListener(MVCViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Closing comes before the id check, so even an unknown item closes the drawer.
        activity.mDrawerLayout.closeDrawer(Gravity.START);
        if (id == R.id.market_view_nav_my_bets) {
            activity.startActivity(new Intent(activity, MUOrdersActivity.class));
        } else if (id == R.id.market_view_nav_my_account) {
            activity.startActivity(new Intent(activity, AccountActivity.class));
        } else if (id == R.id.market_view_nav_settings) {
            activity.startActivity(new Intent(activity, AppSettingsActivity.class));
        } else {
            // Returning false tells NavigationView the item was not handled, so it is not shown as
            // selected.
            return false;
        }
        return true;
    }
}
