/*
 * An index-based iterator over one of three sources, chosen by `kind`: IndexedMap keys (0),
 * IndexedMap values (1), or the backing array of an IndexedSet (2). `size` is a snapshot taken at
 * construction and is lowered by each `remove()`, which keeps `hasNext()` in step with removals
 * made through this iterator. Changes made to the source any other way are not seen.
 */
package unnamed;

import java.util.Iterator;

public final class CollectionIterator implements Iterator, MutableIteratorMarker {
    /**
     * Set by `next()` and cleared by `remove()`, which allows exactly one removal per returned
     * element.
     */
    public boolean canRemove;
    public int index;
    public int size;
    public Object source;
    public byte kind;

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final Object next() {
        // Past the end, it reports through `ErrorLogger.reportNoSuchElement()` and returns null if
        // that call returns.
        if (hasNext()) {
            final int i = this.index;
            Object element;
            switch (kind) {
                case 0:
                    element = ((IndexedMap) source).keyAt(i);
                    break;
                case 1:
                    element = ((IndexedMap) source).valueAt(i);
                    break;
                default:
                    element = ((IndexedSet) source).array[i];
            }
            index = i + 1;
            this.canRemove = true;
            return element;
        } else {
            ErrorLogger.reportNoSuchElement();
            return null;
        }
    }

    @Override
    public final void remove() {
        if (this.canRemove) {
            // The post-decrement leaves the old index in the local, so `index - 1` is the slot
            // just returned. Example: after `next()` returns slot 2, `index` is 3, the entry at 2
            // is removed, and `this.index` becomes 2, so the next `next()` reads slot 2 again.
            int index = this.index --;
            switch (kind) {
                case 0:
                    ((IndexedMap) source).removeAt(index - 1);
                    break;
                case 1:
                    ((IndexedMap) source).removeAt(index - 1);
                    break;
                default:
                    ((IndexedSet) source).removeAt(index - 1);
            }


            // Shrinking the snapshot size keeps the iteration bound equal to the remaining element
            // count.
            this.size--;
            this.canRemove = false;
        } else {
            ErrorLogger.reportIllegalState("Call next() before removing an element.");
        }
    }

    public CollectionIterator(IndexedSet source) {
        this(source.size);
        this.kind = 2;
        this.source = source;
    }

    /**
     * Mode 0 iterates keys and 1 iterates values; both branches store the same source.
     */
    public CollectionIterator(IndexedMap source, byte mode) {
        this(source.size);
        kind = mode;
        switch (mode) {
            case 1:
                this.source = source;
                return;
        }
        this.source = source;
    }

    /**
     * Leaves `source` null and `kind` 0, so `next()` fails unless both are set afterwards.
     */
    public CollectionIterator(int size) {
        this.size = size;
    }
}
