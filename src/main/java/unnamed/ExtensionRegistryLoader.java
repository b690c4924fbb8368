/*
 * Looks up the protobuf ExtensionRegistry class once, when this class loads, and keeps it. The
 * field holds null when that class is not on the classpath.
 */
package unnamed;

public abstract class ExtensionRegistryLoader {
    public static final Class extensionRegistryClass;

    static {
        Class found = null;
        try {
            String name = "androidx.datastore.preferences.protobuf.ExtensionRegistry";
            found = Class.forName(name);
        } catch (ClassNotFoundException e) {
            // not on the classpath
        }
        extensionRegistryClass = found;
    }
}
