/*
 * Lifecycle states of an order.
 */
package unnamed;

public enum OrderStatus {
    PENDING,
    EXECUTION_COMPLETE,
    EXECUTABLE,
    EXPIRED;

    /**
     * Logs a null or unrecognised name and returns null instead of throwing, so callers must
     * handle a null result.
     */
    public static OrderStatus safeValueOf(String status) {
        try {
            return valueOf(status);
        } catch (IllegalArgumentException | NullPointerException e) {
            Logger.getInstance().println("Unknown or missed value of NGOrderStatus detected: " + status);
            return null;
        }
    }

}
