/*
 * Response body over an already open buffered source, with a fixed length and a raw content-type
 * string. contentType parses that string on each call and returns null when it is absent or
 * parsing throws IllegalArgumentException.
 */
package unnamed;

import okio.BufferedSource;

public final class SourceResponseBody extends ResponseBody2 {
    public final String contentType;
    public final long contentLength;
    public final BufferedSource source;

    public SourceResponseBody(String str, long j, BufferedSource bufferedSource) {
        super();
        // Calling getClass() throws NullPointerException at once for a null source.
        bufferedSource.getClass();
        this.contentType = str;
        this.contentLength = j;
        this.source = bufferedSource;
    }

    @Override // ResponseBody2
    public final long contentLength() {
        return this.contentLength;
    }

    @Override // ResponseBody2
    public final ContentMediaType contentType() {
        String str = this.contentType;
        if (str != null) {
            try {
                return BetfairSession.parseMediaType(str);
            } catch (IllegalArgumentException e) {
            }
        }
        return null;
    }

    @Override // ResponseBody2
    public final BufferedSource source() {
        return this.source;
    }
}
