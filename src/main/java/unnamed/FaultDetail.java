/*
 * Holds the detail part of a fault: the exception name and an ErrorResponse with the code, details
 * and request id. Both are read and written through accessors, and the class is Serializable so it
 * can travel with its fault.
 */
package unnamed;

import java.io.Serializable;

/**
 * The "detail" part of a fault: the exception's name and its error code, details and request id.
 */
public class FaultDetail implements Serializable {
    /**
     * A fixed version id for Java serialization; changing it makes previously serialized forms
     * fail to load.
     */
    private static final long serialVersionUID = 20251008L;

    private String exceptionname;
    /**
     * Starts as an empty ErrorResponse, so the getter gives a non-null value until something sets
     * it to null.
     */
    private ErrorResponse AccountAPINGException = new ErrorResponse();

    public String getExceptionname() {
        return exceptionname;
    }

    public void setExceptionname(String exceptionname) {
        this.exceptionname = exceptionname;
    }

    public ErrorResponse getAccountAPINGException() {
        return AccountAPINGException;
    }

    public void setAccountAPINGException(ErrorResponse accountAPINGException) {
        this.AccountAPINGException = accountAPINGException;
    }
}
