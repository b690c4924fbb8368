/*
 * Holds a lock object, an insertion-ordered map of tagged entries and an ordered set of
 * closeables, with a volatile closed flag whose writes are seen across threads.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class CloseableRegistry {
    public final ViewModelKey lock = new ViewModelKey((byte) 4);
    public final LinkedHashMap tagged = new LinkedHashMap();
    public final LinkedHashSet closeables = new LinkedHashSet();
    public volatile boolean closed;

    /**
     * A null argument does nothing; any Exception from StringUtils.close, checked or unchecked, is
     * rethrown wrapped in a RuntimeException.
     */
    public static void closeQuietly(AutoCloseable autoCloseable) {
        if (autoCloseable != null) {
            try {
                StringUtils.close(autoCloseable);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
