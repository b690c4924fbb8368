/*
 * Wraps an okio Source to count body bytes as they are read and to report, exactly once, that the
 * body is done through BodyExchange.bodyComplete. Reads, close and a zero content length all
 * funnel into complete, which hands back an IOException that callers then throw. A read that would
 * push the running total past a known content length fails with ProtocolException.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class ByteCountingSource extends ForwardingSource {
    public boolean closed;
    public boolean completed;
    public final BodyExchange call;
    /**
     * -1 means the length is unknown, which turns off the overflow check in read.
     */
    public final long contentLength;
    public boolean firstCall;
    public final boolean isRequest;
    public long bytesRead;

    public ByteCountingSource(BodyExchange call, Source delegate, long contentLength, boolean isRequest) {
        super(delegate);

        this.call = call;
        this.contentLength = contentLength;
        this.isRequest = isRequest;
        firstCall = true;

        // A zero-length body is finished before any read, so completion is reported right at
        // construction.
        if (contentLength == 0L) {
            complete(null);
        }
    }

    public final IOException complete(IOException e) {
        // Later calls return the exception unchanged, so repeated close or read failures never
        // report completion twice.
        if (completed) {
            return e;
        } else {
            completed = true;

            if (e == null && firstCall) {
                firstCall = false;
                call
                        .call
                        .eventListener
                        .getClass();
            }

            // Whatever bodyComplete returns is what read and close throw in place of the original
            // exception.
            return BodyExchange.bodyComplete(call, isRequest, e, 8);
        }
    }

    @Override
    public final void close() throws IOException {
        // A second close does nothing.
        if (closed) {
            return;
        }

        closed = true;
        try {
            super.close();
            complete(null);
        } catch (IOException e) {
            throw complete(e);
        }
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        if (closed) {
            ErrorLogger.illegalState("closed");
            return 0L;
        } else {
            try {
                long bytesRead = delegate().read(sink, byteCount);

                if (firstCall) {
                    firstCall = false;
                    call.call.eventListener.getClass();
                }

                if (bytesRead == -1L) {
                    complete(null);
                    return -1L;
                }

                long totalBytesRead = this.bytesRead + bytesRead;
                long expectedSize = this.contentLength;

                // Example: with contentLength 100, 90 bytes already counted and 20 more arriving,
                // the total of 110 throws and the count is not updated.
                if (expectedSize != -1L && totalBytesRead > expectedSize) {
                    throw new ProtocolException("expected " + this.contentLength + " bytes but received " + totalBytesRead);
                } else {
                    this.bytesRead = totalBytesRead;

                    // Completion is also reported as soon as the codec says the body is finished,
                    // without waiting for the source to return -1.
                    if (call.codec.isFinished()) {
                        complete(null);
                    }

                    return bytesRead;
                }
            } catch (IOException e) {
                throw complete(e);
            }
        }
    }
}
