/*
 * Observes the ladder model and pushes its betSize and betType to the view, once when
 * onViewAttached runs and again on each event 23 after that. Before attachment every notification
 * is ignored. Nothing is cached: each update reads the model's current values. The listener is
 * held for taps on the view.
 */
package unnamed;

import com.selvevia.ui.marketview.view.singlebetsize.SingleBetSizeView;

import java.util.Observable;
import java.util.Observer;

/**
 * Shows the bet size a ladder tap places, as a stake or a liability, when the view is attached and
 * each time the bet size settings change (event 23); a tap on it goes to the listener.
 */
public final class SingleBetSizePresenterImpl implements SingleBetSizePresenter, Observer {
    public final SingleBetSizeView view;
    public final LadderModel model;
    public final MarketViewFragment listener;
    public boolean attached;

    public SingleBetSizePresenterImpl(SingleBetSizeView view, LadderModel model, MarketViewFragment listener) {
        this.view = view;
        this.model = model;
        this.listener = listener;
    }

    public final void onViewAttached() {
        attached = true;
        view.showBetSize(model.betSize, model.betType);
    }

    @Override
    public final void update(Observable observable, Object arg) {
        // Other event types from the same model are ignored, and arg must be an EventNotify, or
        // the cast throws.
        if (attached && ((EventNotify) arg).type == 23) {
            view.showBetSize(model.betSize, model.betType);
        }
    }
}
