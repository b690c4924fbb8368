/*
 * Binder interface; DESCRIPTOR swaps every dollar sign for a dot.
 */
package unnamed;

import android.os.IInterface;

public interface ITrustedWebActivityCallback extends IInterface {
    public static String DESCRIPTOR = "android$support$customtabs$trusted$ITrustedWebActivityCallback".replace('$', '.');
}
