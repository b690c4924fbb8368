/*
 * Keeps the selected runner's state in public fields, which the message handler writes and the
 * views read. Every exchange call runs on a new worker thread, so the caller never waits. Polling
 * begins with refresh, which posts the poller on the handler; poll then posts itself again every
 * period until stop removes it. The catalogue loads while market is null, and the endpoint id,
 * ladder type and persistence flags fall back to defaults until it arrives. Order actions read the
 * user's orders from the prices store at a price index, so they act on whatever the last book
 * fetch put there.
 */
package unnamed;

import android.os.Message;

import com.selvevia.R;

import java.util.List;
import java.util.Observable;

/**
 * The market the market view shows, as its views observe it: the catalogue, the latest book, the
 * price ladder of the selected runner with the user's orders on it, and the ladder's actions that
 * place, cancel and replace those orders. Calls to the exchange run on worker threads; their
 * answers come back through the handler, which updates the model and notifies the observers with an
 * EventNotify on the main thread.
 */
public final class LadderModel extends Observable {

    public final long marketId;
    /**
     * Also carries the poller: polling posts and worker results share this handler.
     */
    public final MarketMessageHandler handler;
    /** Fetches the market book once; refresh() runs it again every refresh period. */
    public final OddsRefresher refreshTask;
    public final MarketFetchTask fetchTask;
    /**
     * Kept as one Runnable instance so removeCallbacks finds the exact copy posted earlier; a new
     * method reference on each call would not match it.
     */
    public final Runnable poller;
    public MarketInfo market;
    public MarketPrices prices;
    public List runners;
    public MarketBookState marketBook;
    public MarketStatus status;
    public String suspendReason;
    public boolean inPlay;
    public int betDelay;
    public int numberOfWinners;
    public long selectionId;
    public String selectionName;
    public double handicap;
    /** Above 0 while bets go in at the starting price. */
    public int bspMode;
    /** Counts the catalogue loads; the prices store takes it when the market arrives. */
    public long sequenceNumber;
    /**
     * Tag of the last cancel sent ("mv_price", "mv_side" or "mv_runner"), set only when that
     * request had at least one instruction.
     */
    public String cancelType = "";
    /**
     * Number of instructions in that last cancel request.
     */
    public int requestedOrders;
    /** The bet size of a ladder tap and whether it is a stake (1) or a liability (2). */
    public double betSize;
    public int betType;

    public LadderModel(long marketId, long selectionId, double handicap) {
        this.marketId = marketId;
        this.selectionId = selectionId;
        this.handicap = handicap;
        // Starts as a CLASSIC ladder, because the catalogue is not known yet.
        this.prices = new MarketPrices(PriceLadderType.CLASSIC);
        this.handler = new MarketMessageHandler(this);
        this.refreshTask = new OddsRefresher(this.handler);
        this.refreshTask.marketId = marketId;
        this.fetchTask = new MarketFetchTask(this.handler);
        this.poller = this::poll;
        // Reads the bet size settings once here; later changes take effect only after
        // reloadPreferences runs again.
        reloadPreferences(this);
    }

    /**
     * Each of these only sets the Observable changed flag. setChanged is protected, so code
     * outside this subclass calls these helpers to arm the next notifyObservers, which does
     * nothing while the flag is clear.
     */
    public static void markChangedForNotice(LadderModel m) { m.setChanged(); }
    public static void markChangedForBetDelay(LadderModel m) { m.setChanged(); }
    public static void markChangedForTotalMatched(LadderModel m) { m.setChanged(); }
    public static void markChangedForPrices(LadderModel m) { m.setChanged(); }
    public static void markChangedForTradedVolume(LadderModel m) { m.setChanged(); }
    public static void markChangedForOrders(LadderModel m) { m.setChanged(); }
    public static void markChangedForMarketCancel(LadderModel m) { m.setChanged(); }
    public static void markChangedForMarketCancelFailure(LadderModel m) { m.setChanged(); }
    public static void markChangedForMarketCancelError(LadderModel m) { m.setChanged(); }
    public static void markChangedForCancel(LadderModel m) { m.setChanged(); }
    public static void markChangedForCancelFailure(LadderModel m) { m.setChanged(); }
    public static void markChangedForCancelError(LadderModel m) { m.setChanged(); }
    public static void markChangedForPlace(LadderModel m) { m.setChanged(); }
    public static void markChangedForPlaceError(LadderModel m) { m.setChanged(); }
    public static void markChangedForCancelReportError(LadderModel m) { m.setChanged(); }
    public static void markChangedForReplace(LadderModel m) { m.setChanged(); }
    public static void markChangedForReplaceError(LadderModel m) { m.setChanged(); }
    public static void markChangedForResult(LadderModel m) { m.setChanged(); }
    public static void markChangedForMarket(LadderModel m) { m.setChanged(); }
    public static void markChangedForUpdate(LadderModel m) { m.setChanged(); }

    /** Takes the bet size settings: a liability when refresh_rate is 1, otherwise a stake. */
    public static void reloadPreferences(LadderModel m) {
        // For example, a refresh_rate of 1 gives betType 2, and any other value gives 1.
        m.betType = SelveViaSettings.getIntValue(0, "refresh_rate") == 1 ? 2 : 1;
        m.betSize = SelveViaSettings.getRefreshRateSeconds();
    }

    /** After a cancel of the whole market: the runner's orders that were unmatched are gone. */
    public static void updateLadders(List orders) {
        // Removes, in place, every order the CriteriaFilter accepts; the list must support
        // removal, or removeIf throws UnsupportedOperationException.
        orders.removeIf(new CriteriaFilter((byte) 10));
    }

    public final List getRunners() {
        return runners;
    }

    public final double getHandicap() {
        return handicap;
    }

    /** The ladder the market trades on; CLASSIC until the catalogue says otherwise. */
    public final PriceLadderType getLadderType() {
        // A missing market, description or price ladder description at any level falls back to
        // CLASSIC, matching the prices store built in the constructor.
        if (market == null || market.getMarketDescription() == null
                || market.getMarketDescription().getNGPriceLadderDescription() == null) {
            return PriceLadderType.CLASSIC;
        }
        return market.getMarketDescription().getNGPriceLadderDescription().getType();
    }

    public final LadderCell getCell(int row) {
        // Rows outside 0 to tickCount - 1, such as -1 or tickCount itself, give null instead of a
        // cell.
        if (row < 0 || row >= prices.tickCount) {
            return null;
        }
        return new LadderCell(prices, row);
    }

    /**
     * What the user's matched bets on the selected runner come to if they are greened up at the
     * price: a lay (or back) of (back price x stake - lay price x stake) / price evens out winning
     * and losing. NaN without matched bets.
     */
    public final double getOddsForPrice(double price) {
        MarketPrices p = prices;
        // Only when both volumes are zero is there nothing to green up; a single non-zero volume
        // still goes on to the formula.
        if (p.tradedVolume == 0.0 && p.lastVolume == 0.0) {
            return Double.NaN;
        }
        double ifLoses = (p.lastVolume - p.layVolume) - (p.tradedVolume - p.backVolume);
        // For example, tradedVolume 10, lastVolume 4, with backVolume and layVolume 0 and price 2:
        // ifLoses is 4 - 10 = -6, and the result is -6 + (10 - 4) / 2 = -3.
        return ifLoses + (p.tradedVolume - p.lastVolume) / price;
    }

    /** True when the user has unmatched orders on that side at the price. */
    public final boolean canPlaceBet(double price, BetSideKind side) {
        int index;
        try {
            index = prices.priceToIndex(price);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return !(side == BetSideKind.BACK ? prices.getBackSizes(index) : prices.getLaySizes(index)).isEmpty();
    }

    /** PERSIST is offered only where the market keeps bets when it turns in play. */
    public final boolean isPersistenceAvailable() {
        return market != null && market.getMarketDescription() != null && market.getMarketDescription().isPersistenceEnabled();
    }

    public final boolean isPersistenceEnabled() {
        // Reads the description's turn-in-play flag; false while the catalogue or its description
        // is missing.
        return market != null && market.getMarketDescription() != null && market.getMarketDescription().isTurnInPlayEnabled();
    }

    /** Markets of the Australian exchange (endpoint 2). */
    public final boolean isAustralian() {
        // False until the catalogue has loaded.
        return market != null && market.getEndpointId() == 2;
    }

    /** Another runner is shown: its ladder is fetched at once. */
    public final void showSelection(String name, long selectionId, double handicap) {
        this.selectionName = name;
        this.selectionId = selectionId;
        this.handicap = handicap;
        // The fields change before observers receive event 3, so they can read the new selection
        // from the model; the fetch thread starts last.
        setChanged();
        notifyObservers(new EventNotify(3, new SelectionRef(name, selectionId, handicap)));
        new Thread(refreshTask).start();
    }

    public final void updateStatus(MarketStatus status, String suspendReason) {
        // Notifies with event 10 only when the status or the reason differs, so a repeated book
        // with the same state sends nothing; Objects.equals lets either reason be null.
        if (status != this.status || !java.util.Objects.equals(suspendReason, this.suspendReason)) {
            this.status = status;
            this.suspendReason = suspendReason;
            setChanged();
            notifyObservers(new EventNotify(10, status, suspendReason));
        }
    }

    public final void updateMarketBook(MarketBookState marketBook) {
        // Only stores the book; no observer is notified here.
        this.marketBook = marketBook;
    }

    public final void onModelMessage(Message message) {
        // Calls handleMessage directly on the caller's thread instead of queuing the message.
        handler.handleMessage(message);
    }

    /**
     * Loads the catalogue while the market is not known yet, and fetches the book again every
     * refresh period (PrefsMarketRefreshTime, in milliseconds) until stop().
     */
    public final void refresh() {
        // These settings are copied into refreshTask before any fetch. The catalogue load (through
        // refreshTask.locale) and later polls then use the current language, traded-volume and
        // depth preferences.
        refreshTask.locale = SelveViaSettings.getStringPreference(R.string.PrefsUserLanguageKey, R.string.PrefsUserLanguageDefault);
        refreshTask.includeTraded = SelveViaSettings.getBooleanPreference(R.string.PrefsShowTradedKey, R.bool.PrefsShowTradedDefault);
        refreshTask.bestOffersDepth = SelveViaSettings.getIntPreferenceOrDefault(R.string.PrefsLadderDepthKey, R.integer.PrefsLadderDepthDefault);
        // Each refresh made while market is still null starts another catalogue load.
        if (market == null) {
            new Thread(this::loadMarket).start();
        }
        // Removing first keeps a single pending poller even when refresh is called repeatedly;
        // without it, each call would add another polling chain.
        handler.removeCallbacks(poller);
        handler.postDelayed(poller, refreshPeriod());
    }

    public final void stop() {
        handler.removeCallbacks(poller);
    }

    public final void poll() {
        new Thread(refreshTask).start();
        // Posting itself again keeps polling going until stop removes the pending post.
        handler.postDelayed(poller, refreshPeriod());
    }

    public static long refreshPeriod() {
        try {
            // For example, a stored "500" polls every 500 ms, while a null or non-numeric value
            // falls back to 1000 ms.
            return Long.parseLong(SelveViaSettings.getStringPreference(R.string.PrefsMarketRefreshTimeKey, R.string.PrefsMarketRefreshTimeDefault));
        } catch (NumberFormatException e) {
            return 1000L;
        }
    }

    /** The user's orders changed: the book, with the orders, is fetched again at once. */
    public final void refreshOrders() {
        // Runs the same task as a poll, outside the schedule, so the pending poller is left as it
        // is.
        new Thread(refreshTask).start();
    }

    /** Runs on a worker thread: the market's catalogue goes to the handler (what 25). */
    public final void loadMarket() {
        try {
            ExchangeClient client = SelveViaSettings.getRemoteClient();
            // A missing client fails the same way as any exchange error: the exception reaches the
            // handler as what 11.
            if (client == null) {
                throw new IllegalStateException("Not logged in");
            }
            ListMarketCatalogueRequest request = new ListMarketCatalogueRequest();
            MarketFilter filter = new MarketFilter();
            filter.addMarketId(marketId);
            request.setMarketFilter(filter);
            // With these projections, one catalogue carries the description (ladder type,
            // persistence, BSP and turn-in-play flags) together with the runners.
            request.addMarketProjection(MarketProjection.COMPETITION);
            request.addMarketProjection(MarketProjection.EVENT);
            request.addMarketProjection(MarketProjection.EVENT_TYPE);
            request.addMarketProjection(MarketProjection.MARKET_DESCRIPTION);
            request.addMarketProjection(MarketProjection.MARKET_START_TIME);
            request.addMarketProjection(MarketProjection.RUNNER_DESCRIPTION);
            request.addMarketProjection(MarketProjection.RUNNER_METADATA);
            // The filter names one market id, and only the first catalogue returned is used.
            request.setNumberOfItemsToFetch(1);
            request.setLocale(refreshTask.locale);
            List markets = client.ListMarketCatalogue(request).getMarketsCatalogue();
            if (markets == null || markets.isEmpty()) {
                throw new IllegalStateException("Market " + marketId + " not found");
            }
            // Incremented only after a catalogue was found and just before it is sent, so failed
            // loads are not counted.
            sequenceNumber++;
            handler.sendMessage(handler.obtainMessage(25, markets.get(0)));
        } catch (Exception e) {
            // Every failure, including the not-found and not-logged-in cases above, goes out as
            // what 11 carrying the exception.
            handler.sendMessage(handler.obtainMessage(11, e));
        }
    }

    /** The instruction for a request on the selected runner: type 3 and 4 at the starting price. */
    public final PlaceInstruction toInstruction(PlaceOrderRequest request) {
        // For example, orderType 3 gives LIMIT_ON_CLOSE, 4 gives MARKET_ON_CLOSE, and any other
        // value gives LIMIT.
        OrderType type = request.orderType == 3 ? OrderType.LIMIT_ON_CLOSE
                : request.orderType == 4 ? OrderType.MARKET_ON_CLOSE : OrderType.LIMIT;
        // The runner always comes from the model's selectionId and handicap, never from the
        // request.
        PlaceInstruction instruction = new PlaceInstruction(type, selectionId, handicap, request.side);
        if (type == OrderType.LIMIT) {
            // A limit order without a persistence type gets LAPSE.
            instruction.setLimitOrder(new OrderRequest(request.stake, request.price,
                    request.persistenceType != null ? request.persistenceType : PersistenceType.LAPSE));
        } else if (type == OrderType.LIMIT_ON_CLOSE) {
            // The on-close types carry a liability instead of a stake: a price with a liability
            // here, or a liability alone below.
            instruction.setLimitOnCloseOrder(new PriceLiability(request.price, request.liability));
        } else {
            instruction.setMarketOnCloseOrder(new LiabilitySummary(request.liability));
        }
        return instruction;
    }

    public final PlaceBetRequest newPlaceRequest(String strategyRef) {
        // Without the catalogue the endpoint stays unset, and a null strategyRef leaves the
        // request without a strategy tag.
        PlaceBetRequest placeRequest = new PlaceBetRequest(marketId);
        if (market != null) {
            placeRequest.setExchangehId(market.getEndpointId());
        }
        if (strategyRef != null) {
            placeRequest.setCustomerStrategyRef(strategyRef);
        }
        return placeRequest;
    }

    public final void placeOrder(PlaceOrderRequest request) {
        // The request's runnerName is what goes in as the strategy tag.
        PlaceBetRequest placeRequest = newPlaceRequest(request.runnerName);
        placeRequest.addPlaceInstruction(toInstruction(request));
        new PlaceOrdersThread(handler, placeRequest, false).start();
    }

    /** The seeder's orders go in one request, under the first order's strategy tag. */
    public final void placeOrders(List requests) {
        // An empty list sends nothing, which also keeps get(0) below from throwing.
        if (requests.isEmpty()) {
            return;
        }
        PlaceBetRequest placeRequest = newPlaceRequest(((PlaceOrderRequest) requests.get(0)).runnerName);
        // All instructions share one request, so they go to the exchange together.
        for (Object request : requests) {
            placeRequest.addPlaceInstruction(toInstruction((PlaceOrderRequest) request));
        }
        new PlaceOrdersThread(handler, placeRequest, false).start();
    }

    /** Cancels the orders in full; the answer comes back as what 0. */
    public final void cancel(List orders, String type) {
        CancelOrdersRequest request = new CancelOrdersRequest(marketId);
        if (market != null) {
            request.setExchangeId(market.getEndpointId());
        }
        for (Object order : orders) {
            // Each instruction carries the order's bet id and its remaining size.
            request.addCancelInstruction(new CancelInstruction(((BetOrder) order).getBetId(), ((BetOrder) order).getSizeRemaining()));
        }
        // With no instructions nothing is sent, and cancelType and requestedOrders keep the values
        // from the previous cancel.
        if (request.getInstructionsSize() == 0) {
            return;
        }
        // Both are recorded before the thread starts, so they are in place whenever the answer
        // arrives.
        cancelType = type;
        requestedOrders = request.getInstructionsSize();
        new CancelOrdersThread(handler, request, false).start();
    }

    /** The unmatched orders on the request's side at its price. */
    public final void cancelOrders(PlaceOrderRequest request) {
        // The orders come from the prices store at that index, so only the orders the last book
        // put at this price are cancelled.
        int index = prices.priceToIndex(request.price);
        cancel(request.side == BetSideKind.BACK ? prices.getBackSizes(index) : prices.getLaySizes(index), "mv_price");
    }

    public final void cancelSide(BetSideKind side) {
        cancel(prices.getLevels(side), "mv_side");
    }

    /** Every unmatched order on the selected runner, both sides. */
    public final void cancelAllOrders() {
        // Copies the back list into a new ArrayList before adding the lay orders, so the prices
        // store's own list is not changed.
        List orders = new java.util.ArrayList(prices.getLevels(BetSideKind.BACK));
        orders.addAll(prices.getLevels(BetSideKind.LAY));
        cancel(orders, "mv_runner");
    }

    /** Every unmatched order of the market; the answer comes back as what 12. */
    public final void cancelMarket() {
        // Unlike cancel, this request gets no instructions, and cancelType and requestedOrders are
        // left as they were.
        final CancelOrdersRequest request = new CancelOrdersRequest(marketId);
        if (market != null) {
            request.setExchangeId(market.getEndpointId());
        }
        new Thread(() -> {
            try {
                ExchangeClient client = SelveViaSettings.getRemoteClient();
                if (client == null) {
                    throw new IllegalStateException("Not logged in");
                }
                // The exchange's report reaches the handler as what 12; errors take the same what
                // 11 path as the catalogue load.
                handler.sendMessage(handler.obtainMessage(12, client.CancelOrders(request)));
            } catch (Exception e) {
                handler.sendMessage(handler.obtainMessage(11, e));
            }
        }).start();
    }

    /** A drag: the orders on the side at fromPrice move to the request's price. */
    public final void updateOrder(PlaceOrderRequest request) {
        // The cast needs a DragOrderRequest; a plain PlaceOrderRequest throws ClassCastException.
        int index = prices.priceToIndex(((DragOrderRequest) request).fromPrice);
        List orders = request.side == BetSideKind.BACK ? prices.getBackSizes(index) : prices.getLaySizes(index);
        ReplaceOrdersRequest replace = new ReplaceOrdersRequest(marketId);
        if (market != null) {
            replace.setExchangeId(market.getEndpointId());
        }
        for (Object order : orders) {
            // Each instruction holds only the bet id and the new price; the size is not part of
            // it.
            replace.addReplaceInstruction(new ReplaceInstruction(((BetOrder) order).getBetId(), request.price));
        }
        // If there are no orders at fromPrice, nothing is sent.
        if (replace.getInstructionsSize() > 0) {
            new BackgroundWorker(handler, replace).start();
        }
    }
}
