/*
 * Thread-local factory: kind 0 gives each thread its own SimpleDateFormat, which is not
 * thread-safe, and any other kind a per-thread Random.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public final class ThreadLocalValueFactory extends ThreadLocal {

    public final byte kind;

    public ThreadLocalValueFactory(byte kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object initialValue() {
        switch(this.kind) {
            case 0:
                // Strict HTTP-date pattern in UTC; the US locale keeps day and month names in
                // English whatever the device locale.
                DateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                dateFormat.setLenient(false);
                dateFormat.setTimeZone(okhttp3.internal.Util.UTC);
                return dateFormat;
            default:
                return new Random();
        }
    }
}
