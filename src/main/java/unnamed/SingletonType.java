/*
 * A single shared instance of an InputMethodCallbacks subtype with no added members.
 */
package unnamed;

public final class SingletonType extends InputMethodCallbacks {
   public static final SingletonType INSTANCE = new SingletonType();
}
