/*
 * Serializable holder for an error returned with a request: a details text, an error code and a
 * request UUID. Each field starts as an empty string, so getters return non-null until a setter is
 * given null.
 */
package unnamed;

import java.io.Serializable;

public class ErrorResponse implements Serializable {

    private static final long serialVersionUID = 20251008L;

    private String  errorDetails = "";
    private String  errorCode = "";
    private String  requestUUID = "";

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    public String getRequestUUID() {
        return this.requestUUID;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }


    public void setErrorDetails(String errorDetails) {
        this.errorDetails = errorDetails;
    }

    public void setRequestUUID(String requestUUID) {
        this.requestUUID = requestUUID;
    }

}
