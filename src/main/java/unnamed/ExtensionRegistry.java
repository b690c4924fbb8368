/*
 * Returns one shared ExtensionRegistry, resolved lazily with double-checked locking on the
 * volatile instance field. The first call tries a static getEmptyRegistry method on the loader's
 * class by reflection, falls back to EMPTY, and caches whichever it gets.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class ExtensionRegistry {
  public static volatile ExtensionRegistry instance;

  public static final ExtensionRegistry EMPTY = new ExtensionRegistry();

  public final Map extensions = Collections.EMPTY_MAP;

  public static ExtensionRegistry getInstance() {

    ExtensionRegistry result = instance;
    if (result == null) {
      synchronized (ExtensionRegistry.class) {
        // The second read inside the lock keeps a thread that waited from resolving the registry
        // again.
        result = instance;
        if (result == null) {
          // Falls back to the empty registry when no registry class can provide one
          Class registryClass = ExtensionRegistryLoader.extensionRegistryClass;
          result = null;
          if (registryClass != null) {
            try {
              // Any reflection failure is swallowed, leaving result null so EMPTY is used.
              result = (ExtensionRegistry) registryClass.getDeclaredMethod("getEmptyRegistry", null).invoke(null, null);
            } catch (Exception e) {
            }
          }
          if (result == null) {
            result = EMPTY;
          }
          instance = result;
        }
      }
    }
    return result;
  }
}
