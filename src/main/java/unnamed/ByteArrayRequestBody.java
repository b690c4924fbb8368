/*
 * Request body that writes the first length bytes of a byte array, reports that count as its
 * content length and declares no media type.
 */
package unnamed;

import okio.BufferedSink;

public final class ByteArrayRequestBody extends RequestBodyBase {
    @Override
    public final long contentLength() {
        return (long) this.length;
    }

    @Override
    public final MediaType contentType() {
        return (MediaType) null;
    }

    @Override
    public final void writeTo(BufferedSink sink) {
        int length = this.length;
        // Only the first length bytes of content are written, so length must not exceed
        // content.length; a smaller length sends just a prefix.
        sink.write(this.content, 0, length);
    }

    public ByteArrayRequestBody(int i, byte[] bArr) {
        this.length = i;
        this.content = bArr;
    }

    public final int length;
    public final byte[] content;
}
