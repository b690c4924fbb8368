/*
 * Array-backed, growable random-access list: elements holds the items in slots 0 to size-1, and
 * slots freed by removals are nulled. Public List methods check readOnly and bounds, then delegate
 * to internal helpers that shift the array and bump modCount on structural changes. EMPTY is a
 * shared read-only instance, and subList returns a VertexSubList over the same array.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class VertexList extends BaseList implements RandomAccess, Serializable {
    /**
     * Backing store; only slots below size are live, and its capacity grows in makeRoom.
     */
    public Object[] elements;
    public int size;
    /**
     * When true, every public mutator throws via checkWritable; in this class it is set only for
     * EMPTY.
     */
    public boolean readOnly;
    public static final VertexList EMPTY;

    /**
     * Skips bounds and writability checks, so callers such as removeAt do them first. It shifts
     * the tail left by one and nulls the freed last slot; for example, removing index 1 from
     * [a,b,c] gives [a,c] with slot 2 cleared.
     */
    public final Object removeInternal(int index) {
        this.modCount++;
        Object element = this.elements[index];
        ArrayCopies.copyInto(this.elements, index, this.elements, index + 1, this.size);
        this.elements[--this.size] = null;
        return element;
    }

    // Grows the backing array if needed and shifts the tail to open a gap of count slots at index.
    public final void makeRoom(int index, int count) {
        int newSize = this.size + count;
        // A sum above Integer.MAX_VALUE wraps negative, and that is reported as OutOfMemoryError
        // rather than as an index error.
        if (newSize < 0) {
            throw new OutOfMemoryError();
        }
        // Reallocates only when the new size exceeds capacity; Arrays.copyOf keeps the existing
        // items and pads with nulls.
        if (newSize > this.elements.length) {
            int length = this.elements.length;
            int capacity = Companion.newCapacity(length, newSize);
            Object[] grown = Arrays.copyOf(this.elements, capacity);
            this.elements = grown;
        }
        // The tail from index to size moves right by count before size is bumped, so the old end
        // bounds the copy; slots in the gap keep stale values until the caller fills them.
        ArrayCopies.copyInto(this.elements, index + count, this.elements, index, this.size);
        this.size += count;
    }

    /**
     * Performs no checks; bumps modCount, opens one slot and stores the element.
     */
    public final void insertElement(int index, Object element) {
        this.modCount++;
        this.makeRoom(index, 1);
        this.elements[index] = element;
    }

    // Removes count elements starting at start.
    public final void removeRangeInternal(int start, int count) {
        // A zero-length removal leaves modCount unchanged, so clear on an empty list is not a
        // structural change.
        if (count > 0) {
            this.modCount++;
        }
        // Moves the elements after the range down to start, then clears the last count slots,
        // which now hold duplicates.
        ArrayCopies.copyInto(this.elements, start, this.elements, start + count, this.size);
        Object[] array = this.elements;
        int oldSize = this.size;
        CurveUtil.clearRange(array, oldSize - count, oldSize);
        this.size -= count;
    }

    public final void checkWritable() {
        if (this.readOnly) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Relies on count equalling the number of items the iterator yields; the array is widened
     * before any item is read.
     */
    public final void insertCollection(int index, int count, Collection collection) {
        this.modCount++;
        this.makeRoom(index, count);
        Iterator iterator = collection.iterator();
        int offset = 0;
        while (offset < count) {
            this.elements[index + offset] = iterator.next();
            ++offset;
        }
    }

    /**
     * A negative capacity is rejected through ErrorLog.fail; zero is allowed, and the array grows
     * on the first add.
     */
    public VertexList(int capacity) {
        super(0);
        if (capacity < 0) {
            ErrorLog.fail("capacity must be non-negative.");
            throw null;
        }
        this.elements = new Object[capacity];
    }

    // Keeps the elements of the range whose membership in collection equals keep; returns how many were removed.
    public final int filterElements(int start, int count, Collection collection, boolean keep) {
        // Compacts in place: each kept item is written at start+kept, which never passes position,
        // so nothing is overwritten before it is read. Example: for [a,b,c,d] with collection
        // {b,d} and keep false, the list becomes [a,c] with kept 2 and removed 2.
        int kept = 0;
        int offset = 0;
        while (offset < count) {
            int position = start + offset;
            boolean contained = collection.contains(this.elements[position]);
            if (contained == keep) {
                Object[] array = this.elements;
                array[kept + start] = array[position];
                ++kept;
            }
            ++offset;
        }
        int removed = count - kept;
        // Shifts the elements after the range down to close the gap, then clears the removed
        // number of stale tail slots.
        ArrayCopies.copyInto(this.elements, start + kept, this.elements, start + count, this.size);
        Object[] array = this.elements;
        int oldSize = this.size;
        CurveUtil.clearRange(array, oldSize - removed, oldSize);
        if (removed > 0) {
            this.modCount++;
        }
        this.size -= removed;
        return removed;
    }

    /**
     * Exposes the inherited modCount of list to other classes.
     */
    public static final int getModCount(VertexList list) {
        return list.modCount;
    }

    static {
        // Shared zero-capacity list marked read-only, so any mutation through EMPTY throws
        // UnsupportedOperationException.
        VertexList list = new VertexList(0);
        list.readOnly = true;
        EMPTY = list;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final void add(int index, Object element) {
        this.checkWritable();
        // The position check, unlike the element check in get, admits index == size so the item
        // can be appended.
        Companion.checkPositionIndex(index, this.size);
        this.modCount++;
        this.makeRoom(index, 1);
        this.elements[index] = element;
    }

    @Override
    public final boolean addAll(int index, Collection collection) {
        this.checkWritable();
        Companion.checkPositionIndex(index, this.size);
        // Returns true whenever the collection is non-empty, since every item is inserted.
        int count = collection.size();
        this.insertCollection(index, count, collection);
        return count > 0;
    }

    @Override
    public final Object removeAt(int index) {
        this.checkWritable();
        Companion.checkElementIndex(index, this.size);
        return this.removeInternal(index);
    }

    @Override
    public final void clear() {
        this.checkWritable();
        // Clearing reuses the range removal, which nulls every live slot and resets size to 0.
        this.removeRangeInternal(0, this.size);
    }

    @Override
    public final boolean equals(Object object) {
        // Equal to any List of the same size whose items match pairwise under ChartUtil.areEqual,
        // whatever that list's class.
        if (object == this) {
            return true;
        }
        if (object instanceof List) {
            List other = (List) object;
            Object[] array = this.elements;
            int count = this.size;
            if (count == other.size()) {
                int index = 0;
                while (index < count) {
                    if (ChartUtil.areEqual(array[index], other.get(index))) {
                        ++index;
                        continue;
                    }
                    return false;
                }
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int indexOf(Object object) {
        int index = 0;
        while (index < this.size) {
            if (ChartUtil.areEqual(this.elements[index], object)) {
                return index;
            }
            ++index;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object object) {
        // Starts past the end and pre-decrements, so the first slot checked is size-1; an empty
        // list returns -1 at once.
        int index = this.size;
        while (--index >= 0) {
            if (!ChartUtil.areEqual(this.elements[index], object)) continue;
            return index;
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator(int index) {
        Companion.checkPositionIndex(index, this.size);
        return new VertexListIterator(this, index);
    }

    @Override
    public final boolean add(Object object) {
        this.checkWritable();
        // Appending is an insert at index size, so makeRoom shifts nothing.
        int index = this.size;
        this.modCount++;
        this.makeRoom(index, 1);
        this.elements[index] = object;
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        this.checkWritable();
        int count = collection.size();
        this.insertCollection(this.size, count, collection);
        return count > 0;
    }

    @Override
    public final boolean isEmpty() {
        return this.size == 0;
    }

    @Override
    public final boolean remove(Object object) {
        this.checkWritable();
        // Only the first match is removed.
        int index = this.indexOf(object);
        if (index >= 0) {
            this.removeAt(index);
        }
        return index >= 0;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        this.checkWritable();
        int count = this.size;
        // Keeps the items not in collection; returns true only if something was dropped.
        return this.filterElements(0, count, collection, false) > 0;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        this.checkWritable();
        int count = this.size;
        // Keeps the items in collection; returns true only if something was dropped.
        return this.filterElements(0, count, collection, true) > 0;
    }

    @Override
    public final Iterator iterator() {
        return this.listIterator(0);
    }

    @Override
    public final ListIterator listIterator() {
        return this.listIterator(0);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        Companion.checkRangeIndexes(fromIndex, toIndex, this.size);
        // The view is handed the backing array itself, with fromIndex, the range length, and this
        // list as its root.
        return new VertexSubList(this.elements, fromIndex, toIndex - fromIndex, null, this);
    }

    @Override
    public final Object set(int index, Object element) {
        // Replaces the item in place and leaves modCount unchanged, since size does not change.
        this.checkWritable();
        Companion.checkElementIndex(index, this.size);
        Object[] array = this.elements;
        Object previous = array[index];
        array[index] = element;
        return previous;
    }

    @Override
    public final Object get(int index) {
        Companion.checkElementIndex(index, this.size);
        return this.elements[index];
    }

    @Override
    public final int hashCode() {
        Object[] array = this.elements;
        int count = this.size;
        // Uses the recurrence of the List hashCode contract, h = 31*h + itemHash with null counted
        // as 0, so [] gives 1 and [null] gives 31.
        int hash = 1;
        for (int i = 0; i < count; ++i) {
            Object element = array[i];
            hash = hash * 31 + (element != null ? element.hashCode() : 0);
        }
        return hash;
    }

    @Override
    public final String toString() {
        return CurveUtil.rangeToString(this.elements, 0, this.size, this);
    }

    @Override
    public final Object[] toArray() {
        // Copies only slots 0 to size-1, not the spare capacity.
        return ArrayCopies.copyOfRange(this.elements, 0, this.size);
    }

    @Override
    public final Object[] toArray(Object[] target) {
        int length = target.length;
        int count = this.size;
        Object[] source = this.elements;
        // A target that is too small is not filled; instead a new array of the target's runtime
        // type and exact length is returned.
        if (length < count) {
            return Arrays.copyOfRange(source, 0, count, target.getClass());
        }
        ArrayCopies.copyInto(source, 0, target, 0, count);
        int currentSize = this.size;
        // When the target has spare room, the slot right after the last item is set to null, as
        // the Collection.toArray contract asks; slots beyond it keep their contents.
        if (currentSize < target.length) {
            target[currentSize] = null;
        }
        return target;
    }
}
