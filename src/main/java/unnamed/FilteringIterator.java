/*
 * Lazily walks the source of a TransformedIterable and yields only the elements whose predicate
 * result equals skipEmpty. hasNext and next share the nextItem and nextState pair. calcNext
 * advances the underlying iterator until it finds a match or reaches the end. Removal is not
 * supported.
 */
package unnamed;

import java.util.Iterator;

public final class FilteringIterator implements Iterator, KMappedMarker {

    public final TransformedIterable sequence;

    public final Iterator iterator;

    public Object nextItem;

    // -1: not computed yet, 0: exhausted, 1: nextItem is ready
    public int nextState = -1;

    public FilteringIterator(TransformedIterable transformedIterable) {
        this.sequence = transformedIterable;
        this.iterator = transformedIterable.source.iterator();
    }

    /**
     * An element is kept when the predicate returns the same boolean as skipEmpty, so skipEmpty
     * true keeps matches and false keeps non-matches.
     */
    public final void calcNext() {
        while (true) {
            Iterator it = this.iterator;
            if (it.hasNext()) {
                Object next = it.next();
                TransformedIterable transformedIterable = this.sequence;
                if (((Boolean) transformedIterable.transform.invoke(next)).booleanValue() == transformedIterable.skipEmpty) {
                    this.nextItem = next;
                    this.nextState = 1;
                    return;
                }
            } else {
                this.nextState = 0;
                return;
            }
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.nextState == -1) {
            calcNext();
        }
        if (this.nextState == 1) {
            return true;
        }
        return false;
    }

    @Override // java.util.Iterator
    public final Object next() {
        // Lets next work without a prior hasNext call.
        if (this.nextState == -1) {
            calcNext();
        }
        if (this.nextState != 0) {
            Object obj = this.nextItem;
            // Clearing the item drops the reference, and resetting the state to -1 makes the next
            // call search again rather than return the same element.
            this.nextItem = null;
            this.nextState = -1;
            return obj;
        }
        // Reached only when the source is exhausted (state 0).
        ErrorLogger.throwNoSuchElement();
        return null;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
