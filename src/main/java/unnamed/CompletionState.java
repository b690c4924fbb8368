/*
 * An immutable summary of one finished statement load; a null error means the load completed,
 * while a non-null one means events may be partial.
 */
package unnamed;

import java.time.LocalDateTime;
import java.util.List;

/**
 * The outcome of one account statement load: the items fetched, the period they were asked for
 * (from requestTime to responseTime) and the error that ended the load, if any. Items fetched
 * before an error are kept.
 */
public final class CompletionState {
    public final List events;
    public final LocalDateTime requestTime;
    public final LocalDateTime responseTime;
    public final Throwable error;

    public CompletionState(List events, LocalDateTime requestTime, LocalDateTime responseTime, Throwable error) {
        this.events = events;
        this.requestTime = requestTime;
        this.responseTime = responseTime;
        this.error = error;
    }
}
