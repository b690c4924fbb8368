/*
 * Writes a request body with HTTP/1.1 chunked transfer encoding straight onto the codec's
 * connection sink. Each write becomes one chunk, and close appends the terminating zero-length
 * chunk and sets the codec's state. The timeout wraps the connection sink's timeout until close
 * detaches it.
 */
package unnamed;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingTimeout;
import okio.Sink;
import okio.Timeout;

public final class ChunkedSink implements Sink {
    public boolean closed;
    public final HttpStreamCodec codec;
    public final ForwardingTimeout timeout;

    public ChunkedSink(HttpStreamCodec codec) {
        this.codec = codec;
        this.timeout = new ForwardingTimeout(((BufferedSink) codec.connection.sink).timeout());
    }

    @Override // okio.Sink, java.io.Closeable, java.lang.AutoCloseable
    public final synchronized void close() {
        // Repeated closes do nothing, so the terminator is written only once.
        if (this.closed) {
            return;
        }
        this.closed = true;
        ((BufferedSink) this.codec.connection.sink).writeUtf8("0\r\n\r\n");
        HttpStreamCodec codec = this.codec;
        ForwardingTimeout forwardingTimeout = this.timeout;
        Timeout delegate = forwardingTimeout.delegate();
        // The forwarding timeout is pointed at Timeout.NONE before the old delegate is cleared, so
        // later calls on this sink's timeout no longer affect the connection.
        forwardingTimeout.setDelegate(Timeout.NONE);
        delegate.clearDeadline();
        delegate.clearTimeout();
        codec.state = 3;
    }

    @Override // okio.Sink, java.io.Flushable
    public final synchronized void flush() {
        if (this.closed) {
            return;
        }
        ((BufferedSink) this.codec.connection.sink).flush();
    }

    @Override // okio.Sink
    public final Timeout timeout() {
        return this.timeout;
    }

    @Override // okio.Sink
    public final void write(Buffer buffer, long j) {
        if (!(!this.closed)) {
            ErrorLogger.fail("closed");
            return;
        }
        // A zero-size chunk would end the body, so empty writes are skipped.
        if (j == 0) {
            return;
        }
        BufferedSink bufferedSink = (BufferedSink) this.codec.connection.sink;
        // For example, a 26-byte write produces "1a\r\n", then the 26 bytes, then "\r\n".
        bufferedSink.writeHexadecimalUnsignedLong(j);
        bufferedSink.writeUtf8("\r\n");
        bufferedSink.write(buffer, j);
        bufferedSink.writeUtf8("\r\n");
    }
}
