/*
 * Runs as the loader's background work. It pages through the current orders, gathers their
 * distinct market ids, and fetches the catalogue and book for them in batches of 100. It then
 * copies names, times and selection names from each catalogue onto its orders. The three maps are
 * built locally and assigned to the fields only at the end, even after a failure. In that case
 * they hold whatever had been read by then, while the list is emptied.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.selvevia.R;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Loads the account's current orders of one execution status, on one market (marketId above 0)
 * or on every market placed within the period chosen for the orders screen's current tabs. Each
 * order gets its market's names from the catalogue; the loader also keeps the catalogue of each
 * market (markets), its description (marketDescriptions) and its state (marketStates). A failure
 * is kept in error and an empty list is delivered.
 */
public final class UnmatchedOrdersRequest extends CachedListLoader {
    /**
     * Passed unchanged to the request as its order projection, and written into the failure log.
     */
    public final ExecutionStatusFilter projection;
    public final long marketId;
    /**
     * Each of these maps is replaced as a whole at the end of every load and keyed by the market
     * id from the catalogue or book objects.
     */
    public HashMap marketDescriptions = new HashMap();
    public HashMap markets = new HashMap();
    public HashMap marketStates = new HashMap();

    public UnmatchedOrdersRequest(Context context, ExecutionStatusFilter projection, long marketId) {
        super(context);
        this.projection = projection;
        this.marketId = marketId;
    }

    @Override
    public final Object loadInBackground() {
        // Cleared first so that an earlier failure does not stay attached to a reload that
        // succeeds.
        this.error = null;
        ArrayList bets = new ArrayList();
        HashMap descriptions = new HashMap();
        HashMap catalogues = new HashMap();
        HashMap states = new HashMap();
        try {
            ExchangeClient client = SelveViaSettings.getRemoteClient();
            if (client == null) {
                // Thrown inside the try, so a missing client takes the same path as any other
                // failure: it is logged, stored in error, and an empty list is returned.
                throw new IllegalStateException("Not logged in");
            }
            String locale = SelveViaSettings.getStringPreference(R.string.PrefsUserLanguageKey, R.string.PrefsUserLanguageDefault);
            ListBetsRequest request = new ListBetsRequest();
            request.setOrderProjection(this.projection);
            request.setOrderBy(SortOrder.BY_PLACE_TIME);
            // Each page asks for up to 1000 orders; the loop below keeps asking until the exchange
            // reports that no more are available.
            request.setRecordCount(1000);
            if (this.marketId > 0) {
                request.setMarketId(this.marketId);
            } else {
                // periodRange's result is read as a two-element array of from and to, which bounds
                // the orders by place time when no market is given.
                LocalDateTime[] range = SettledBetsLoader.periodRange("refreshPeriodCurrent", "viewtype8", "viewtype09");
                request.setDateFrom(range[0]);
                request.setDateTo(range[1]);
            }
            CurrentOrdersSummary page;
            do {
                // fromRecord is the number of orders already collected, so pages follow on without
                // overlap: after two pages of 1000, the third page starts at 2000.
                request.setFromRecord(bets.size());
                page = client.ListCurrentOrders(request);
                bets.addAll(page.getOrdersSummary());
            } while (page.isMoreAvailable() && !page.getOrdersSummary().isEmpty());

            // distinct keeps the order in which ids were first seen, so each market is requested
            // once however many orders sit on it.
            List<Long> marketIds = ((List<Bet>) bets).stream().map(Bet::getMarketId).distinct().collect(Collectors.toList());
            // The catalogue and the books are asked for 100 markets at a time.
            for (int from = 0; from < marketIds.size(); from += 100) {
                // Example: 250 markets give the batches 0-99, 100-199 and 200-249. subList returns
                // a view, so marketIds must not change during the loop.
                List<Long> batch = marketIds.subList(from, Math.min(from + 100, marketIds.size()));
                MarketFilter filter = new MarketFilter();
                ListMarketBookRequest bookRequest = new ListMarketBookRequest();
                bookRequest.setLocale(locale);
                for (Long id : batch) {
                    filter.addMarketId(id);
                    bookRequest.addMarketId(id);
                }
                ListMarketCatalogueRequest catalogueRequest = new ListMarketCatalogueRequest();
                catalogueRequest.setLocale(locale);
                catalogueRequest.setMarketFilter(filter);
                // The fetch count equals the batch size, so every market in the batch can come
                // back in one answer.
                catalogueRequest.setNumberOfItemsToFetch(batch.size());
                catalogueRequest.addMarketProjection(MarketProjection.COMPETITION);
                catalogueRequest.addMarketProjection(MarketProjection.EVENT);
                catalogueRequest.addMarketProjection(MarketProjection.EVENT_TYPE);
                catalogueRequest.addMarketProjection(MarketProjection.MARKET_START_TIME);
                catalogueRequest.addMarketProjection(MarketProjection.MARKET_DESCRIPTION);
                catalogueRequest.addMarketProjection(MarketProjection.RUNNER_DESCRIPTION);
                for (MarketInfo catalogue : client.ListMarketCatalogue(catalogueRequest).getMarketsCatalogue()) {
                    catalogues.put(catalogue.getMarketId(), catalogue);
                    // descriptions holds only the markets whose catalogue has a description, while
                    // catalogues holds every market returned.
                    if (catalogue.getMarketDescription() != null) {
                        descriptions.put(catalogue.getMarketId(), catalogue.getMarketDescription());
                    }
                }
                for (MarketBookState book : client.ListMarketBook(bookRequest).getMarketBookList()) {
                    // The book supplies each market's status, suspend reason, in-play flag and bet
                    // delay, stored together as one MarketStatusInfo per market id.
                    states.put(book.getMarketId(), new MarketStatusInfo(book.getStatus(), book.getSuspendReason(), book.isInplay(), book.getBetDelay()));
                }
            }

            for (Bet bet : (List<Bet>) bets) {
                MarketInfo catalogue = (MarketInfo) catalogues.get(bet.getMarketId());
                // Orders on a market the catalogue no longer lists keep their ids only.
                if (catalogue == null) {
                    continue;
                }
                bet.setMarketName(catalogue.getMarketName());
                bet.setKickOffDate(catalogue.getMarketStartTime());
                if (catalogue.getEvent() != null) {
                    bet.setEventId(catalogue.getEvent().getId());
                    bet.setEventName(catalogue.getEvent().getName());
                }
                if (catalogue.getEventType() != null) {
                    bet.setEventTypeId(catalogue.getEventType().getId());
                    bet.setEventTypeName(catalogue.getEventType().getName());
                }
                // Without a competition the event's name stands in for it, as the rows show it
                // only once then.
                if (catalogue.getCompetition() != null) {
                    bet.setCompetitionName(catalogue.getCompetition().getCompetitionName());
                } else {
                    bet.setCompetitionName(bet.getEventName());
                }
                if (catalogue.getMarketDescription() != null) {
                    bet.setBettingType(catalogue.getMarketDescription().getBettingType());
                }
                for (Runner runner : catalogue.getRunnerCatalogue()) {
                    // A runner has to match on selection id and handicap together. The loop does
                    // not stop at a match, so a later matching runner would replace an earlier
                    // one's name.
                    if (runner.getSelectionId() == bet.getSelectionId() && runner.getHandicap() == bet.getHandicap()) {
                        bet.setSelectionName(runner.getRunnerName());
                    }
                }
            }
        } catch (Exception e) {
            Log.e("UnmatchedOrdersRequest", "listCurrentOrders " + this.projection + " failed", e);
            this.error = e;
            // The orders gathered before the failure are dropped, so the caller gets an empty list
            // with error set.
            bets.clear();
        }
        // These assignments run after both the success path and the catch path.
        this.marketDescriptions = descriptions;
        this.markets = catalogues;
        this.marketStates = states;
        return bets;
    }
}
