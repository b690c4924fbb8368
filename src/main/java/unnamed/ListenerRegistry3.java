/*
 * A ViewModel that owns a list of listener entries. When cleared, it disposes and releases each
 * entry's registration and then empties the list.
 */
package unnamed;

public class ListenerRegistry3 extends androidx.lifecycle.ViewModel {
    public static final ViewModelFactory DEFAULT_CONFIG = new ViewModelFactory((byte) 1);
    public final ListenerList listeners = new ListenerList();
    public boolean cancelled = false;

    @Override
    public final void onCleared() {
        ListenerList listenerList = this.listeners;
        int size = listenerList.size;
        int i = 0;
        // Tear down every entry, then clear the list.
        while (i < size) {
            ListenerEntry listenerEntry = (ListenerEntry) listenerList.itemAt(i);
            Registration registration = listenerEntry.registration;
            registration.dispose();
            registration.disposed = true;
            ScoreUpdateObserver scoreUpdateObserver = listenerEntry.observer;
            if (scoreUpdateObserver != null) {
                listenerEntry.unlink(scoreUpdateObserver);
                // An observer that is still active has its source handed to the scheduler once it
                // is unlinked.
                if (scoreUpdateObserver.active) {
                    ((Scheduler) scoreUpdateObserver.callback).enqueue((Registration) scoreUpdateObserver.source);
                }
            }
            ListenerEntry currentOwner = registration.owner;
            if (currentOwner != null) {
                if (currentOwner == listenerEntry) {
                    registration.owner = null;
                    if (scoreUpdateObserver != null) {
                        boolean active = scoreUpdateObserver.active;
                    }
                    // After release, every state flag is reset so the registration reads as
                    // released and idle.
                    registration.release();
                    registration.released = true;
                    registration.started = false;
                    registration.disposed = false;
                    registration.dirty = false;
                    registration.updating = false;
                    i++;
                    continue;
                }
                ErrorReporter.report("Attempting to unregister the wrong listener");
                return;
            }
            ErrorLogger.warn("No listener register");
            return;
        }
        int count = listenerList.size;
        Object[] objArr = listenerList.items;
        // The slots are nulled, not just the size reset, so the backing array keeps no references
        // to the removed entries.
        for (int j = 0; j < count; j++) {
            objArr[j] = null;
        }
        listenerList.size = 0;
    }
}
