/*
 * Presents the delegate list's ListIterator in reverse: next and previous, hasNext and hasPrevious
 * are swapped, and indexes are mirrored.
 */
package unnamed;

import java.util.ListIterator;

public final class ReverseListIterator implements ListIterator, zi0 {

    public final ReversedListView list;
    public final ListIterator iterator;

    public ReverseListIterator(ReversedListView list, int index) {
        this.list = list;
        this.iterator = this.list.delegate.listIterator(mk.E0(index, this.list));
    }

    @Override
    public final void add(Object o) {
        this.iterator.add(o);
        // Stepping back after the insert leaves the new element just behind the reversed cursor,
        // so the following next skips it and previous returns it.
        this.iterator.previous();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasPrevious();
    }

    @Override
    public final boolean hasPrevious() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return this.iterator.previous();
    }

    @Override
    public final int nextIndex() {
        // Indexes mirror through size - 1: in a 5-element list with the delegate at its end,
        // previousIndex 4 gives nextIndex 0.
        return this.list.size() - 1 - this.iterator.previousIndex();
    }

    @Override
    public final Object previous() {
        return this.iterator.next();
    }

    @Override
    public final int previousIndex() {
        return this.list.size() - 1 - this.iterator.nextIndex();
    }

    @Override
    public final void remove() {
        this.iterator.remove();
    }

    @Override
    public final void set(Object o) {
        this.iterator.set(o);
    }


}
