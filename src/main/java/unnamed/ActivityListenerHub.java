/*
 * Holds a concurrent set of listeners and a volatile reference to the current activity, both
 * shared across threads.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ActivityListenerHub {
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();
    public volatile ComponentActivity activity;
}
