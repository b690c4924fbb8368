/*
 * Singleton that reports the platform SDK extension version for extension 31.
 */
package unnamed;

import android.os.ext.SdkExtensions;

public final class SdkExtensionVersion {
    public static final SdkExtensionVersion INSTANCE = new SdkExtensionVersion();

    public final int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(31);
    }
}
