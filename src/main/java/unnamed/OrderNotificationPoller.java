package unnamed;

import android.util.Log;

import com.selvevia.SelveVia;
import com.selvevia.R;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * Polls the exchange for current orders over a sliding time window, enriches them with cached
 * market names and hands them to the listeners.
 */
public final class OrderNotificationPoller implements Runnable {
    public final String logTag = OrderNotificationPoller.class.getSimpleName();
    public ScheduledExecutorService scheduler;
    public ScheduledFuture scheduledTask;
    public List listeners;
    public ExchangeClient client;
    public Boolean notificationsEnabled;
    /** End of the previous poll window; detects gaps vs next dateFrom. */
    public LocalDateTime lastWindowTo;

    /**
     * Cache of market catalogs, used to get names
     */
    public static final ConcurrentHashMap<Long, MarketInfo> marketCatalogues = new ConcurrentHashMap<>();

    /**
     * Markets whose book showed them in play
     */
    public static final ConcurrentHashMap inPlayMarkets = new ConcurrentHashMap<>();

    /**
     * Stop the polling
     */
    public final void stop() {
        this.client = null;
        marketCatalogues.clear();
        inPlayMarkets.clear();

        if (this.scheduledTask != null) {
            this.scheduler.shutdown();
            this.scheduledTask = null;
        }
    }

    /**
     * The polling function
     */
    @Override
    public final void run() {
        final String logTag = this.logTag;
        // Polling runs only with a client and at least one of unmatched notifications, matched
        // notifications or offset betting turned on.
        boolean flagsEnabled = this.client != null &&
                // Notification is enabled
                // AND
                (SelveViaSettings.getBooleanPreference(R.string.PrefsUnmatchedOrderFoundNotificationKey,
                        R.bool.PrefsUnmatchedOrderFoundNotificationDefault)
                        ||
                        // A preference for matched orders polling has been set
                        // OR
                        SelveViaSettings.getBooleanPreference(R.string.PrefsMatchedOrderFoundNotificationKey,
                                R.bool.PrefsMatchedOrderFoundNotificationDefault)
                        ||
                        // Offset betting is enabled
                        SelveViaSettings.isOffsetBetting());
        // Remember the state when it has changed
        if (this.notificationsEnabled == null || this.notificationsEnabled != flagsEnabled) {
            SelveViaSettings.isOffsetBetting();
            SelveViaSettings.getBooleanPreference(R.string.PrefsUnmatchedOrderFoundNotificationKey,
                    R.bool.PrefsUnmatchedOrderFoundNotificationDefault);
            SelveViaSettings.getBooleanPreference(R.string.PrefsMatchedOrderFoundNotificationKey,
                    R.bool.PrefsMatchedOrderFoundNotificationDefault);
            this.notificationsEnabled = flagsEnabled;
        }
        // Only do the work if the preferences have been set
        if (flagsEnabled) {
            List<Bet> placeOrders = new ArrayList<>();
            List<Bet> matchOrders = new ArrayList<>();
            long lastRequestTimestamp = 0;
            LocalDateTime dateFrom = null;
            LocalDateTime to = null;
            List<Bet> orders;
            try {
                ListBetsRequest listCurrentBetsRequest = new ListBetsRequest();
                listCurrentBetsRequest.setOrderProjection(ExecutionStatusFilter.ALL);
                listCurrentBetsRequest.setOrderBy(SortOrder.BY_PLACE_TIME);
                // Each page asks for up to 1000 records; the paging loops below fetch the rest.
                listCurrentBetsRequest.setRecordCount(1000);
                // End of the window
                LocalDateTime now = LocalDateTime.now();
                to = now;
                listCurrentBetsRequest.setDateTo(to);
                // Calculate the start of the window
                long previousRequestTimestamp = SelveViaSettings.getLastMUOrdersRequestTimestamp();
                // Did we actually perform a request?
                if (previousRequestTimestamp == 0) {
                    // If not, one second before now should be enough
                    dateFrom = now.minusSeconds(1);
                } else {
                    // Start from the saved timestamp
                    Objects.toString(Instant.ofEpochMilli(previousRequestTimestamp));
                    // Use the device default timezone
                    dateFrom = LocalDateTime.ofInstant(
                            Instant.ofEpochMilli(previousRequestTimestamp - 16000L), // Move 16 seconds back
                            TimeZone.getDefault().toZoneId()
                    );
                    // The saved timestamp lies ahead of the device clock
                    if (dateFrom.isAfter(to)) {
                        Log.e(logTag, "GU-DIAG clock/window: dateFrom after dateTo from=" + dateFrom + " to=" + to + " lastRequestTimestamp=" + previousRequestTimestamp + " deviceNowEpochMs=" + System.currentTimeMillis());
                    }
                }
                // If the previous window end is before the current start, orders in the gap were never queried.
                if (lastWindowTo != null && dateFrom.isAfter(lastWindowTo)) {
                    Log.e(logTag, "GU-DIAG WINDOW GAP: matched orders in this range were never requested lost=" + Duration.between(lastWindowTo, dateFrom) + " prevWindowTo=" + lastWindowTo + " from=" + dateFrom + " to=" + to + " overlapMs=16000");
                }
                // The current time, saved as the timestamp for the last request once it succeeds
                lastRequestTimestamp = (to.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()) + 1;
                // Set the time filter with this start time
                listCurrentBetsRequest.setDateFrom(dateFrom);
                Objects.toString(dateFrom);
                to.toString();
                to.toString();
                int total;
                CurrentOrdersSummary summary;
                do {
                    // The offset for the next page equals the number of orders already collected.
                    listCurrentBetsRequest.setFromRecord(total = placeOrders.size());
                    // Make the request and add the results
                    summary = this.client.ListCurrentOrders(listCurrentBetsRequest);
                    total += summary.getOrdersSummary().size();
                    placeOrders.addAll(summary.getOrdersSummary());
                } while (summary.isMoreAvailable());
                // A second pass over the same window sorted by match time picks up orders matched
                // in it but placed earlier.
                listCurrentBetsRequest.setOrderBy(SortOrder.BY_MATCH_TIME);
                Objects.toString(dateFrom);
                to.toString();
                to.toString();
                do {
                    listCurrentBetsRequest.setFromRecord(total = matchOrders.size());
                    // Make the request and add the results
                    summary = this.client.ListCurrentOrders(listCurrentBetsRequest);
                    total += summary.getOrdersSummary().size();
                    matchOrders.addAll(summary.getOrdersSummary());
                } while (summary.isMoreAvailable());
                // Merges both passes and drops orders returned by both.
                orders = Stream.concat(placeOrders.stream(), matchOrders.stream()).distinct().collect(Collectors.toList());
                orders.size();
                if (!orders.isEmpty()) {
                    // Two separate id lists: one for catalogues and one for books, each with its
                    // own mapping and filter.
                    List<Long> marketIds = (List<Long>) orders.stream().map(new MarketParser((byte) 11)).filter(new BetFilter((byte) 18)).distinct().collect(Collectors.toList());
                    List<Long> bookMarketIds = (List<Long>) orders.stream().map(new MarketParser((byte) 12)).filter(new BetFilter((byte) 19)).distinct().collect(Collectors.toList());
                    // Fetch books and catalogues only for the markets that pass the filters
                    if (!bookMarketIds.isEmpty()) {
                        ListMarketBookRequest listMarketBookRequest = new ListMarketBookRequest();
                        MarketFilter innerBetBuilder1 = new MarketFilter();

                        bookMarketIds.stream().forEach(new ResultConsumer(listMarketBookRequest, (byte) 2));
                        // Cache the books that pass the filter
                        this.client.ListMarketBook(listMarketBookRequest).getMarketBookList().stream().filter(new BetFilter((byte) 20)).forEach(new MarketEventConsumer((byte) 0));
                    }
                    if (!marketIds.isEmpty()) {
                        ListMarketCatalogueRequest listMarketCatalogueRequest = new ListMarketCatalogueRequest();
                        MarketFilter innerBetBuilder = new MarketFilter();

                        // Restrict to the enabled market betting types
                        innerBetBuilder.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());
                        marketIds.stream().forEach(new ResultConsumer(innerBetBuilder, (byte) 3));
                        listMarketCatalogueRequest.setMarketFilter(innerBetBuilder);
                        // Item count is the number of orders, which is at least the number of
                        // distinct markets.
                        listMarketCatalogueRequest.setNumberOfItemsToFetch(orders.size());
                        listMarketCatalogueRequest.addMarketProjection(MarketProjection.EVENT_TYPE);
                        listMarketCatalogueRequest.addMarketProjection(MarketProjection.EVENT);
                        listMarketCatalogueRequest.addMarketProjection(MarketProjection.RUNNER_DESCRIPTION);
                        listMarketCatalogueRequest.addMarketProjection(MarketProjection.MARKET_DESCRIPTION);
                        // Cache the catalogues
                        this.client.ListMarketCatalogue(listMarketCatalogueRequest).getMarketsCatalogue().stream().forEach(new MarketEventConsumer((byte) 1));
                    }
                    // Fill in the names from the cached catalogues
                    for (Bet order : orders) {
                        final long marketId = order.getMarketId();
                        // Filled from the cache, so markets fetched on earlier polls still resolve
                        // even when not requested this time.
                        final MarketInfo catalogue = marketCatalogues.get(marketId);
                        if (catalogue != null) {
                            order.setMarketName(catalogue.getMarketName());
                            order.setEventName(catalogue.getEvent().getName());
                            order.setEventTypeId(catalogue.getEventType().getId());
                            Runner runnerInfo = (Runner) catalogue.getRunnerCatalogue().stream().filter(new OrderRunnerPredicate(order, (byte) 1)).findFirst().orElse(null);
                            if (runnerInfo != null)
                                order.setSelectionName(runnerInfo.getRunnerName());
                        } else {
                            // Orders stay without names; a market of a type left out by the
                            // enabled betting types is never returned.
                            Log.e(logTag, "GU-DIAG catalogue null marketId=" + order.getMarketId() + " betId=" + order.getBetId() + " strategyRef=" + order.getCustomerStrategyRef() + " (check getUserPreferredBettingTypes filter)");
                        }
                    }
                }
                // Stored and set only after a full success, so after a failed poll the next window
                // starts where this one did, and the previous end stays for gap detection.
                SelveViaSettings.putLongPreference(lastRequestTimestamp, SelveVia.appContext.getString(R.string.PrefsLastMUOrdersRequestTimestamp));
                lastWindowTo = to;
            } catch (Exception e) {
                if (FormatUtils.isSessionError(e)) {
                    // Clearing the client makes every later run skip polling until a new client is
                    // set.
                    this.client = null;
                    Log.e(logTag, "GU-DIAG session lost; stop MU/offset poll from=" + dateFrom + " to=" + to + " savedTimestampMs=" + lastRequestTimestamp, e);
                } else {
                    Log.e(logTag, "GU-DIAG ListCurrentOrders/enrich failed; window may be skipped from=" + dateFrom + " to=" + to + " savedTimestampMs=" + lastRequestTimestamp + " overlapMs=16000 ex=" + e.getClass().getSimpleName() + ": " + e.getMessage(), e);
                }
                // Listeners are not called for a failed poll, even if some pages were already
                // fetched.
                return;
            }
            // Orders were found
            if (!orders.isEmpty()) {
                // Fire the listeners
                this.listeners.stream().forEach(new ResultConsumer(orders, (byte) 1));
            }
        }
    }
}
