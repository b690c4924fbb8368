/*
 * Two outcomes; safeValueOf turns any other answer into FAIL rather than letting the lookup throw.
 */
package unnamed;

/**
 * Status the exchange answers to a subscription activation.
 */
public enum SubscriptionActivationStatus {
    SUCCESS, FAIL;

    /**
     * Unknown or null names are logged and map to FAIL instead of throwing.
     */
    public static SubscriptionActivationStatus safeValueOf(String name) {
        try {
            // valueOf matches names exactly, so "success" in lower case is also logged and becomes
            // FAIL.
            return SubscriptionActivationStatus.valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            Logger.getInstance().println("Unknown subscription activation status detected: " + name);
            return FAIL;
        }
    }
}
