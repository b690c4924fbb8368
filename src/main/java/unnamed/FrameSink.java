package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

/** A sink that writes outbound data frames. */
public final class FrameSink implements Sink {
  /** Once the number of buffered frame bytes is equal or greater than this amount, write data. */
  private static final long EMIT_BUFFER_SIZE = 16384;

  public final Buffer buffer = new Buffer();
  public final boolean outFinished;
  public final StreamState stream;
  /** True once {@link #close} has been called. */
  public boolean finished;

  public FrameSink(StreamState stream, boolean outFinished) {
    this.stream = stream;
    this.outFinished = outFinished;
  }

  @Override public final void write(Buffer source, long byteCount) throws IOException {
    buffer.write(source, byteCount);
    // Writes out whole frames while at least 16384 bytes are buffered; smaller remainders wait for
    // flush or close.
    while (buffer.size() >= EMIT_BUFFER_SIZE) {
      emitFrame(false);
    }
  }

  @Override public final void flush() throws IOException {
    synchronized (stream) {
      stream.checkOutputOpen();
    }
    // Each emitted frame is flushed straight away, so data is not held in the connection writer.
    while (buffer.size() > 0) {
      emitFrame(false);
      stream.connection.writer.flush();
    }
  }

  @Override public final Timeout timeout() {
    return stream.timeout;
  }

  public final void emitFrame(boolean end) throws IOException {
    long toWrite;
    boolean endFrame;
    synchronized (stream) {
      stream.timeout.enter();
      try {
        // Await until the connection has capacity.
        while (stream.bytesSent >= stream.windowSize && !outFinished && !finished && stream.getError() == null) {
          try {
            stream.wait();
          } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException();
          }
        }
      } finally {
        stream.timeout.exitAndThrowIfTimedOut();
      }

      stream.checkOutputOpen(); // Kick out if the stream was reset or closed while waiting.
      // Sends no more than the window allows, so one call may leave bytes buffered.
      toWrite = Math.min(stream.windowSize - stream.bytesSent, buffer.size());
      stream.bytesSent += toWrite;
      // The end flag is set only on the frame that empties the buffer.
      endFrame = end && toWrite == buffer.size();
    }

    stream.timeout.enter();
    try {
      stream.connection.writeData(stream.id, endFrame, buffer, toWrite);
    } finally {
      stream.timeout.exitAndThrowIfTimedOut();
    }
  }

  @Override public final void close() throws IOException {
    boolean outFinished;
    synchronized (stream) {
      // A second close does nothing.
      if (finished) return;
      outFinished = stream.getError() == null;
    }
    if (!this.outFinished) {
      // Emit the remaining data, looping in case more data is written during this close.
      if (buffer.size() > 0L) {
        while (buffer.size() > 0L) {
          emitFrame(true);
        }
      } else if (outFinished) {
        stream.connection.writeData(stream.id, true, null, 0L);
      }
    }
    synchronized (stream) {
      finished = true;
      stream.notifyAll(); // Awaken any threads waiting in emitFrame().
    }
    stream.connection.writer.flush();
    stream.cleanup();
  }
}
