/*
 * Exposes one eagerly created shared instance of this memberless class.
 */
package unnamed;

public final class SharedInstance {
    public static final SharedInstance INSTANCE = new SharedInstance();
}
