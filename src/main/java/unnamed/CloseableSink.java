/*
 * Okio sink that forwards writes and flushes to the owner's transport sink until it is closed. Its
 * timeout is a ForwardingTimeout over that sink's timeout. A repeated close does nothing. The
 * first close detaches the timeout, clears the underlying deadline and timeout, and sets the
 * owner's state to 3.
 */
package unnamed;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingTimeout;
import okio.Sink;
import okio.Timeout;

public final class CloseableSink implements Sink {
    public final ForwardingTimeout forwardingTimeout;
    public boolean closed;
    public final StreamOwner owner;

    public CloseableSink(StreamOwner owner) {
        this.owner = owner;
        this.forwardingTimeout = new ForwardingTimeout(((BufferedSink) owner.transport.sink).timeout());
    }

    @Override
    public final void write(Buffer source, long byteCount) {
        source.getClass();
        if (!closed) {
            // Validates offset 0 and byteCount against the source size before anything reaches the
            // transport.
            ByteCounts.check(source.size(), 0L, byteCount);
            ((BufferedSink) owner.transport.sink).write(source, byteCount);
            return;
        }
        ErrorLogger.error("closed");
    }

    @Override
    public final void flush() {
        if (closed) {
            return;
        }
        ((BufferedSink) owner.transport.sink).flush();
    }

    @Override
    public final Timeout timeout() {
        return forwardingTimeout;
    }

    @Override
    public final void close() {
        if (closed) {
            return;
        }
        closed = true;
        Timeout timeout = forwardingTimeout.delegate();
        // Swapping in Timeout.NONE first means later timeout() callers see no limit while the
        // original delegate is being cleared.
        forwardingTimeout.setDelegate_2(Timeout.NONE);
        timeout.clearDeadline();
        timeout.clearTimeout();
        owner.state = 3;
    }
}
