/*
 * Pairs a message with the login response behind it. The response is transient, so it is lost if
 * the exception is serialized.
 */
package unnamed;

/**
 * Thrown when a login ends in any status the caller does not accept; it carries the login's
 * outcome.
 */
public class LoginFailedException extends Exception {
    private static final long serialVersionUID = 20251008L;

    private final transient LoginResponse response;

    public LoginFailedException(String message, LoginResponse response) {
        super(message);
        this.response = response;
    }

    public LoginResponse getResponse() {
        return response;
    }
}
