/*
 * Reports whether platform tracing via android.os.Trace is currently enabled.
 */
package unnamed;

import android.os.Trace;

public abstract class TraceCompat {
    public static boolean isTraceEnabled() {
        return Trace.isEnabled();
    }
}
