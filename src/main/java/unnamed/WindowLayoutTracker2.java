/*
 * Shares one WindowLayoutListener per activity among many callbacks. Registration adds a callback
 * to the activity's existing listener, or else creates a listener, records it and subscribes it
 * with the window layout component. activityListeners maps each activity to its listener and
 * consumerActivities maps each callback back to its activity so unregistration can find it. Both
 * maps change only while lock is held, and unregistration also takes the listener's own lock while
 * editing its callback set, then unsubscribes the listener once that set is empty.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.window.extensions.layout.WindowLayoutComponent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class WindowLayoutTracker2 implements WindowLayoutListener2 {

    public final WindowLayoutComponent windowLayoutComponent;
    public final ReentrantLock lock;
    /**
     * Raw map keyed by activity, holding the single listener subscribed for that activity.
     */
    public final LinkedHashMap activityListeners;
    /**
     * Raw map keyed by callback, holding the activity it was registered for.
     */
    public final LinkedHashMap consumerActivities;

    public WindowLayoutTracker2(@NonNull WindowLayoutComponent component) {
        this.windowLayoutComponent = component;
        this.lock = new ReentrantLock();
        this.activityListeners = new LinkedHashMap<Activity, WindowLayoutListener>();
        this.consumerActivities = new LinkedHashMap<LayoutListener, Activity>();
    }

    @Override
    public final void registerLayoutListener(@NonNull Activity activity, @NonNull LayoutCallback2 executor, @NonNull final LayoutListener callback) {
        LinkedHashMap activityListeners = this.activityListeners;
        ReentrantLock lock = this.lock;
        lock.lock();

        try {
            WindowLayoutListener windowListener = (WindowLayoutListener) activityListeners.get(activity);
            Map consumerActivities = this.consumerActivities;
            UnitValue added;
            // A null added marks that the activity had no listener yet, which sends control to the
            // creation block below.
            if (windowListener == null) {
                added = null;
            } else {
                windowListener.addListener(callback);
                consumerActivities.put(callback, activity);
                added = UnitValue.INSTANCE;
            }

            if (added == null) {
                // A new listener is recorded in both maps and given the callback before it is
                // subscribed with the component.
                windowListener = new WindowLayoutListener(activity);
                activityListeners.put(activity, windowListener);
                consumerActivities.put(callback, activity);
                windowListener.addListener(callback);
                this.windowLayoutComponent.addWindowLayoutInfoListener(activity, windowListener);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void unregisterLayoutListener(@NonNull LayoutCallback callback) {
        // Calling getClass throws NullPointerException for a null callback before the lock is
        // taken.
        callback.getClass();
        ReentrantLock lock = this.lock;
        lock.lock();

        try {
            // A callback that was never registered, or was already removed, makes this return
            // without changing anything.
            Activity activity = (Activity)this.consumerActivities.get(callback);
            if (activity == null) {
                return;
            }

            WindowLayoutListener windowListener = (WindowLayoutListener)this.activityListeners.get(activity);
            if (windowListener == null) {
                return;
            }

            // The callback set is edited under the listener's own lock, separate from the tracker
            // lock held around the whole method.
            Set listeners = windowListener.listeners;
            ReentrantLock listenerLock = windowListener.lock;
            listenerLock.lock();
            try {
                listeners.remove(callback);
            } finally {
                listenerLock.unlock();
            }
            this.consumerActivities.remove(callback);

            // The component listener is removed once no callbacks remain, together with the
            // activity's map entry, so a later registerLayoutListener for the same activity
            // registers a new listener.
            if (listeners.isEmpty()) {
                this.windowLayoutComponent.removeWindowLayoutInfoListener((WindowLayoutListener)windowListener);
                this.activityListeners.remove(activity);
            }
        } finally {
            lock.unlock();
        }
    }
}
