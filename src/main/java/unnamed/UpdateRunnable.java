/*
 * Runnable with two modes: mode 0 fetches the available-to-bet balance and posts the outcome to
 * the UI thread; any other mode calls showBalance on the owner with a null balance. After a
 * successful fetch mode 0 posts a BalanceResultRunnable with the formatted text; otherwise it
 * posts a mode-1 UpdateRunnable, which makes that reset call run on the UI thread.
 */
package unnamed;

import android.util.Log;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class UpdateRunnable implements Runnable {

    public final byte mode;
    public final BalanceOwner owner;
    public final LinearProgressIndicator progressIndicator;
    public final TextView balanceView;

    public UpdateRunnable(BalanceOwner owner, LinearProgressIndicator progressIndicator, TextView balanceView, byte mode) {
        this.mode = mode;
        this.owner = owner;
        this.progressIndicator = progressIndicator;
        this.balanceView = balanceView;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                String balance = null;
                boolean fetched = false;
                try {
                    AccountService service = ApiHelper.getService();
                    if (service != null) {
                        // fetched turns true only after the call and the formatting both return,
                        // so a missing service or any exception leads to the reset path.
                        balance = ApiHelper.formatAmount(service.GetAccountFunds().getAvailableToBetBalance());
                        fetched = true;
                    }
                } catch (Exception e) {
                    Log.e(owner.tag, "Balance fetch failed", e);
                } finally {
                    // In finally, so the fetching flag clears on every outcome.
                    owner.fetching = false;
                    // show the balance on success, otherwise reset the view
                    if (fetched) {
                        owner.activity.runOnUiThread(new BalanceResultRunnable(owner, progressIndicator, balance, balanceView, (byte) 1));
                    } else {
                        owner.activity.runOnUiThread(new UpdateRunnable(owner, progressIndicator, balanceView, (byte) 1));
                    }
                }
                break;
            }
            default: {
                owner.showBalance(progressIndicator, null, balanceView);
                break;
            }
        }
    }
}
