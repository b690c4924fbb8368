/*
 * Holds a login reply's session token and status. Status text is converted to LoginStatus when it
 * is set.
 */
package unnamed;

public abstract class LoginResponse {
    private String sessionToken;
    private LoginStatus loginStatus;

    /**
     * Only SUCCESS counts. A status that was never set is null and gives false.
     */
    public boolean isLoginSuccessful() {
        return loginStatus == LoginStatus.SUCCESS;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public LoginStatus getStatus() {
        return loginStatus;
    }

    public void setStatus(String status) {
        this.loginStatus = LoginStatus.safeValueOf(status);
    }

}
