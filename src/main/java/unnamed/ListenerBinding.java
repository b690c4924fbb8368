/*
 * Pairs a registry with one observer and registers the observer through onAttach as soon as the
 * pair is constructed.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ListenerBinding {
    public final ListenerRegistry owner;
    public LifecycleObserver listener;

    public ListenerBinding(@NonNull ListenerRegistry owner,
                             @NonNull LifecycleObserver listener) {
        this.owner = owner;
        this.listener = listener;
        owner.onAttach(listener);
    }

}
