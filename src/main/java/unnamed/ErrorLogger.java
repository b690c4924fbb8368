/*
 * Every method forwards to ErrorLog: warn at WARN, logError at ERROR, and the rest through
 * ErrorLog.log with fixed texts.
 */
package unnamed;

/**
 * Same reports as ErrorLog, under the names some callers use.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    /** A call that needs a state the app is not in, such as a session. */
    public static void warn(String message) {
        ErrorLog.logWarning(message);
    }

    public static void log(String message) {
        ErrorLog.log(message);
    }

    public static void logError(String message) {
        ErrorLog.logError(message);
    }

    /** A value of a kind the code does not handle. */
    public static void failUnsupported() {
        ErrorLog.log("Unsupported type");
    }

    /** A value that should not be there. */
    public static void fail() {
        ErrorLog.log("Unexpected value");
    }

    /** A state the code does not expect to reach. */
    public static void logUnexpected() {
        ErrorLog.log("Unexpected state");
    }
}
