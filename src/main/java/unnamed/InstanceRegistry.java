/*
 * Holds one process-wide, insertion-ordered set of objects in a static field.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class InstanceRegistry {
    public static final LinkedHashSet<Object> instances = new LinkedHashSet<>();
}
