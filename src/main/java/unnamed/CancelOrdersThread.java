/*
 * Runs one cancel request on its own thread and reports the outcome to a Handler, which usually
 * belongs to the UI thread. Each run posts exactly one message: either the report or the
 * exception. The message codes depend on alternateMessages, so a single handler can tell this
 * caller's results apart from the others.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Cancels orders off the main thread and posts one message to the handler: the cancel report as
 * what 0 (2 with alternateMessages), or the exception as what 11 (100 with alternateMessages).
 */
public final class CancelOrdersThread extends Thread {
    public final String tag;
    public final Handler handler;
    public final CancelOrdersRequest request;
    public final boolean alternateMessages;

    public CancelOrdersThread(Handler handler, CancelOrdersRequest request, boolean alternateMessages) {
        this.tag = CancelOrdersThread.class.getSimpleName();
        this.handler = handler;
        this.request = request;
        this.alternateMessages = alternateMessages;
    }

    @Override
    public final void run() {
        // Both start as null, and the report decides the branch below. If CancelOrders returns
        // null without throwing, the error code is still posted, with a null object.
        CancelOrdersReport report = null;
        Exception exception = null;
        try {
            ExchangeClient client = SelveViaSettings.getRemoteClient();
            // With no logged-in client there is nothing to call, so this throws into the catch
            // below and becomes an ordinary error message.
            if (client == null) {
                throw new IllegalStateException("Not logged in");
            }
            report = client.CancelOrders(this.request);
        } catch (Exception e) {
            exception = e;
        }
        Message message;
        if (report != null) {
            // arg1 and arg2 are unused (0), and the report travels as the message object.
            message = this.handler.obtainMessage(this.alternateMessages ? 2 : 0, 0, 0, report);
        } else {
            Log.e(this.tag, "CancelBets service exception", exception);
            message = this.handler.obtainMessage(this.alternateMessages ? 100 : 11, 0, 0, exception);
        }
        this.handler.sendMessage(message);
    }
}
