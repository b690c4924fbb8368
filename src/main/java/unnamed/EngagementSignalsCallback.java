package unnamed;

import android.os.IInterface;

/** Callback for Engagement Signals related events. */
public interface EngagementSignalsCallback extends IInterface {
    /**
     * Built with replace so the dotted name is produced at runtime; it must match the remote
     * interface name.
     */
    String DESCRIPTOR = "android$support$customtabs$IEngagementSignalsCallback".replace('$', '.');

}
