/*
 * Observer interface whose single callback receives the source and the LifecycleEvent on each
 * notification.
 */
package unnamed;

public interface LifecycleObserver extends ObserverBase {
    public void onChanged(Event2 source, LifecycleEvent event);
}
