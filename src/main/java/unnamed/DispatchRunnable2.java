/*
 * Defers one dispatch so it can be posted and run later: when run, it passes the stored code and
 * payload to the target dispatcher's listener.
 */
package unnamed;

public final class DispatchRunnable2 implements Runnable {
    public final byte code;
    public final Dispatcher target;
    public final Object payload;

    public DispatchRunnable2(Dispatcher dispatcher, int i, Object obj) {
        this.target = dispatcher;
        // The int is narrowed to a byte, so values outside -128..127 wrap; for example, 200 is
        // stored as -56.
        this.code = (byte) i;
        this.payload = obj;
    }

    @Override
    public final void run() {
        Dispatcher listenerDispatcher = this.target;
        Object obj = this.payload;
        listenerDispatcher.listener.dispatch(this.code, obj);
    }
}
