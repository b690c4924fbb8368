/*
 * Mutable outcome assembled from the strings of a keep-alive answer. The status is stored already
 * converted to KeepAliveStatus, while the error code and token are kept as given.
 */
package unnamed;

/**
 * Outcome of a keep-alive: its status, error code and, on success, the session token returned.
 */
public class KeepAliveResult {
    private KeepAliveStatus status;
    private String errorCode;
    private String sessionToken;

    public KeepAliveStatus getStatus() {
        return status;
    }

    /**
     * The raw string goes through KeepAliveStatus.safeValueOf, so an unknown status is FAIL.
     */
    public void setStatus(String status) {
        this.status = KeepAliveStatus.safeValueOf(status);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /**
     * Also false while no status has been set, because status is then null.
     */
    public boolean isSuccessfulKeepAlive() {
        return status == KeepAliveStatus.SUCCESS;
    }
}
