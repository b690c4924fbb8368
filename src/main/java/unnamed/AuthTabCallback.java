/*
 * Binder interface whose descriptor is built by swapping '$' for '.'.
 */
package unnamed;

import android.os.IInterface;

public interface AuthTabCallback extends IInterface {
    String DESCRIPTOR = "android$support$customtabs$IAuthTabCallback".replace('$', '.');

}
