/*
 * HTTP body that writes itself and reports its length through a delegate body, but reports its own
 * media type in place of the delegate's.
 */
package unnamed;

import okio.BufferedSink;

public final class RequestBodyWrapper extends HttpBody {
    public final HttpBody delegate;
    public final ContentType mediaType;

    @Override
    public final void writeTo(BufferedSink out) {
        this.delegate.writeTo(out);
    }

    @Override
    public final long contentLength() {
        return this.delegate.contentLength();
    }

    @Override
    public final ContentType contentType() {
        // The delegate's content type is not consulted.
        return this.mediaType;
    }

    public RequestBodyWrapper(HttpBody delegate, ContentType mediaType) {
        super();
        this.delegate = delegate;
        this.mediaType = mediaType;
    }
}
