/*
 * Applies messages from background work to a LadderModel on this handler's thread, turning each
 * message code into model updates and observer events. The market book path does most of the work.
 * It diffs one tracked runner against the previous snapshot in MarketPrices, rebuilds the sparse
 * per-row back and lay sizes and best indices, and flags changed rows. It also regroups the user's
 * executable orders by ladder row with matched totals. Cancel, place and replace reports become
 * success or error events, and successful cancels may also be logged to analytics. A new-market
 * message resets price state, arms the order grouping through the sequence number and starts the
 * fetch task.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.util.SparseLongArray;

import androidx.collection.LongSparseArray;

import com.selvevia.SelveVia;
import com.selvevia.R;

import java.util.Objects;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Every branch mutates the model's prices, runners and market directly on the Looper thread this
 * handler is bound to; the only work sent elsewhere goes to new Threads.
 */
public final class MarketMessageHandler extends Handler {
    /**
     * Held weakly so a queued message does not keep the model alive; handleMessage reads it afresh
     * for each message and drops the message once it is gone.
     */
    public final WeakReference<LadderModel> presenterRef;

    /**
     * The no-argument Handler constructor binds to the Looper of the calling thread, so this must
     * be constructed on a thread that has one.
     */
    public MarketMessageHandler(LadderModel presenter) {
        this.presenterRef = new WeakReference<>(presenter);
    }

    @Override
    public final void handleMessage(Message message) {
        // amount starts at zero and has two uses: the fallback for the largest traded value in
        // code 3, and the running cancelled total in code 0.
        Double amount = 0.0;
        LadderModel presenter = this.presenterRef.get();
        if (presenter == null) {
            int what = message.what;
            return;
        }
        // Dispatch is on message.what; codes other than 11, 3, 12, 0, 1, 9, 25 and 30 do nothing.
        // Every observer event below is preceded by its LadderModel.markChanged call, a pairing to
        // keep when adding branches.
        int what = message.what;
        // Code 11 forwards its payload unchanged as event 16.
        if (what == 11) {
            LadderModel.markChangedForNotice(presenter);
            Object payload = message.obj;
            presenter.notifyObservers(new EventNotify(16, payload));
            return;
        }
        // Used only as the fallback when a successful replace result has no instruction reports.
        InstructionReport noReport = null;
        if (what == 3) {
            ListMarketBookResult result = (ListMarketBookResult) message.obj;
            // Only the first market book is processed; an empty list or a null first entry ends
            // handling with no events at all.
            if (result.getMarketBookList().isEmpty()) {
                return;
            }
            MarketBookState marketBook = result.getMarketBookList().get(0);
            if (marketBook == null) {
                return;
            }
            // Market-level state (in-play, status, book, bet delay, runners, winner count) is
            // refreshed on every book, even when no runner below matches.
            presenter.inPlay = marketBook.isInplay();
            presenter.updateStatus(marketBook.getStatus(), marketBook.getSuspendReason());
            presenter.updateMarketBook(marketBook);
            int betDelay = presenter.betDelay = marketBook.getBetDelay();
            LadderModel.markChangedForBetDelay(presenter);
            Integer betDelayValue = betDelay;
            presenter.notifyObservers(new EventNotify(12, betDelayValue));
            presenter.runners = marketBook.getRunners();
            presenter.numberOfWinners = marketBook.getNumberOfWinners();
            double totalMatched = marketBook.getTotalMatched();
            // The ladder tracks a single runner, the first one the RunnerChild filter accepts;
            // when none matches, all price, traded-volume and order work below is skipped.
            MarketBookRunner targetRunner = (MarketBookRunner) presenter.runners.stream()
                    .filter(new RunnerChild(presenter, (byte) 1)).findFirst().orElse(null);
            if (targetRunner != null) {
                double runnerMatched = targetRunner.getTotalMatched();
                LadderModel.markChangedForTotalMatched(presenter);
                Double marketMatchedValue = totalMatched;
                Double runnerMatchedValue = runnerMatched;
                presenter.notifyObservers(new EventNotify(11, marketMatchedValue, runnerMatchedValue));
                MarketPrices marketPrices = presenter.prices;
                // Set when there is no previous snapshot or the selection id or handicap differs;
                // Double.compare treats 0.0 and -0.0 as different and NaN as equal to itself.
                int runnerChanged;
                if (marketPrices.currentOrder == null
                        || targetRunner.getSelectionId() != marketPrices.currentOrder.getSelectionId()
                        || Double.compare(targetRunner.getHandicap(), marketPrices.currentOrder.getHandicap()) != 0) {
                    runnerChanged = 1;
                } else {
                    runnerChanged = 0;
                }
                MarketPrices marketPrices2 = presenter.prices;
                // The exchange prices and the orders are compared with Objects.equals, so these
                // flags depend on those types' equals; a missing snapshot counts as changed for
                // every flag.
                boolean pricesChanged;
                if (marketPrices2.currentOrder == null) {
                    pricesChanged = true;
                } else {
                    pricesChanged = !Objects.equals(targetRunner.getExchangePrice(),
                            marketPrices2.currentOrder.getExchangePrice());
                }
                MarketPrices marketPrices3 = presenter.prices;
                boolean ordersChanged;
                if (marketPrices3.currentOrder == null) {
                    ordersChanged = true;
                } else {
                    ordersChanged = !Objects.equals(targetRunner.getOrders(), marketPrices3.currentOrder.getOrders());
                }
                MarketPrices marketPrices4 = presenter.prices;
                int statusChanged = marketPrices4.currentOrder == null
                        || targetRunner.getStatus() != marketPrices4.currentOrder.getStatus() ? 1 : 0;
                // A change in the runner's orders starts a HandlerRunnable bound to the model's
                // handler on a new thread, before the ladder state below is updated.
                if (ordersChanged) {
                    MarketMessageHandler handler = presenter.handler;
                    HandlerRunnable handlerRunnable = new HandlerRunnable(handler);
                    new Thread(handlerRunnable).start();
                }
                // The ladder is rebuilt only when one of the four flags is set; otherwise the
                // stored snapshot and sizes stay untouched.
                if (runnerChanged != 0 || pricesChanged || ordersChanged || statusChanged != 0) {
                    MarketPrices marketPrices5 = presenter.prices;
                    int size = presenter.runners.size();
                    SparseLongArray laySizes = marketPrices5.laySizes;
                    SparseLongArray backSizes = marketPrices5.backSizes;
                    boolean[] laySeen = marketPrices5.laySeen;
                    boolean[] backSeen = marketPrices5.backSeen;
                    MarketBookRunner previousRunner = marketPrices5.currentOrder;
                    // Labelled block: a runner without traded volume breaks out after pendingBets
                    // is reset to empty but before currentOrder or any size changes, and the
                    // prices event below is still sent.
                    ladderUpdate: {
                        if (previousRunner != null) {
                            List<LimitOrder> previousVolume = previousRunner.getExchangePrice().getTradedVolume();
                            List<LimitOrder> tradedVolume = targetRunner.getExchangePrice().getTradedVolume();
                            marketPrices5.pendingBets = new ArrayList<>();
                            if (tradedVolume == null) {
                                break ladderUpdate;
                            }
                            // Levels are matched by list position, not by price, and a position
                            // past the old list counts as zero. Example: old sizes [10.0], new
                            // [15.0, 3.0] give increases 5.0 and 3.0, both over 0.01, so both
                            // prices are added; a rise of 0.005 would not be. On the first
                            // snapshot pendingBets is not replaced.
                            int min = Math.min(previousVolume.size(), tradedVolume.size());
                            for (int i = 0; i < tradedVolume.size(); i++) {
                                if (tradedVolume.get(i).getSize() - (i < min ? previousVolume.get(i).getSize() : 0.0)
                                        > 0.01) {
                                    marketPrices5.pendingBets.add(Double.valueOf(tradedVolume.get(i).getPrice()));
                                }
                            }
                        }
                        // The new runner becomes the baseline only after its traded volume has
                        // been compared with the old one.
                        marketPrices5.currentOrder = targetRunner;
                        // The best back and best lay indices reset to -1. The old values are kept
                        // so that rows whose extremes moved can be marked below.
                        int previousBestLay = marketPrices5.bestBackIndex;
                        int previousLastTraded = marketPrices5.bestLayIndex;
                        marketPrices5.bestBackIndex = -1;
                        marketPrices5.bestLayIndex = -1;
                        // laySeen is reused as the set of rows holding a positive size on either
                        // side in this update; it is compared with the previous update's set
                        // further down.
                        Arrays.fill(laySeen, false);
                        // Back offers are written into backSizes and any lay size at that index is
                        // cleared, so an index holds only one side. The lowest index (highest
                        // price) with a positive size becomes bestBackIndex.
                        for (LimitOrder limitOrder : targetRunner.getExchangePrice().getAvailableToBack()) {
                            double price = limitOrder.getPrice();
                            int index = -1;
                            // Prices that priceToIndex rejects with IllegalArgumentException leave
                            // index at -1 and are skipped.
                            try {
                                index = marketPrices5.priceToIndex(price);
                            } catch (IllegalArgumentException unused) {}
                            if (index >= 0) {
                                double levelSize = limitOrder.getSize();
                                // Sizes are stored as the raw bits of a double, and a missing key
                                // reads as 0L, which decodes to 0.0. backSeen is the shared
                                // changed-row marker. Example: stored back 12.5, new 12.5, no lay
                                // entry flags nothing, while a new size of 13.0 flags the row.
                                if (Double.longBitsToDouble(marketPrices5.backSizes.get(index, 0L)) != levelSize
                                        || Double.longBitsToDouble(marketPrices5.laySizes.get(index, 0L)) != 0.0) {
                                    backSeen[index] = true;
                                    marketPrices5.hasChanges = true;
                                }
                                // A zero size removes the entry rather than storing 0.0, so absent
                                // and zero read the same.
                                if (levelSize == 0.0) {
                                    backSizes.delete(index);
                                } else {
                                    backSizes.put(index, Double.doubleToLongBits(levelSize));
                                }
                                laySizes.delete(index);
                                if (levelSize > 0.0) {
                                    laySeen[index] = true;
                                    int bestLay = marketPrices5.bestBackIndex;
                                    if (bestLay < 0 || index < bestLay) {
                                        marketPrices5.bestBackIndex = index;
                                    }
                                }
                            }
                        }
                        // Lay offers mirror the back loop with the sides swapped. The highest
                        // index (lowest price) with a positive size becomes bestLayIndex.
                        for (LimitOrder limitOrder : targetRunner.getExchangePrice().getAvailableToLay()) {
                            double price = limitOrder.getPrice();
                            int index = -1;
                            try {
                                index = marketPrices5.priceToIndex(price);
                            } catch (IllegalArgumentException unused) {}
                            if (index >= 0) {
                                double levelSize = limitOrder.getSize();
                                // This loop also flags into backSeen, so that array marks changed
                                // rows for both sides. A price present in both lists keeps only
                                // its lay entry, because this loop runs second and deletes the
                                // back entry.
                                if (Double.longBitsToDouble(marketPrices5.laySizes.get(index, 0L)) != levelSize
                                        || Double.longBitsToDouble(marketPrices5.backSizes.get(index, 0L)) != 0.0) {
                                    backSeen[index] = true;
                                    marketPrices5.hasChanges = true;
                                }
                                if (levelSize == 0.0) {
                                    laySizes.delete(index);
                                } else {
                                    laySizes.put(index, Double.doubleToLongBits(levelSize));
                                }
                                backSizes.delete(index);
                                if (levelSize > 0.0) {
                                    laySeen[index] = true;
                                    int lastTraded = marketPrices5.bestLayIndex;
                                    if (lastTraded < 0 || index > lastTraded) {
                                        marketPrices5.bestLayIndex = index;
                                    }
                                }
                            }
                        }
                        // Example: bestBackIndex moving from 40 to 42 flags rows 40 and 42; moving
                        // from -1 to 42 flags only 42.
                        int bestLay = marketPrices5.bestBackIndex;
                        int lastTraded = marketPrices5.bestLayIndex;
                        // Rows whose extreme index moved must be redrawn at both the old and the new position
                        if (previousBestLay != bestLay) {
                            if (previousBestLay >= 0) {
                                backSeen[previousBestLay] = true;
                                marketPrices5.hasChanges = true;
                            }
                            if (bestLay >= 0) {
                                backSeen[bestLay] = true;
                                marketPrices5.hasChanges = true;
                            }
                        }
                        if (previousLastTraded != lastTraded) {
                            if (previousLastTraded >= 0) {
                                backSeen[previousLastTraded] = true;
                                marketPrices5.hasChanges = true;
                            }
                            if (lastTraded >= 0) {
                                backSeen[lastTraded] = true;
                                marketPrices5.hasChanges = true;
                            }
                        }
                        // tradedSeen keeps the previous update's set of occupied rows; the sweep
                        // walks its full length, so laySeen must be at least as long. Example: row
                        // 7 occupied last time and empty now is deleted from both maps and
                        // flagged.
                        int index = 0;
                        boolean[] tradedSeen;
                        while (true) {
                            tradedSeen = marketPrices5.tradedSeen;
                            if (index >= tradedSeen.length) {
                                break;
                            }
                            // Levels present last time but gone now are cleared
                            if (tradedSeen[index] && !laySeen[index]) {
                                backSizes.delete(index);
                                laySizes.delete(index);
                                backSeen[index] = true;
                                marketPrices5.hasChanges = true;
                            }
                            index++;
                        }
                        // Copying after the sweep makes this update's occupied rows the baseline
                        // for the next one; copying first would hide every vanished row.
                        System.arraycopy(laySeen, 0, tradedSeen, 0, laySeen.length);
                    }
                    // Sent whenever a rebuild was due, including when the labelled block exited
                    // early; the payload is the whole book result.
                    LadderModel.markChangedForPrices(presenter);
                    presenter.notifyObservers(new EventNotify(4, result));
                }
                // Event 18 is sent when the runner or its exchange prices changed, not on order or
                // status changes alone. payload is the list RunnerChild with code 2 and two
                // MarketParser steps yield, or an empty list. payload2 is the largest traded value
                // across every runner in the book, 0.0 when none. payload3 is the current
                // pendingBets list.
                if (runnerChanged != 0 || pricesChanged) {
                    List list = (List) result.getMarketBookList().get(0).getRunners().stream()
                            .filter(new RunnerChild(presenter, (byte) 2)).findFirst()
                            .map(new MarketParser((byte) 17)).map(new MarketParser((byte) 18))
                            .orElse(Collections.EMPTY_LIST);
                    double maxTraded = 0.0;
                    for (MarketBookRunner runner2 : result.getMarketBookList().get(0).getRunners()) {
                        maxTraded = Math.max(maxTraded,
                                ((Double) runner2.getExchangePrice().getTradedVolume().stream()
                                .map(new MarketParser((byte) 19)).max(new KindComparator((byte) 3)).orElse(amount))
                                .doubleValue());
                    }
                    LadderModel.markChangedForTradedVolume(presenter);
                    Double maxTradedValue = maxTraded;
                    ArrayList pendingBets = presenter.prices.pendingBets;
                    EventNotify eventNotify = new EventNotify();
                    eventNotify.type = 18;
                    eventNotify.payload = list;
                    eventNotify.payload2 = maxTradedValue;
                    eventNotify.payload3 = pendingBets;
                    presenter.notifyObservers(eventNotify);
                }
                // Order grouping runs only once code 25 has copied a sequence number other than -1
                // into lastSeqNumber. It rebuilds only when pendingOrder is missing or differs
                // from the tracked runner by selection id, handicap or orders list.
                MarketPrices marketPrices6 = presenter.prices;
                SparseArray layLevels = marketPrices6.layLevels;
                SparseArray backLevels = marketPrices6.backLevels;
                if (marketPrices6.lastSeqNumber != -1L) {
                    MarketBookRunner pendingOrder = marketPrices6.pendingOrder;
                    if (pendingOrder == null || pendingOrder.getSelectionId() != targetRunner.getSelectionId()
                            || Double.compare(marketPrices6.pendingOrder.getHandicap(), targetRunner.getHandicap()) != 0
                            || !Objects.equals(marketPrices6.pendingOrder.getOrders(), targetRunner.getOrders())) {
                        // Both level maps and all four totals restart from zero, so the sums below
                        // cover the full current orders list rather than accumulating across
                        // books.
                        backLevels.clear();
                        layLevels.clear();
                        marketPrices6.pendingOrder = targetRunner;
                        marketPrices6.backVolume = 0.0;
                        marketPrices6.layVolume = 0.0;
                        marketPrices6.tradedVolume = 0.0;
                        marketPrices6.lastVolume = 0.0;
                        // Each executable order at a valid row goes into a per-row LongSparseArray
                        // keyed by bet id, split by side; a repeated bet id at a row overwrites
                        // the earlier entry, and any side other than BACK is grouped as lay.
                        for (BetOrder betOrder : targetRunner.getOrders()) {
                            double sizeMatched = betOrder.getSizeMatched();
                            if (OrderStatus.EXECUTABLE == betOrder.getStatus()) {
                                double price = betOrder.getPrice();
                                int index = -1;
                                try {
                                    index = marketPrices6.priceToIndex(price);
                                } catch (IllegalArgumentException unused) {}
                                if (index >= 0 && OrderStatus.EXECUTABLE == betOrder.getStatus()) {
                                    if (BetSideKind.BACK == betOrder.getSide()) {
                                        LongSparseArray orderMap = (LongSparseArray) backLevels.get(index);
                                        if (orderMap == null) {
                                            orderMap = new LongSparseArray();
                                            backLevels.put(index, orderMap);
                                        }
                                        orderMap.put(betOrder.getBetId(), new Payload(betOrder));
                                    } else {
                                        LongSparseArray orderMap = (LongSparseArray) layLevels.get(index);
                                        if (orderMap == null) {
                                            orderMap = new LongSparseArray();
                                            layLevels.put(index, orderMap);
                                        }
                                        orderMap.put(betOrder.getBetId(), new Payload(betOrder));
                                    }
                                }
                            }
                            // Matched amounts count whatever the order's status. A back order
                            // matched 10.0 at average 3.0 adds 30.0 to tradedVolume and 20.0 to
                            // backVolume; a lay order with the same figures adds 30.0 to
                            // lastVolume and 20.0 to layVolume. The continue keeps back orders out
                            // of the lay sums.
                            if (sizeMatched > 0.0) {
                                if (BetSideKind.BACK == betOrder.getSide()) {
                                    double tradedVolume = marketPrices6.tradedVolume;
                                    marketPrices6.tradedVolume = betOrder.getAvgPriceMatched() * sizeMatched + tradedVolume;
                                    double backAmount = marketPrices6.backVolume;
                                    marketPrices6.backVolume = (betOrder.getAvgPriceMatched() - 1.0) * sizeMatched + backAmount;
                                    continue;
                                }
                                double lastVolume = marketPrices6.lastVolume;
                                marketPrices6.lastVolume = betOrder.getAvgPriceMatched() * sizeMatched + lastVolume;
                                double layVolume = marketPrices6.layVolume;
                                marketPrices6.layVolume = (betOrder.getAvgPriceMatched() - 1.0) * sizeMatched + layVolume;
                            }
                        }
                        // isCleared is set and event 2 sent only when a rebuild actually happened.
                        marketPrices6.isCleared = true;
                        LadderModel.markChangedForOrders(presenter);
                        presenter.notifyObservers(new EventNotify(2));
                    }
                }
            }
        } else {
            double sizeCancelled = 0.0;
            String empty = "";
            // Code 12 and code 0 read cancel reports the same way: the top-level report must
            // succeed, then instruction reports are summed until the first failure.
            if (what == 12) {
                ReportBase report = (CancelOrdersReport) message.obj;
                if (report.isSuccessfulReport()) {
                    // The loop stops at the first failed instruction and keeps its error code,
                    // leaving the sum unused. An empty instruction list counts as all succeeded
                    // with a total of 0.0.
                    Iterator<StatusReport> iterator = report.getInstructionReports().iterator();
                    String errorCode;
                    int allSucceeded;
                    while (true) {
                        if (!iterator.hasNext()) {
                            errorCode = "";
                            allSucceeded = 1;
                            break;
                        }
                        StatusReport statusReport = iterator.next();
                        if (!statusReport.isSuccessfulReport()) {
                            errorCode = statusReport.getErrorCode();
                            allSucceeded = 0;
                            break;
                        }
                        sizeCancelled = ((CancelReport) statusReport).getSizeCancelled() + sizeCancelled;
                    }
                    // On full success each runner passes through MarketParser 16, CriteriaFilter 9
                    // and MarketEventConsumer 2, then the total goes out as event 8 and orders are
                    // refreshed.
                    if (allSucceeded != 0) {
                        List runners = presenter.runners;
                        if (runners != null) {
                            runners.stream().map(new MarketParser((byte) 16))
                                    .filter(new CriteriaFilter((byte) 9)).forEach(new MarketEventConsumer((byte) 2));
                        }
                        LadderModel.markChangedForMarketCancel(presenter);
                        report.getInstructionReports().size();
                        Double sizeCancelledValue = sizeCancelled;
                        presenter.notifyObservers(new EventNotify(8, sizeCancelledValue));
                        presenter.refreshOrders();
                        // cancel_type is fixed for this code; market_name falls back to an empty
                        // string, and event_name is left out when the market or its event is
                        // missing.
                        Bundle bundle = new Bundle();
                        bundle.putString("cancel_type", "mv_market");
                        MarketInfo market = presenter.market;
                        bundle.putString("market_name", market != null ? market.getMarketName() : empty);
                        MarketInfo marketInfo = presenter.market;
                        if (marketInfo != null && marketInfo.getEvent() != null) {
                            bundle.putString("event_name", presenter.market.getEvent().getName());
                        }
                        bundle.putInt("orders_cancelled", report.getInstructionReports().size());
                        SelveVia.getAnalytics().logEvent("CancelActivityEvent", bundle);
                        return;
                    }
                    // A failed instruction with a null or empty error code falls back to the
                    // top-level report status text.
                    String error = errorCode == null || errorCode.isEmpty() ? report.getStatus().toString() : errorCode;
                    LadderModel.markChangedForMarketCancelFailure(presenter);
                    presenter.notifyObservers(new EventNotify(9, error));
                    return;
                }
                // A failed top-level report sends its detailed error with event 9, the same event
                // used for instruction failures.
                String detailedError = report.getDetailedError();
                LadderModel.markChangedForMarketCancelError(presenter);
                presenter.notifyObservers(new EventNotify(9, detailedError));
                return;
            }
            if (what == 0) {
                ReportBase report = (CancelOrdersReport) message.obj;
                if (report.isSuccessfulReport()) {
                    Iterator<StatusReport> iterator = report.getInstructionReports().iterator();
                    String errorCode;
                    int allSucceeded;
                    while (true) {
                        if (!iterator.hasNext()) {
                            errorCode = "";
                            allSucceeded = 1;
                            break;
                        }
                        StatusReport statusReport = iterator.next();
                        if (!statusReport.isSuccessfulReport()) {
                            errorCode = statusReport.getErrorCode();
                            allSucceeded = 0;
                            break;
                        }
                        // amount is a boxed Double, so each step unboxes, adds and reboxes it.
                        double previousAmount = amount;
                        amount = ((CancelReport) statusReport).getSizeCancelled() + previousAmount;
                    }
                    if (allSucceeded != 0) {
                        LadderModel.markChangedForCancel(presenter);
                        report.getInstructionReports().size();
                        presenter.notifyObservers(new EventNotify(8, amount));
                        presenter.refreshOrders();
                        // Code 0 is logged only when cancelType is non-empty, and cancelType is
                        // cleared after logging so a later cancel is not reported under the same
                        // type; orders_requested comes from requestedOrders.
                        if (!presenter.cancelType.isEmpty()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("cancel_type", presenter.cancelType);
                            MarketInfo market = presenter.market;
                            bundle.putString("market_name", market != null ? market.getMarketName() : "");
                            MarketInfo marketInfo = presenter.market;
                            if (marketInfo != null && marketInfo.getEvent() != null) {
                                bundle.putString("event_name", presenter.market.getEvent().getName());
                            }
                            bundle.putInt("orders_requested", presenter.requestedOrders);
                            bundle.putInt("orders_cancelled", report.getInstructionReports().size());
                            SelveVia.getAnalytics().logEvent("CancelActivityEvent", bundle);
                            presenter.cancelType = "";
                            return;
                        }
                        return;
                    }
                    String error = errorCode == null || errorCode.isEmpty() ? report.getStatus().toString() : errorCode;
                    LadderModel.markChangedForCancelFailure(presenter);
                    presenter.notifyObservers(new EventNotify(9, error));
                    return;
                }
                String detailedError = report.getDetailedError();
                LadderModel.markChangedForCancelError(presenter);
                presenter.notifyObservers(new EventNotify(9, detailedError));
                return;
            }
            if (what == 1) {
                Object payload = message.obj;
                ReportBase placeResult;
                ReportBase cancelReport;
                ReplaceOrdersResult replaceResult;
                // Code 1 carries one of three report types; at most one of the three locals ends
                // up non-null, and any other payload leaves all null so nothing happens.
                if (payload instanceof PlaceOrdersResult) {
                    placeResult = (PlaceOrdersResult) payload;
                    cancelReport = null;
                    replaceResult = null;
                } else if (payload instanceof CancelOrdersReport) {
                    cancelReport = (CancelOrdersReport) payload;
                    placeResult = null;
                    replaceResult = null;
                } else if (payload instanceof ReplaceOrdersResult) {
                    replaceResult = (ReplaceOrdersResult) payload;
                    placeResult = null;
                    cancelReport = null;
                } else {
                    placeResult = null;
                    cancelReport = null;
                    replaceResult = null;
                }
                if (placeResult != null) {
                    if (placeResult.isSuccessfulReport()) {
                        // Success reads the first instruction report, so a successful place result
                        // must carry at least one; it is sent with event 6 and orders are
                        // refreshed.
                        InstructionReport instructionReport = (InstructionReport) placeResult.getInstructionReports().get(0);
                        instructionReport.getAveragePriceMatched();
                        instructionReport.getSizeMatched();
                        LadderModel.markChangedForPlace(presenter);
                        presenter.notifyObservers(new EventNotify(6, instructionReport));
                        presenter.refreshOrders();
                        return;
                    }
                    String detailedError = placeResult.getDetailedError();
                    Objects.toString(placeResult.getStatus());
                    LadderModel.markChangedForPlaceError(presenter);
                    // Place, cancel and replace failures in code 1 all share event 7 carrying the
                    // detailed error.
                    presenter.notifyObservers(new EventNotify(7, detailedError));
                    return;
                }
                if (cancelReport != null) {
                    // Only an unsuccessful cancel report produces an event in code 1; a successful
                    // one ends without notifying.
                    if (!cancelReport.isSuccessfulReport()) {
                        String detailedError = cancelReport.getDetailedError();
                        Objects.toString(cancelReport.getStatus());
                        LadderModel.markChangedForCancelReportError(presenter);
                        presenter.notifyObservers(new EventNotify(7, detailedError));
                        return;
                    }
                } else if (replaceResult != null) {
                    if (replaceResult.isSuccessfulReport()) {
                        List<StatusReport> instructionReports = replaceResult.getInstructionReports();
                        // The first report is read as a PlaceReport for its place instruction
                        // report, or noReport when the list is empty; the event itself carries the
                        // whole replace result.
                        InstructionReport placeReport = !instructionReports.isEmpty()
                                ? ((PlaceReport) instructionReports.get(0)).getPlaceInstructionReport() : noReport;
                        Objects.toString(placeReport);
                        LadderModel.markChangedForReplace(presenter);
                        presenter.notifyObservers(new EventNotify(5, replaceResult));
                        presenter.refreshOrders();
                        return;
                    }
                    LadderModel.markChangedForReplaceError(presenter);
                    String detailedError = replaceResult.getDetailedError();
                    presenter.notifyObservers(new EventNotify(7, detailedError));
                    Objects.toString(replaceResult.getStatus());
                    return;
                }
            } else {
                if (what == 9) {
                    // Code 9 forwards the account funds result unchanged as event 13.
                    AccountFundsResult marketResult = (AccountFundsResult) message.obj;
                    LadderModel.markChangedForResult(presenter);
                    presenter.notifyObservers(new EventNotify(13, marketResult));
                    return;
                }
                if (what == 25) {
                    // Code 25 resets price state for a new market: MarketPrices is cleared in
                    // place when its ladder type matches the model's current one, otherwise
                    // replaced, so row indices follow the new ladder type.
                    presenter.market = (MarketInfo) message.obj;
                    PriceLadderType ladderType = presenter.getLadderType();
                    MarketPrices marketPrices = presenter.prices;
                    if (marketPrices != null && marketPrices.ladderType == ladderType) {
                        marketPrices.clear();
                    } else {
                        presenter.prices = null;
                        presenter.prices = new MarketPrices(ladderType);
                    }
                    // Copying sequenceNumber here enables the order grouping in code 3, which is
                    // skipped while lastSeqNumber is -1.
                    presenter.prices.lastSeqNumber = presenter.sequenceNumber;
                    LadderModel.markChangedForMarket(presenter);
                    Object payload = message.obj;
                    presenter.notifyObservers(new EventNotify(22, payload));
                    // The fetch task is configured from the new market before it starts;
                    // eventTypeId is 0 without an event type, and language comes from the user
                    // preference. Each code 25 starts a new Thread on the same task object.
                    long eventId = presenter.market.getEvent().getId();
                    MarketFetchTask marketFetchTask = presenter.fetchTask;
                    marketFetchTask.eventId = eventId;
                    marketFetchTask.eventTypeId = presenter.market.getEventType() != null
                            ? presenter.market.getEventType().getId() : 0L;
                    presenter.fetchTask.marketKey = MarketFetchTask.marketKeyOf(presenter.market);
                    presenter.fetchTask.language = SelveViaSettings.getStringPreference(R.string.PrefsUserLanguageKey,
                            R.string.PrefsUserLanguageDefault);
                    MarketFetchTask fetchTask = presenter.fetchTask;
                    new Thread(fetchTask).start();
                    return;
                }
                if (what == 30) {
                    // Code 30 forwards its payload as event 29.
                    LadderModel.markChangedForUpdate(presenter);
                    Object payload = message.obj;
                    presenter.notifyObservers(new EventNotify(29, payload));
                }
            }
        }
    }
}
