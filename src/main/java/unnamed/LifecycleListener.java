/*
 * Ties a listener registered on source to a lifecycle owner. Each lifecycle event makes the
 * listener dispatch according to whether the owner has reached at least STARTED. Once the owner is
 * destroyed, the listener is removed from source by its key.
 */
package unnamed;

public final class LifecycleListener extends BaseListener implements zk0 {
    public final tn0 source;
    public final bl0 owner;

    public LifecycleListener(tn0 source, bl0 lifecycleOwner, ListenerConfig listenerConfig) {
        super(source, listenerConfig);
        this.source = source;
        this.owner = lifecycleOwner;
    }

    @Override
    public final void a(bl0 lifecycleOwner, uk0 event) {
        vk0 currentState = ((LifecycleRegistryImpl) this.owner.getLifecycle()).state;
        // A destroyed owner removes the listener and returns without dispatching.
        if (currentState == vk0.DESTROYED) {
            this.source.g(this.key);
            return;
        }
        // Keep dispatching until the observed state stops changing.
        vk0 previousState = null;
        // A dispatch can move the lifecycle further, so the loop repeats until two successive
        // reads of the state agree.
        while (previousState != currentState) {
            dispatch(shouldBeActive());
            previousState = currentState;
            currentState = ((LifecycleRegistryImpl) this.owner.getLifecycle()).state;
        }
    }

    @Override // unnamed.BaseListener
    public final void detach() {
        this.owner.getLifecycle().b(this);
    }

    @Override // unnamed.BaseListener
    public final boolean isAttachedTo(bl0 lifecycleOwner) {
        return this.owner == lifecycleOwner;
    }

    @Override // unnamed.BaseListener
    public final boolean shouldBeActive() {
        // Relies on the state enum's order, so STARTED and any later state count as active.
        return ((LifecycleRegistryImpl) this.owner.getLifecycle()).state.compareTo(vk0.STARTED) >= 0;
    }
}
