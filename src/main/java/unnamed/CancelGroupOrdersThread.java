/*
 * Cancels a batch of orders on a background thread, one exchange request per group, and reports
 * the outcome through a Handler. The run groups the snapshot taken in the constructor by a long
 * key, fills a CancelOrdersRequest for each group, sends it through the logged-in ExchangeClient
 * and adds up the instructions reported as cancelled. Completion posts message 28 and any fatal
 * failure posts 29, both carrying the running total in arg1.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import java.util.Objects;
import java.util.stream.Collectors;

import java.util.List;
import java.util.Map;

public final class CancelGroupOrdersThread extends Thread {
    public final String tag;
    public final Handler handler;
    /**
     * Snapshot of the caller's list taken by the constructor, so later changes to that list do not
     * affect the run.
     */
    public final List orders;

    public CancelGroupOrdersThread(ClickListenerFactory clickListenerFactory, List list) {
        this.tag = CancelGroupOrdersThread.class.getSimpleName();
        this.handler = clickListenerFactory;
        this.orders = (List) list.stream().collect(Collectors.toList());
    }

    @Override
    public final void run() {
        Exception exc;
        int reportCount;
        String errorText;
        String tag = this.tag;
        Handler handler = this.handler;
        List list = this.orders;
        // Running total across groups; it goes out as arg1 in every message, so a failure still
        // tells the receiver how many were cancelled before it.
        int cancelledCount = 0;
        // Each key becomes one CancelOrdersRequest; for example, five orders with two distinct
        // keys lead to two CancelOrders calls.
        Map<?, ?> map = (Map) list.stream().collect(Collectors.groupingBy(new GroupKeyFunction((byte) 27)));
        list.size();
        map.size();
        try {
            ExchangeClient remoteClient = SelveViaSettings.getRemoteClient();
            // Without a client, the outer catch posts message 29 with a count of 0.
            if (remoteClient == null) {
                throw new IllegalStateException("Not logged in");
            }
            for (Map.Entry entry : map.entrySet()) {
                ((List) entry.getValue()).size();
                Objects.toString(entry.getKey());
                CancelOrdersRequest cancelOrdersRequest = new CancelOrdersRequest(((Long) entry.getKey()).longValue());
                ((List) entry.getValue()).stream().map(new MarketParser((byte) 3)).forEach(new ResultConsumer(cancelOrdersRequest, (byte) 0));
                try {
                    ReportBase CancelOrders = remoteClient.CancelOrders(cancelOrdersRequest);
                    if (CancelOrders.isSuccessfulReport()) {
                        // A successful report counts every instruction report it returns.
                        reportCount = CancelOrders.getInstructionReports().size();
                        Objects.toString(entry.getKey());
                    } else {
                        errorText = CancelOrders.getDetailedError();
                        try {
                            if ("BET_TAKEN_OR_LAPSED".equals(errorText)) {
                                // Count only the instructions that were actually cancelled
                                reportCount = (int) CancelOrders.getInstructionReports().stream().filter(new RecordFilter((byte) 9)).count();
                                Log.w(tag, "Market " + entry.getKey() + " partially cancelled: " + reportCount + " cancelled, rest already lapsed");
                            } else {
                                Log.e(tag, "Cancel group orders failed for market " + entry.getKey() + ": " + errorText + ", cancelled so far: " + cancelledCount);
                                handler.sendMessage(handler.obtainMessage(29, cancelledCount, 0, new Exception(errorText)));
                                return;
                            }
                        } catch (Exception e) {
                            exc = e;
                            errorText = "Cancel group orders exception: " + exc.getMessage();
                            Log.e(tag, errorText, exc);
                            handler.sendMessage(handler.obtainMessage(29, cancelledCount, 0, exc));
                            return;
                        }
                    }
                    // Reached only after a full success or a partial BET_TAKEN_OR_LAPSED result.
                    cancelledCount += reportCount;
                } catch (Exception caught) {
                    try {
                        // The client passes the exchange's faults on undeclared, as ApiResponse;
                        // any other failure ends the run at once.
                        if (!(caught instanceof ApiResponse)) {
                            throw caught;
                        }
                        ApiResponse apiError = (ApiResponse) caught;
                        FaultDetail detail = apiError.getDetail();
                        errorText = detail != null && detail.getAccountAPINGException() != null ? detail.getAccountAPINGException().getErrorCode() : null;
                        // MARKET_CLOSED and MARKET_NOT_OPEN_FOR_BETTING skip this group without
                        // adding to the total, and the loop moves on; other error codes, or a
                        // missing detail, are rethrown into the catch below.
                        if (!"MARKET_CLOSED".equals(errorText)) {
                            if (!"MARKET_NOT_OPEN_FOR_BETTING".equals(errorText)) {
                                throw apiError;
                            }
                        }
                        Log.w(tag, "Market " + entry.getKey() + " skipped (non-fatal: " + errorText + ")");
                    } catch (Exception e) {
                        exc = e;
                        errorText = "Cancel group orders exception: " + exc.getMessage();
                        Log.e(tag, errorText, exc);
                        handler.sendMessage(handler.obtainMessage(29, cancelledCount, 0, exc));
                        return;
                    }
                }
            }
            // Posted only when every group was cancelled, partly cancelled or skipped.
            handler.sendMessage(handler.obtainMessage(28, cancelledCount, 0, null));
        } catch (Exception e) {
            exc = e;
            Log.e(tag, "Cancel group orders exception: " + exc.getMessage(), exc);
            handler.sendMessage(handler.obtainMessage(29, cancelledCount, 0, exc));
        }
    }
}
