/*
 * A fixed-capacity stack of object references. `matches` pushes an object after an identity check
 * for duplicates, `getResult` pops the most recently pushed one, and `addUnchecked` pushes without
 * checking. Pushing into a full pool drops the object.
 */
package unnamed;

import java.util.Objects;

/**
 * A bounded object pool.
 */
public class BoundedObjectPool implements ValueMatcher {

    public final Object[] elements;
    public int size;

    @Override
    public boolean matches(Object o) {
        Objects.requireNonNull(o);

        final int bounds = size;
        for (int i = 0; i < bounds; ++i) {
            if (elements[i] == o) {
                ErrorLogger.logError("Already in the pool!");
                return false;
            }
        }
        if (bounds < elements.length) {
            elements[bounds] = o;
            size = bounds + 1;
            return true;
        } else {
            // Pool is full
            return false;
        }
    }

    @Override
    public Object getResult() {
        if (size > 0) {
            --size;
            // The vacated slot is nulled so the pool does not keep a reference to an object it has
            // handed out.
            final Object lastPooled = Objects.requireNonNull(elements[size]);
            elements[size] = null;
            return lastPooled;
        } else {
            return null;
        }
    }

    /**
     * Adds the element without checking for duplicates.
     */
    public void addUnchecked(Object result) {
        // When the pool is full the element is silently dropped; callers cannot tell it was not
        // stored.
        final int size = this.size;
        if (size < elements.length) {
            elements[size] = result;
            this.size = size + 1;
        }
    }

    /**
     * @param maxPoolSize The max number of elements to store in the pool.
     */
    public BoundedObjectPool(int maxPoolSize) {
        // A size of zero or less is rejected, so `elements` always has at least one slot.
        if (maxPoolSize <= 0) {
            ErrorLog.illegalArgument("The max pool size must be > 0");
            throw null;
        }

        elements = new Object[maxPoolSize];
    }

    public BoundedObjectPool() {
        this(256);
    }
}
