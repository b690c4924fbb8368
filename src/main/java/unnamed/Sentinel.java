/*
 * Threads report failures through the synchronized methods, and the caller reads getError
 * afterwards. Each report overwrites the previous one, so only the last message survives, and null
 * means none was reported.
 */
package unnamed;

/**
 * Collects the outcome of the offset placements that run in parallel, one thread per market: the
 * last error any of them reports, or null when all succeeded.
 */
public final class Sentinel {
    public final byte kind;
    public String error;

    public Sentinel(byte kind) {
        this.kind = kind;
    }

    public final synchronized void onError(String message) {
        this.error = message;
    }

    /** A failed report gives its most specific error, or else its error code. */
    public final synchronized void onReportFailed(ReportBase report) {
        // When the detail is null, the error code is used instead, and that code may itself be
        // null.
        this.error = report.getDetailedError() != null ? report.getDetailedError() : report.getErrorCode();
    }

    public final synchronized String getError() {
        return this.error;
    }
}
