/*
 * Deferred action that calls E.f on the connection with the stream id, the payload and true, then
 * returns the unit value. An IOException is not rethrown but passed to the connection's a method
 * with PROTOCOL_ERROR as both codes.
 */
package unnamed;

import java.io.IOException;

public final class FrameWriteAction implements Function0 {
    public final Http2Connection connection;
    public final int streamId;
    public final int payload;

    public FrameWriteAction(Http2Connection connection, int i, int i2) {
        this.connection = connection;
        this.streamId = i;
        this.payload = i2;
    }

    @Override
    public final Object invoke() {
        Http2Connection http2Connection = this.connection;
        int i = this.streamId;
        int i2 = this.payload;
        UnitResult unit = UnitResult.INSTANCE;
        try {
            http2Connection.E.f(i, i2, true);
        } catch (IOException e) {
            StreamError streamError = StreamError.PROTOCOL_ERROR;
            http2Connection.a(streamError, streamError, e);
        }
        return unit;
    }
}
