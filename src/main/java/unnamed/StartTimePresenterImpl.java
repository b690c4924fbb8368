package unnamed;

import com.selvevia.ui.marketview.view.marketstarttime.MarketStartTimeView;

import java.util.Observable;
import java.util.Observer;

public final class StartTimePresenterImpl implements StartTimePresenter, Observer {
    public MarketStartTimeView marketStartTimeView;
    public boolean attached;

    @Override
    public final void update(Observable observable, Object eventData) {
        // Events are ignored until attached is set; only type 22 is acted on, and its data must be
        // a MarketInfo.
        if (this.attached) {
            EventNotify event = (EventNotify) eventData;
            if (event.type == 22) {
                this.marketStartTimeView.setMarketStartTime(((MarketInfo) event.payload).getMarketDescription().getMarketTime());
            }
        }
    }

    @Override
    public final void attach() {
        throw null;
    }

    @Override
    public final void detach() {
        throw null;
    }
}
