/*
 * Receives Observable notifications and passes on only the type-11 events, and only while
 * viewAttached is true. Every other event type is dropped.
 */
package unnamed;

import com.selvevia.ui.marketview.view.markettotalmatched.MarketTotalMatchedView;

import java.util.Observable;
import java.util.Observer;

/**
 * Shows what is matched on the market and on the selected runner (event 11 carries both); events
 * are ignored while the view is not attached.
 */
public final class TotalMatchedPresenterImpl implements TotalMatchedPresenter, Observer {
    public final MarketTotalMatchedView view;
    /**
     * Starts false, and nothing in this class sets it, so update ignores every event until it is
     * set to true.
     */
    public boolean viewAttached;

    public TotalMatchedPresenterImpl(MarketTotalMatchedView view) {
        this.view = view;
    }

    @Override
    public final void update(Observable observable, Object arg) {
        if (viewAttached) {
            EventNotify event = (EventNotify) arg;
            if (event.type == 11) {
                // The first argument is payload2 and the second is payload; a payload that is not
                // a Double, like an arg that is not an EventNotify, throws ClassCastException.
                view.setTotals((Double) event.payload2, (Double) event.payload);
            }
        }
    }
}
