/*
 * Places a batch of bet instructions on a worker thread, reports to a callback, and signals a
 * shared latch when finished. It looks up the market's cached catalogue, corrects each
 * instruction's persistence type to one the market allows, then either sends the orders or, when a
 * price trigger is not yet met, hands the whole batch to a retry thread. Failures reach the
 * callback through onError or onReportFailed.
 */
package unnamed;

import android.util.Log;

import java.util.Objects;

import java.util.concurrent.CountDownLatch;

public final class PlaceOffsetThread extends Thread {
    public final String TAG = PlaceOffsetThread.class.getSimpleName();
    public final PlaceBetRequest instructions;
    public final ApiClient client;
    public final CountDownLatch latch;
    public final Sentinel callback;

    public PlaceOffsetThread(ExchangeClient client, CountDownLatch latch, PlaceBetRequest instructions, Sentinel callback) {
        this.instructions = instructions;
        this.latch = latch;
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ReportBase reportBase = null;
        Throwable error = null;
        try {
            // This early exit counts the latch down itself, so a caller waiting on the latch is
            // released on this path too.
            if (this.client == null) {
                this.callback.onError("API client is null");
                this.latch.countDown();
                return;
            }
            final long marketId = this.instructions.getMarketIdLong();
            // marketCatalogues is static state shared with the poller; a missing entry stops
            // placement before any order is sent.
            MarketInfo catalogue = OrderNotificationPoller.marketCatalogues.get(marketId);
            if (catalogue == null) {
                Log.e(this.TAG, "GU-DIAG PlaceOffset catalogue null marketId=" + marketId + " instructions=" + this.instructions.getAllPlaceInstructionsSize() + " (preferred betting types filter / cache miss)");
                this.callback.onError("Market catalogue null for marketId=" + marketId);
                this.latch.countDown();
                return;
            }
            MarketDescription marketDescription = catalogue.getMarketDescription();
            for (PlaceInstruction placeInstruction : this.instructions.getAllPlaceInstructions()) {
                if (marketDescription != null) {
                    // Keeping a bet in play needs both persistence and turn-in-play on the market;
                    // the settings resolver combines this with whether the market is listed in
                    // play and whether it is BSP to pick the allowed type.
                    boolean keepInPlay = marketDescription.isPersistenceEnabled() && marketDescription.isTurnInPlayEnabled();
                    boolean isBspMarket = marketDescription.isBspMarket();
                    boolean match = OrderNotificationPoller.inPlayMarkets.get(marketId) != null;
                    PersistenceType correctedPersistence = placeInstruction.getLimitOrder().getPersistenceType();
                    PersistenceType compliantPersistence = SelveViaSettings.resolvePersistenceType(correctedPersistence.toString(), keepInPlay, match, isBspMarket);
                    // Only a differing type is logged and written back, changing the instruction
                    // in place before it is sent.
                    if (correctedPersistence != compliantPersistence) {
                        Log.e(this.TAG, "Opposite bet persistence was corrected " + correctedPersistence + "->" + compliantPersistence);
                        placeInstruction.getLimitOrder().setPersistenceType(compliantPersistence);
                    }
                }
            }
            // Trigger checks are skipped whenever the batch includes BSP bets.
            if (!this.instructions.isBSPBetsIncluded()) {
                for (PlaceInstruction instruction : this.instructions.getAllPlaceInstructions()) {
                    if (!SelveViaSettings.isTriggerReached(instruction.getSide(), instruction.getLimitOrder().getPrice(), instruction.getLimitOrder().getSize())) {
                        this.instructions.getAllPlaceInstructionsSize();
                        // One unmet trigger sends the whole batch to the retry thread, which is
                        // given the latch instead of it being counted down here.
                        new PlaceRetryThread(this.client, this.latch, this.instructions, this.callback).start();
                        return;
                    }
                }
            }
            // A thrown exception leaves reportBase null and is kept in error for the reporting
            // below.
            reportBase = this.client.PlaceOrders(this.instructions);
        } catch (Exception e) {
            error = e;
        }
        // A successful report needs no callback; an unsuccessful one goes to onReportFailed, and a
        // missing report goes to onError with the exception's message or a fixed fallback.
        if (reportBase != null) {
            if (!reportBase.isSuccessfulReport()) {
                reportBase.getErrorCode();
                Objects.toString(reportBase.getStatus());
                this.callback.onReportFailed(reportBase);
            }
        } else {
            Log.e(this.TAG, "Automatic PlaceBets service exception", error);
            this.callback.onError(error != null && error.getMessage() != null ? error.getMessage() : "PlaceOrders exception");
        }
        // Reached on every path that did not return early, failures included.
        this.latch.countDown();
    }
}
