/*
 * Returns a market's start: its own start time if set, otherwise the time from its description,
 * and null if both are missing.
 */
package unnamed;

import java.time.LocalDateTime;

/**
 * When a market of a catalogue starts: its own start time, else the start time of its
 * description.
 */
public final class CatalogueDates {

    private CatalogueDates() {
    }

    public static LocalDateTime dateTimeOf(MarketInfo market) {
        if (market.getMarketStartTime() != null) {
            return market.getMarketStartTime();
        }
        // A market with neither a start time nor a description gives null, so callers must handle
        // a null date.
        return market.getMarketDescription() != null ? market.getMarketDescription().getMarketTime() : null;
    }
}
