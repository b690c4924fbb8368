/*
 * Event record that adds a response code, message, details and converter to the instant and
 * metadata held by EventInfo.
 */
package unnamed;

public final class ResponseWrapper extends EventInfo {
    public final CustomTabsBuilder converter;
    public final int code;
    public final String message;
    public final String details;

    public ResponseWrapper(int code, long instant, CustomTabsBuilder converter, Metadata metadata, String message, String details) {
        super(instant, metadata);
        this.converter = converter;
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
