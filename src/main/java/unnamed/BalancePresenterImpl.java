/*
 * Registered as a java.util.Observer of the model. update casts every argument to EventNotify, so
 * the model must notify only with those objects. refresh and update are linked only through the
 * model's handler.
 */
package unnamed;

import com.selvevia.R;
import com.selvevia.ui.marketview.view.balanceview.BalanceView;

import java.util.Observable;
import java.util.Observer;

/**
 * Shows the account's available-to-bet balance whenever the market model fetches the funds (event
 * 13, after the user's orders change or on a tap on the balance); events are ignored while the
 * view is not attached.
 */
public final class BalancePresenterImpl implements BalancePresenter, Observer {
    public final BalanceView view;
    public final LadderModel model;
    /**
     * Never set in this class. The code that attaches the view must set it to true; until then
     * every update is ignored.
     */
    public boolean viewAttached;

    public BalancePresenterImpl(BalanceView view, LadderModel model) {
        this.view = view;
        this.model = model;
    }

    /** Fetches the funds off the main thread; the model's handler gets them as what 9. */
    public final void refresh() {
        // Starts a new thread on every call, so repeated refreshes each start their own fetch.
        new Thread(new HandlerRunnable(model.handler)).start();
    }

    @Override
    public final void update(Observable observable, Object arg) {
        if (viewAttached) {
            EventNotify event = (EventNotify) arg;
            if (event.type == 13) {
                // The payload of event 13 must be an AccountFundsResult, or the cast throws.
                double available = ((AccountFundsResult) event.payload).getAvailableToBetBalance();
                view.setText(view.getContext().getString(R.string.nav_balance, SelveViaSettings.formatCurrencyTwoDecimals(available)));
            }
        }
    }
}
