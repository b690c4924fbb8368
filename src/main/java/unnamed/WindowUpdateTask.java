/*
 * Writes a window update carrying bytesRead for one stream of the connection; if the write fails
 * with an IOException, the whole connection is closed with PROTOCOL_ERROR as both codes. Always
 * returns the shared unit value.
 */
package unnamed;

import java.io.IOException;

public final class WindowUpdateTask implements Function0 {

    public final Connection connection;
    public final int streamId;
    public final long bytesRead;

    public WindowUpdateTask(Connection connection, int streamId, long bytesRead) {
        this.connection = connection;
        this.streamId = streamId;
        this.bytesRead = bytesRead;
    }

    @Override
    public final Object invoke() {
        Connection connection = this.connection;
        int streamId = this.streamId;
        long bytesRead = this.bytesRead;

        try {
            connection.writer.windowUpdate(streamId, bytesRead);
        } catch (IOException e) {
            StreamError streamError = StreamError.PROTOCOL_ERROR;
            connection.close(streamError, streamError, e);
        }

        return UnitValue.INSTANCE;
    }
}
