/*
 * Binder interface whose descriptor constant is built by turning each '$' into '.'.
 */
package unnamed;

import android.os.IInterface;

public interface ITrustedWebActivityService extends IInterface {
    public static final String TRUSTED_WEB_ACTIVITY_SERVICE_DESCRIPTOR = "android$support$customtabs$trusted$ITrustedWebActivityService".replace('$', '.');
}
