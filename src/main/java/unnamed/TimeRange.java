/*
 * Turns a pair of local date-times into the UTC text the exchange expects. The conversion happens
 * once in the constructor, so the getters only return the stored strings.
 */
package unnamed;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * A date range as the exchange takes it: {"from":..,"to":..} in ISO-8601 UTC. The bounds are given
 * in the device's time zone, as DateUtil.parseISOString gives them; a null bound is left out.
 */
public class TimeRange {
    private static final DateTimeFormatter ISO_UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    private final String from;
    private final String to;

    public TimeRange(LocalDateTime from, LocalDateTime to) {
        this.from = toISOString(from);
        this.to = toISOString(to);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    private static String toISOString(LocalDateTime value) {
        if (value == null) {
            return null;
        }
        // The value is read in the system default zone, moved to the same instant in UTC and
        // printed with milliseconds; e.g. 12:00 in a zone at offset +2 becomes 10:00:00.000Z.
        return value.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).format(ISO_UTC);
    }
}
