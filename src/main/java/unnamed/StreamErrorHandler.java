/*
 * Stream handler base whose start hook does nothing and which closes rejected streams with
 * REFUSED_STREAM.
 */
package unnamed;

public abstract class StreamErrorHandler {

  public static final StreamRefuser DEFAULT = new StreamRefuser();

  public void onStreamStart(StreamConnection stream, StreamHeaders headers) {
  }

  public void rejectStream(DataStream stream) {
    stream.close(StreamError.REFUSED_STREAM, null);
  }
}
