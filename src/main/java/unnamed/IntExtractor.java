/*
 * Supplies the int that a list entry is counted or summed by, with the entry type picked by kind.
 * Kinds 3 and 5 both take a list's size.
 */
package unnamed;

import com.selvevia.helpers.BODEventResult;

import java.util.List;
import java.util.function.ToIntFunction;

/**
 * The market count of a list entry: kind 1 an event result, kind 2 an event type summary; kind 5
 * the number of records a settled market holds.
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
            case 5:
                return ((List) obj).size();
            case 3:
                // The number of offset instructions for one market.
                return ((List) obj).size();
            default:
                // Kinds 0, 4 and 6 upward are not handled and throw.
                throw new IllegalArgumentException("IntExtractor kind " + this.kind);
        }
    }
}
