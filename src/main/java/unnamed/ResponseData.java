/*
 * Immutable record of a response: a status code, the raw payload bytes and a success flag. The
 * array reference is stored as given.
 */
package unnamed;

public final class ResponseData {
    public final byte[] payload;
    public final int code;
    public final boolean success;

    public ResponseData(int code, byte[] payload, boolean success) {
        this.code = code;
        this.payload = payload;
        this.success = success;
    }
}
