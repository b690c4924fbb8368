/*
 * A Throwable carrying a byte kind whose fillInStackTrace returns itself without calling the
 * superclass, so no stack trace is captured when the constructor runs.
 */
package unnamed;

public final class KindedThrowable extends Throwable {
    public final byte kind;

    public KindedThrowable(String str, byte b) {
        super(str);
        this.kind = b;
    }

    private final synchronized Throwable skipStackTrace() {
        return this;
    }

    private final synchronized Throwable skipStackTraceDefault() {
        return this;
    }

    // Never records a stack trace.
    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        // Both branches behave alike; kind only picks which no-op helper runs.
        switch (this.kind) {
            case 0:
                skipStackTrace();
                return this;
            default:
                skipStackTraceDefault();
                return this;
        }
    }
}
