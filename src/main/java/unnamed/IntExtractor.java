package unnamed;

import com.selvevia.helpers.BODEventResult;

import java.util.function.ToIntFunction;

/**
 * The market count of a list entry: kind 1 an event result, kind 2 an event type summary.
 */
public final class IntExtractor implements ToIntFunction {
    public final byte kind;

    public IntExtractor(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int applyAsInt(Object obj) {
        switch (this.kind) {
            case 1:
                return ((BODEventResult) obj).marketCount;
            case 2:
                return ((EventTypeSummary) obj).getMarketCount();
            default:
                throw new IllegalArgumentException("IntExtractor kind " + this.kind);
        }
    }
}
