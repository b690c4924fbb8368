/*
 * A worker thread that reads the current client and sends the request. It always ends by sending
 * exactly one message, so the outcome is handled on the handler's looper thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Changes the persistence of orders off the main thread and posts one message to the handler:
 * the report as what 2, or the exception as what 100.
 */
public final class UpdateOrdersThread extends Thread {
    public final String tag;
    public final Handler handler;
    public final UpdateOrdersRequest request;

    public UpdateOrdersThread(Handler handler, UpdateOrdersRequest request) {
        this.tag = UpdateOrdersThread.class.getSimpleName();
        this.handler = handler;
        this.request = request;
    }

    @Override
    public final void run() {
        UpdateOrdersResult result = null;
        Exception exception = null;
        try {
            ExchangeClient client = SelveViaSettings.getRemoteClient();
            if (client == null) {
                // Thrown inside the try, so a missing client reaches the handler as what 100, like
                // any other failure.
                throw new IllegalStateException("Not logged in");
            }
            result = client.UpdateOrders(this.request);
        } catch (Exception e) {
            exception = e;
        }
        Message message;
        if (result != null) {
            // arg1 and arg2 are both 0; the result travels in obj.
            message = this.handler.obtainMessage(2, 0, 0, result);
        } else {
            Log.e(this.tag, "UpdateBets service exception", exception);
            // This branch is also taken if UpdateOrders returns null without throwing; what 100
            // then carries a null obj.
            message = this.handler.obtainMessage(100, 0, 0, exception);
        }
        this.handler.sendMessage(message);
    }
}
