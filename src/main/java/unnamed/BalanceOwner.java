/*
 * Binds lazily. attach rebinds when it is given a drawer view and otherwise keeps the last bound
 * line. If no line was ever bound, attach does nothing. The fetch runs on AppExecutors.BACKGROUND,
 * and the text is posted back, so the view is only changed on its own thread.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.selvevia.R;

/**
 * The balance line of the navigation drawer: each time the drawer opens with a session, the
 * account's available-to-bet balance is fetched off the main thread and shown; without a session
 * the line is hidden.
 */
public final class BalanceOwner {
    public final Activity activity;
    public TextView balanceView;

    public BalanceOwner(Activity activity) {
        this.activity = activity;
    }

    /** Takes the balance line from the drawer's content. */
    public final void bindView(View navDrawer) {
        this.balanceView = navDrawer.findViewById(R.id.nav_drawer_balance);
    }

    /** The drawer opened: rebinds to its content and refreshes the balance. */
    public final void attach(View navDrawer) {
        if (navDrawer != null) {
            bindView(navDrawer);
        }
        // The final local makes the task and the posted update use the view bound now, even if a
        // later attach rebinds.
        final TextView view = this.balanceView;
        if (view == null) {
            return;
        }
        if (!SelveViaSettings.hasSessionToken()) {
            view.setVisibility(View.GONE);
            return;
        }
        AppExecutors.BACKGROUND.execute(() -> {
            String text;
            try {
                ExchangeClient client = SelveViaSettings.getRemoteClient();
                if (client == null) {
                    // With no client the line is left as it was.
                    return;
                }
                double available = client.GetAccountFunds().getAvailableToBetBalance();
                text = activity.getString(R.string.nav_balance, SelveViaSettings.formatCurrencyTwoDecimals(available));
            } catch (Exception e) {
                // Any failure, whether fetching or formatting, leaves the line unchanged. A line
                // that was hidden stays hidden.
                return;
            }
            view.post(() -> {
                view.setText(text);
                view.setVisibility(View.VISIBLE);
            });
        });
    }
}
