/*
 * Process-wide singleton that prints messages to standard output with a minute-precision ISO
 * timestamp, an "API engine:" prefix and a trailing HTML line break.
 */
package unnamed;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/**
 * Simple logger class.
 */
public class Logger {
    private static Logger mLogger;

    private Logger() {};

    /**
     * Synchronized, so concurrent first calls cannot create two instances.
     */
    public synchronized static Logger getInstance() {
        if (mLogger == null) {
            mLogger = new Logger();
        }
        return mLogger;
    }

    public void println(String message) {

        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);

        System.out.println(now.format(DateTimeFormatter.ISO_DATE_TIME) + " API engine: " + message + "<br/>");
    }

}
