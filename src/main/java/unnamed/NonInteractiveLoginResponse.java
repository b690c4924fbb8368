/*
 * A read-only holder of a login's session token and status string, which getToken and getStatus
 * return unchanged.
 */
package unnamed;

/**
 * The certificate login's answer: the session token and the login status.
 */
public class NonInteractiveLoginResponse {
    private String sessionToken;
    private String loginStatus;

    public String getToken() {
        return sessionToken;
    }

    public String getStatus() {
        return loginStatus;
    }
}
