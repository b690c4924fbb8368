/*
 * Runs on whatever thread executes it. It builds a catalogue request for the one event, limited to
 * the enabled market betting types and, when one is set, to the event type. It then sends the
 * markets, or the exception, to the handler, which delivers them on its own looper's thread. The
 * fields are plain and unsynchronized and are read only inside run, so they must be set before the
 * task is handed to a thread.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import java.util.List;

/**
 * Loads the other markets of the event the market view shows, for its "other markets" menu, and
 * hands them to the handler as what 30 (a failure as what 11). The caller sets the event, its
 * event type, the market and the language before each run.
 */
public final class MarketFetchTask implements Runnable {
    public final String tag = MarketFetchTask.class.getSimpleName();
    public final Handler handler;
    public long eventId;
    public long eventTypeId;
    public String marketKey;
    public String language;

    public MarketFetchTask(Handler handler) {
        this.handler = handler;
    }

    /** The market as the exchange names it, exchange and market id: "1.234". */
    public static String marketKeyOf(MarketInfo market) {
        return market.getEndpointId() + "." + market.getMarketId();
    }

    @Override
    public final void run() {
        try {
            ExchangeClient client = SelveViaSettings.getRemoteClient();
            // Without a client the run fails through the catch below, so the handler gets what 11
            // rather than nothing.
            if (client == null) {
                throw new IllegalStateException("Not logged in");
            }
            MarketFilter filter = new MarketFilter();
            filter.addEventId(eventId);
            // 0 means no event type, so the filter then narrows by event alone.
            if (eventTypeId != 0L) {
                filter.addEventTypeId(eventTypeId);
            }
            // The enabled types are read from settings at run time. An empty array adds nothing,
            // which leaves the betting types unfiltered.
            filter.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());
            ListMarketCatalogueRequest request = new ListMarketCatalogueRequest();
            request.setMarketFilter(filter);
            request.addMarketProjection(MarketProjection.EVENT);
            request.addMarketProjection(MarketProjection.EVENT_TYPE);
            request.addMarketProjection(MarketProjection.MARKET_DESCRIPTION);
            request.addMarketProjection(MarketProjection.MARKET_START_TIME);
            // 200 becomes the request's maxResults, the field the wrapper sends for this value.
            request.setNumberOfItemsToFetch(200);
            request.setLocale(language);
            // The list is passed as the message's obj without copying, so the receiver takes it
            // over from here.
            List markets = client.ListMarketCatalogue(request).getMarketsCatalogue();
            handler.sendMessage(handler.obtainMessage(30, markets));
        } catch (Exception e) {
            Log.e(tag, "Other markets of " + marketKey + " not loaded", e);
            handler.sendMessage(handler.obtainMessage(11, e));
        }
    }
}
