/*
 * Lists the outcomes a bet execution can report and turns status text into one of them, with
 * FAILURE as the fallback.
 */
package unnamed;

public enum BetExecutionStatus {
    SUCCESS,
    FAILURE,
    TIMEOUT,
    PROCESSED_WITH_ERRORS,
    BET_ACTION_ERROR,
    LOGIN_RESTRICTED;

    /**
     * Enum.valueOf needs an exact, case-sensitive name: "TIMEOUT" gives TIMEOUT, while "timeout"
     * or null is logged and gives FAILURE.
     */
    public static BetExecutionStatus safeValueOf(String value) {
        BetExecutionStatus fallback = FAILURE;
        try {
            return BetExecutionStatus.valueOf(value);
        } catch (IllegalArgumentException | NullPointerException e) {
            Logger.getInstance().println("Unknown status detected: " + value);
            return fallback;
        }
    }
}
