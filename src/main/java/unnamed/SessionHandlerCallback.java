/*
 * Adapts a Handler to the session holder. Every message is passed on, and returning true tells the
 * Handler it was handled, so its own handleMessage is not called.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Hands the poller's messages on the main looper to the session holder.
 */
public final class SessionHandlerCallback implements Handler.Callback {
    public final SessionHolder holder;

    public SessionHandlerCallback(SessionHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean handleMessage(Message message) {
        this.holder.handleMessage(message);
        return true;
    }
}
