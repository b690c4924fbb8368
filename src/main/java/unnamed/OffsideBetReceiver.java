/*
 * Bound to a market view activity through target, it reacts to two broadcasts. The sent action
 * only starts the toggle pulse through ActionViewUpdater kind 1 on the UI thread. Every other
 * action is treated as the placed result: kind 2 stops the pulse before the snackbar and the order
 * refresh.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selvevia.R;
import com.selvevia.ui.marketview.view.MVCViewActivity;

import java.util.ArrayList;

/**
 * Kind 2: the market view hears of the service's automatic offset (green-up) bets. While they are
 * sent the green-up toggle pulses; once they are placed it stops, a snackbar tells on which
 * markets (or why they failed), and the market's orders are fetched again.
 */
public final class OffsideBetReceiver extends BroadcastReceiver {
    public final Object target;
    public final byte kind;

    public OffsideBetReceiver(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // target must be an MVCViewActivity, otherwise this cast throws ClassCastException.
        MVCViewActivity activity = (MVCViewActivity) this.target;
        if ("com.selvevia.action.offsidebetsent".equals(intent.getAction())) {
            activity.runOnUiThread(new ActionViewUpdater(activity, (byte) 1));
            return;
        }
        activity.runOnUiThread(new ActionViewUpdater(activity, (byte) 2));
        View coordinatorLayout = activity.findViewById(R.id.market_view_fragment_coordinator_layout);
        String error = intent.getStringExtra("com.selvevia.betfair.offside.error");
        ArrayList<String> markets = intent.getStringArrayListExtra("com.selvevia.betfair.42");
        if (coordinatorLayout != null) {
            // An error wins over the market list. With neither extra, or without the coordinator
            // layout, no snackbar is shown; markets [A, B] read "A, B".
            if (error != null) {
                SnackbarHelper.showShortText(coordinatorLayout, activity.getString(R.string.OffsetBetsFailed, error));
            } else if (markets != null) {
                SnackbarHelper.showShortText(coordinatorLayout, activity.getString(R.string.OffsetBetsPlaced, TextUtils.join(", ", markets)));
            }
        }
        // Orders are fetched again even after a failure, but only when the current fragment has a
        // market model.
        MarketFragmentBase fragment = activity.getMarketFragment();
        if (fragment != null && ((MarketViewFragment) fragment).marketModel != null) {
            ((MarketViewFragment) fragment).marketModel.refreshOrders();
        }
    }
}
