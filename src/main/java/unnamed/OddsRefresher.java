/*
 * Runnable that fetches one market book from the exchange and posts the outcome to a Handler.
 * Callers set marketId and the request options before run; a marketId of 0 makes run do nothing.
 * The result goes out as message 3, plus message 10 when traded volume was requested, and any
 * failure as message 11 carrying the exception.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

public final class OddsRefresher implements Runnable {

    /**
     * Log tag, filled from the class's simple name by the instance initializer.
     */
    public final String tag;
    public final Handler handler;
    // Turn on/turn off traded volume information
    public boolean includeTraded;
    // 0 requests all offers, otherwise best offers up to this depth
    public int bestOffersDepth = 0;
    // Market id
    public long marketId = 0;
    public String currencyCode = "";
    // Locale
    public String locale;
    {
        tag = OddsRefresher.class.getSimpleName();
    }

    public OddsRefresher(Handler handler) {
        this.handler = handler;
        includeTraded = false;
        bestOffersDepth = 0;
    }

    // Data source: Exchange
    @Override
    public final void run() {
        ListMarketBookResult r1 = null;
        Exception e = null;
        if (0 != marketId) {
            try {
                // Request
                ListMarketBookRequest req = new ListMarketBookRequest();
                req.addMarketId(marketId);
                // locale is passed as is and stays null unless a caller set it.
                req.setLocale(locale);
                req.setCurrencyCode(currencyCode);

                // Request best_offers or all_offers
                PriceProjection priceProjection = new PriceProjection();
                priceProjection.setVirtualise(Boolean.TRUE);
                // Depth 0 asks for the full offer ladder; any other depth asks for best offers
                // limited to that depth with no rollup model.
                if (bestOffersDepth == 0) {
                    priceProjection.addPriceData(PriceDataType.EX_ALL_OFFERS);
                } else {
                    priceProjection.addPriceData(PriceDataType.EX_BEST_OFFERS);
                    RollupConfig exBestOffersOverrides = new RollupConfig();
                    exBestOffersOverrides.setBestPricesDepth(bestOffersDepth);
                    exBestOffersOverrides.setRollupModel(null);
                    priceProjection.setExBestOffersOverrides(exBestOffersOverrides);
                }
                // Starting price availability is always requested, whichever offer mode was
                // chosen.
                priceProjection.addPriceData(PriceDataType.SP_AVAILABLE);
                // Request traded volume
                if (includeTraded) {
                    priceProjection.addPriceData(PriceDataType.EX_TRADED);
                }
                req.setPriceProjection(priceProjection);
                // Request all user orders
                req.setOrderProjection(ExecutionStatusFilter.ALL);

                // Thread name is read but not used
                Thread.currentThread().getName();

                ExchangeClient remoteClient = SelveViaSettings.getRemoteClient();
                // This exception is caught below and reported like any failed call.
                if (remoteClient == null) {
                    throw new IllegalStateException("Not logged in");
                }

                // ListMarketBook request
                r1 = remoteClient.ListMarketBook(req);
            } catch (Exception ex) {
                e = ex;
            }

            // A null result without an exception also reaches the failure branch, so message 11
            // can carry a null object.
            if (r1 != null) {
                // Both messages carry the same result object in obj, with arg1 and arg2 set to 0.
                handler.sendMessage(handler.obtainMessage(3, 0, 0, r1));
                if (includeTraded) {
                    handler.sendMessage(handler.obtainMessage(10, 0, 0, r1));
                }
            } else {
                Log.e(tag, "GetMarketBook service exception", e);
                handler.sendMessage(handler.obtainMessage(11, 0, 0, e));
            }
        }
    }

}
