/*
 * Per-component record for a notification side channel. It holds the component, whether it is
 * bound, a queue of pending items, the channel interface and a retry counter that starts at 0.
 */
package unnamed;

import android.content.ComponentName;
import android.support.v4.app.INotificationSideChannel;

import java.util.ArrayDeque;

public final class SideChannelRecord {
    public final ComponentName componentName;
    public boolean bound = false;
    public final ArrayDeque queue = new ArrayDeque();
    public INotificationSideChannel sideChannel;
    public int retryCount = 0;

    public SideChannelRecord(ComponentName componentName) {
        this.componentName = componentName;
    }
}
