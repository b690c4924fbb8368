/*
 * Observer that keeps a market status view in sync with model events, redrawing its text only when
 * a tracked value actually changes. Events are ignored until updatesEnabled is set, and each
 * redraw rebuilds the whole text through buildStatusText.
 */
package unnamed;

import com.selvevia.ui.marketview.view.marketstatus.MarketStatusView;

import java.util.Objects;

import java.util.Observable;
import java.util.Observer;

public final class StatusPresenterImpl implements StatusPresenter, Observer {
    public final MarketStatusView statusView;
    public boolean updatesEnabled;

    public StatusPresenterImpl(MarketStatusView statusView) {
        this.statusView = statusView;
    }

    @Override
    public final void attach() {
        throw null;
    }

    @Override
    public final void detach() {
        throw null;
    }

    @Override
    public final void update(Observable observable, Object object) {
        if (this.updatesEnabled) {
            EventNotify uiEvent = (EventNotify) object;
            byte type = uiEvent.type;
            Object data = uiEvent.payload;
            MarketStatusView statusView = this.statusView;
            Object inPlayData;
            // Type 10 carries a market status, 12 in-play seconds, 22 a market catalogue; other
            // types are ignored.
            if (type != 10) {
                if (type != 12) {
                    if (type == 22) {
                        // Only the turn-in-play flag from the market description is tracked; the
                        // Boolean is unboxed for the comparison.
                        inPlayData = ((MarketInfo) data).getMarketDescription().isTurnInPlayEnabled();
                        if (statusView.inPlayAvailable != (Boolean) inPlayData) {
                            statusView.inPlayAvailable = (Boolean) inPlayData;
                            statusView.setText(statusView.buildStatusText());
                        }
                    }
                } else {
                    // Redraws only when the seconds value differs from the one the view holds.
                    inPlayData = ((Integer) data);
                    if (statusView.inPlaySeconds != (Integer) inPlayData) {
                        statusView.inPlaySeconds = (Integer) inPlayData;
                        statusView.setText(statusView.buildStatusText());
                    }
                }
            } else {
                // The status name comes from the payload's toString, so the payload must carry an
                // exact MarketStatus constant name.
                MarketStatus marketStatus = MarketStatus.valueOf(data.toString());
                Object detail = uiEvent.payload2;
                String detailStr = detail == null ? null : detail.toString();
                if (marketStatus != null) {
                    MarketStatus newStatus = marketStatus;
                    // The detail text is kept only for SUSPENDED; for any other status it is
                    // cleared, so an earlier suspension reason does not linger.
                    detailStr = newStatus == MarketStatus.SUSPENDED ? detailStr : null;
                    // For example, SUSPENDED with a new reason while already SUSPENDED still
                    // redraws, because the detail differs.
                    boolean newStatusChanged = statusView.marketStatus != newStatus;
                    boolean detailChanged = !Objects.equals(statusView.suspendedDetail, detailStr);
                    if (newStatusChanged || detailChanged) {
                        statusView.marketStatus = newStatus;
                        statusView.suspendedDetail = detailStr;
                        // Closing the market also zeroes the in-play seconds before the text is
                        // rebuilt.
                        if (newStatus == MarketStatus.CLOSED) {
                            statusView.inPlaySeconds = 0;
                        }

                        statusView.setText(statusView.buildStatusText());
                        Objects.toString(newStatus);
                    }
                }
            }
        }
    }
}
