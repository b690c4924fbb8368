/*
 * Forwards reads from a BufferedSource and records any IOException on the owning
 * BufferedResponseBody before rethrowing it, so the body holds the last read failure.
 */
package unnamed;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;

public final class ErrorCapturingSource extends ForwardingSource {
	public final BufferedResponseBody responseBody;

	public ErrorCapturingSource(final BufferedResponseBody responseBody, final BufferedSource source) {
		super(source);
		this.responseBody = responseBody;
	}

	@Override
	public final long read(final Buffer sink, final long byteCount) throws IOException {
		try {
			return super.read(sink, byteCount);
		} catch (IOException ioException) {
			this.responseBody.ioException = ioException;
			throw ioException;
		}
	}
}
