/*
 * Shared synchronized map whose keys are held weakly and drop out once collected.
 */
package unnamed;


import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakCacheHolder {
    public static final Map cache = Collections.synchronizedMap(new WeakHashMap());
}
