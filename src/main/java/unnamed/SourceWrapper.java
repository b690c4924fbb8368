/*
 * Source for a response body that ends when the underlying read returns -1. The first -1 marks it
 * exhausted and completes the body with empty headers; later reads return -1 at once. Closing
 * before that completes it with truncated trailers instead.
 */
package unnamed;

import okio.Buffer;

public final class SourceWrapper extends AbstractResponseSource {
    public boolean exhausted;

    public SourceWrapper(HttpStreamCodec source, RequestUrl sink) {
        super(source, sink);
    }

    @Override
    public final void close() {
        // A repeated close returns at once.
        if (closed) return;
        if (!exhausted) {
            completeResponseBody(HttpStreamCodec.TRUNCATED_TRAILERS);
        }
        closed = true;
    }

    @Override
    public final long read(Buffer buffer, long j) {
        buffer.getClass();
        if (j < 0) {
            DismissAction.illegalArgument(StringUtils.join(j, "byteCount < 0: "));
            return 0L;
        }
        if (closed) {
            ErrorLogger.illegalState("closed");
            return 0L;
        }
        if (exhausted) return -1L;
        long read = super.read(buffer, j);
        if (read == -1) {
            exhausted = true;
            completeResponseBody(HeaderList.EMPTY);
            return -1L;
        }
        return read;
    }
}
