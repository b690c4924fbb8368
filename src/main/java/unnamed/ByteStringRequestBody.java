/*
 * Request body backed by a fixed okio ByteString and media type: the reported length is the byte
 * count, and writing sends the whole content to the sink in one call.
 */
package unnamed;

import okio.BufferedSink;
import okio.ByteString;

public final class ByteStringRequestBody extends RequestBodyBase {

    public final MediaTypeValue mediaType;
    public final ByteString content;

    @Override // unnamed.RequestBodyBase
    public final long contentLength() {
        return this.content.size();
    }

    @Override // unnamed.RequestBodyBase
    public final MediaTypeValue contentType() {
        return this.mediaType;
    }

    @Override // unnamed.RequestBodyBase
    public final void writeTo(BufferedSink bufferedSink) {
        // A null sink fails here with NullPointerException.
        bufferedSink.getClass();
        bufferedSink.write(this.content);
    }

    public ByteStringRequestBody(MediaTypeValue mediaType, ByteString byteString) {
        this.mediaType = mediaType;
        this.content = byteString;
    }

}
