/*
 * Handler on a given looper that receives outcomes of a report calculation and relays one result
 * to the owning fragment's pendingHandler, then dismisses the owner. Messages 0 to 3 carry a
 * ReportBase that either sets the success flag or records its detailed error; message 100 carries
 * an exception that is turned into error text through ChartUtil. For every what other than 4, a
 * reply is built from the stored state: what 26 on success, or what 27 with the localized error as
 * its obj. The success and errorMessage fields are never reset here, so they keep values from
 * earlier messages.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class ReportHandler extends Handler {
    public final ReportFragment owner;
    public boolean success = false;
    public String errorMessage;

    public ReportHandler(ReportFragment owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        // 0-3 carry a finished report, 100 carries the exception of a failed calculation
        switch (msg.what) {
            case 0:
            case 1:
            case 2:
            case 3:
                // For these what values msg.obj has to be a ReportBase; another type throws
                // ClassCastException.
                ReportBase report = (ReportBase)msg.obj;
                if (report.isSuccessfulReport()) {
                    success = true;
                } else {
                    errorMessage = report.getDetailedError();
                }
                break;
            case 100:
                // For what 100 msg.obj has to be an Exception; its message text depends on the
                // owner's context.
                Exception exception = (Exception)msg.obj;
                Context context = owner.getContext();
                errorMessage = ChartUtil.getExceptionMessage(context, exception);
                break;
        }
        // Message 4 needs no reply to the owner
        if (msg.what != 4) {
            // Reads the stored state, so a what not handled above, e.g. 5, still replies using
            // whatever earlier messages left behind.
            boolean success = this.success;
            String errorMessage = this.errorMessage;
            String errorMsgLocalized = null;
            String tag = owner.logTag;
            Message backMessage = null;
            if (success) {
                if (success) {
                    // Without a pendingHandler nothing is sent, only logged, but the owner is
                    // still dismissed below.
                    if (owner.pendingHandler != null) {
                        backMessage = owner.pendingHandler.obtainMessage(26);
                    } else {
                        Log.e(tag, "mBackHandler is null! Must be fixed!");
                    }
                }
            } else {
                Context context = owner.getContext();
                // The raw error text is localized against the owner's context before being sent as
                // the reply's obj.
                errorMsgLocalized = ChartUtil.localizeError(context, errorMessage);
                if (owner.pendingHandler != null) {
                    backMessage = owner.pendingHandler.obtainMessage(27, errorMsgLocalized);
                } else {
                    Log.e(tag, "mBackHandler is null! Must be fixed!");
                }
            }
            if (backMessage != null) {
                owner.pendingHandler.sendMessage(backMessage);
            }
            // Runs whether or not a reply was sent, so every handled message other than 4 closes
            // the owner.
            owner.dismiss();
        }
    }
}
