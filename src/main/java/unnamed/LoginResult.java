/*
 * An immutable carrier whose fields are all set once in the constructor. Nothing checks that the
 * fields fit the status, so readers must look at status before they use the token fields or error.
 */
package unnamed;

/**
 * Outcome of a login run for the login screen (LoginErrorListener): status 1 is a login that gave
 * a session, with the jurisdiction (as its ordinal, as the result intent carries it), the app key
 * and the session token; otherwise error holds what made it fail.
 */
public final class LoginResult {
    public final int status;
    public final int jurisdiction;
    public final String appKey;
    public final String token;
    public final Exception error;

    public LoginResult(int status, int jurisdiction, String appKey, String token, Exception error) {
        this.status = status;
        this.jurisdiction = jurisdiction;
        this.appKey = appKey;
        this.token = token;
        this.error = error;
    }
}
