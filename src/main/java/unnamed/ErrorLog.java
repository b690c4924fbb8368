/*
 * Every public method ends in record, choosing only the log priority and whether the exception is
 * IllegalArgumentException or IllegalStateException. None of them throws. The exception is
 * created, not thrown, so its stack trace begins inside this class with the caller's frames below
 * it. FirebaseCrashlytics.getInstance needs Firebase to be initialised.
 */
package unnamed;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Reports a broken expectation: the message goes to the log and, with an exception of the kind
 * the message describes, to Crashlytics. The caller then goes on as its own code says.
 */
public final class ErrorLog {

    private static final String TAG = "ErrorLog";

    private ErrorLog() {
    }

    /**
     * The same text goes to logcat under the tag ErrorLog and to the Crashlytics log, and the
     * exception is then recorded as non-fatal.
     */
    private static void record(int priority, RuntimeException exception) {
        // String.valueOf turns a null message into "null" instead of throwing.
        Log.println(priority, TAG, String.valueOf(exception.getMessage()));
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.log(String.valueOf(exception.getMessage()));
        crashlytics.recordException(exception);
    }

    /** An argument outside what the callee accepts. */
    public static void report(String message) {
        // Same priority and exception type as illegalArgument.
        record(Log.ERROR, new IllegalArgumentException(message));
    }

    /** An argument, such as an enum name, that matches nothing. */
    public static void illegalArgument(String message) {
        record(Log.ERROR, new IllegalArgumentException(message));
    }

    /** A state the code does not handle. */
    public static void logError(String message) {
        record(Log.ERROR, new IllegalStateException(message));
    }

    /** A call made at the wrong moment; logged as a warning. */
    public static void logWarning(String message) {
        record(Log.WARN, new IllegalStateException(message));
    }

    /**
     * ERROR with IllegalStateException. Both two-argument methods and ErrorLogger's fixed messages
     * pass through here.
     */
    public static void log(String message) {
        record(Log.ERROR, new IllegalStateException(message));
    }

    /** Logs the prefix followed by the value, e.g. "Unknown child type - " and the type. */
    public static void log(String value, String prefix) {
        // The value comes first in the parameters but last in the text: ("X", "Unknown child type
        // - ") logs "Unknown child type - X".
        log(prefix + value);
    }

    /** Logs the prefix followed by the value, e.g. "Unknown child type - " and the type. */
    public static void reportWithPrefix(String value, String prefix) {
        // Behaves exactly like log(value, prefix).
        log(prefix + value);
    }

    /** A step that could not be done, such as a client built without its converter. */
    public static void reportFailure(String message) {
        record(Log.ERROR, new IllegalStateException(message));
    }

    /** The platform's security provider failed to give what was asked of it. */
    public static void reportSecurityFailure() {
        // The message is fixed, so every such report reads the same.
        record(Log.ERROR, new IllegalStateException("Security provider failure"));
    }
}
