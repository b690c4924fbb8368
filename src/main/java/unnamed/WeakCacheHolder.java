package unnamed;

import j$.util.DesugarCollections;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakCacheHolder {
    /**
     * Weak keys let unused entries drop, and every access is synchronized.
     */
    public static final Map cache = DesugarCollections.synchronizedMap(new WeakHashMap());
}
