/*
 * Walks a sequence in which the first value comes from the sequence's source supplier and each
 * later value comes from applying its transform to the value before. A null result ends the
 * sequence. Both hasNext and next compute a value only when the state is negative, so values are
 * produced one at a time as they are asked for.
 */
package unnamed;

import java.util.Iterator;

public final class LazySequenceIterator implements Iterator, KMappedMarker {
    public Object current;
    public final MappedSequence sequence;
    // -2: nothing computed yet, -1: next value pending, 0: finished, 1: value ready
    public int state;

    public LazySequenceIterator(final MappedSequence sequence) {
        this.sequence = sequence;
        this.state = -2;
    }

    /**
     * On the first call the supplier gives the seed; after that the mapper turns the current value
     * into the next one, and a null from either sets the finished state.
     */
    public final void computeNext() {
        Object next;
        if (this.state == -2) {
            next = ((ValueSupplier) this.sequence.source).invoke();
        }
        else {
            next = ((ValueMapper) this.sequence.transform).invoke(this.current);
        }
        this.current = next;
        int state;
        if (next == null) {
            state = 0;
        }
        else {
            state = 1;
        }
        this.state = state;
    }

    @Override
    public final boolean hasNext() {
        if (this.state < 0) {
            this.computeNext();
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state < 0) {
            this.computeNext();
        }
        if (this.state == 0) {
            ErrorLogger.noSuchElement();
            return null;
        }
        Object current = this.current;
        // Marking the next value pending makes the following hasNext or next call run the mapper
        // on the value just returned.
        this.state = -1;
        return current;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
