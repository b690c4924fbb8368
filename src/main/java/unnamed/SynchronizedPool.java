/*
 * Wraps each inherited pool operation it overrides in one dedicated lock object, so matches and
 * getResult calls from different threads run one at a time over the pool's state.
 */
package unnamed;

/**
 * Simple synchronized pool of objects.
 */
public final class SynchronizedPool extends BoundedObjectPool {
    public final Object lock;

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
        this.lock = new Object();
    }

    @Override
    public final boolean matches(Object instance) {
        synchronized(lock) {
            return super.matches(instance);
        }
    }

    @Override
    public final Object getResult() {
        synchronized(lock) {
            return super.getResult();
        }
    }
}
