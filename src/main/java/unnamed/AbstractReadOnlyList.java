/*
 * A read-only List base whose equality, hashing and index searches are all computed by walking
 * iterator() or a list iterator, while every add, insert, remove or set throws
 * UnsupportedOperationException. Forward iteration goes through ValueIterator, positioned
 * iteration through IndexedListIterator starting at the given index, and subList wraps this list
 * in a SubList view over the requested range.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class AbstractReadOnlyList extends AbstractReadOnlyCollection implements List {

    private static final int maxArraySize = 2147483639;

    public static final ListCompanion Companion = new ListCompanion();

    public AbstractReadOnlyList() {
    }

    public AbstractReadOnlyList(int i) {
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof List))
            return false;

        // Casting to Collection is enough because every List is one, and checking the sizes first
        // means the paired walk below never runs past the end of the other list.
        Collection collection = (Collection) other;
        if (size() != collection.size())
            return false;
        Iterator otherIt = collection.iterator();
        for (Iterator<Object> it = iterator(); it.hasNext(); ) {
            // Elements are compared pairwise in order with ChartUtil.areEqual, so the first
            // mismatch ends the scan with false.
            if (!ChartUtil.areEqual(it.next(), otherIt.next())) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        for (Iterator<Object> it = iterator(); it.hasNext(); ) {
            Object element = it.next();
            // Starts at 1, multiplies by 31 and adds each element's hash, with null counting as 0;
            // e.g. [a, null] gives (31 + h(a)) * 31.
            hash = hash * 31 + (element != null ? element.hashCode() : 0);
        }
        return hash;
    }

    @Override
    public ListIterator<Object> listIterator() {
        return new IndexedListIterator(this, 0);
    }

    @Override
    public ListIterator<Object> listIterator(int index) {
        return new IndexedListIterator(this, index);
    }

    @Override
    public Iterator<Object> iterator() {
        return new ValueIterator(this, (byte) 0);
    }

    @Override
    public void add(int index, Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean addAll(int index, Collection values) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object remove(int index) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Object set(int index, Object element) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public int indexOf(Object element) {
        int index = 0;
        for (Iterator<Object> it = iterator(); it.hasNext(); ) {
            // Counts positions while walking forward, so the first matching element wins; -1 means
            // nothing matched.
            if (ChartUtil.areEqual(it.next(), element)) return index;
            index++;
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object element) {
        for (ListIterator<Object> it = listIterator(size()); it.hasPrevious(); ) {
            // Walking backwards from size(), nextIndex() after a matching previous() is that
            // element's own index, so the last occurrence is found first; e.g. a match in the
            // final slot of a 3-element list returns 2.
            if (ChartUtil.areEqual(it.previous(), element)) return it.nextIndex();
        }
        return -1;
    }

    @Override
    public List<Object> subList(int fromIndex, int toIndex) {
        return new SubList(this, fromIndex, toIndex);
    }
}
