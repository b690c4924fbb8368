/*
 * Carries the HTTP status, content type and HTML body alongside the message. Because it extends
 * IOException, code that catches IOException also catches it.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;

/**
 * An HTML page received where JSON was expected, with the HTTP status and the page text.
 */
public class HttpFaultException extends IOException {
    private static final long serialVersionUID = 20251008L;

    private final int faultCode;
    /**
     * Marked transient, so it is not serialized and reads back as null after deserialization.
     */
    private final transient MediaType contentType;
    private final String htmlDetails;

    public HttpFaultException(int faultCode, MediaType contentType, String message, String htmlDetails) {
        super(message);
        this.faultCode = faultCode;
        this.contentType = contentType;
        this.htmlDetails = htmlDetails;
    }

    public int getFaultCode() {
        return faultCode;
    }

    public MediaType getContentType() {
        return contentType;
    }

    public String getHtmlDetails() {
        return htmlDetails;
    }
}
