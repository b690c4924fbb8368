/*
 * Abstract registry that subclasses implement to attach and detach lifecycle observers.
 */
package unnamed;

public abstract class ListenerRegistry {
    public abstract void onAttach(LifecycleObserver listener);
    public abstract void onDetach(LifecycleObserver listener);
}
