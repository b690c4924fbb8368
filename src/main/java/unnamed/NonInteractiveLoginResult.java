package unnamed;

/**
 * Outcome of a certificate login; only its status is kept.
 */
public class NonInteractiveLoginResult extends LoginResponse {
}
