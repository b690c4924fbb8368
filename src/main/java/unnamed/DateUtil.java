/*
 * A stateless helper that turns exchange date strings into a LocalDateTime on the device's clock.
 */
package unnamed;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;

/**
 * Dates as the exchange sends them: ISO-8601 strings in UTC, such as 2024-05-01T13:45:00.000Z.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /**
     * Parses an ISO-8601 date-time and gives it in the device's time zone, the zone the screens
     * show and LocalDateTime.now() compares with. A string without an offset is taken as UTC.
     * Null or an empty string gives null; any other text that is no ISO date-time throws
     * DateTimeParseException.
     */
    public static LocalDateTime parseISOString(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        // parseBest tries ZonedDateTime first. Text with Z or an offset yields a ZonedDateTime; a
        // bare date-time falls back to LocalDateTime.
        TemporalAccessor parsed = DateTimeFormatter.ISO_DATE_TIME.parseBest(value, ZonedDateTime::from, LocalDateTime::from);
        ZonedDateTime zoned = parsed instanceof ZonedDateTime
                ? (ZonedDateTime) parsed
                : ((LocalDateTime) parsed).atZone(ZoneId.of("UTC"));
        // Converts the instant, not the wall time. For example, 13:45Z on a device two hours ahead
        // of UTC gives 15:45 the same day.
        return zoned.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
    }
}
