/*
 * Lazy sequence that pairs a source ItemSequence with an ElementFunction and a boolean flag; each
 * iterator() call builds a new FilteringIterator over this object.
 */
package unnamed;

import java.util.Iterator;

public final class TransformedIterable implements ItemSequence {

    public final ItemSequence source;
    public final boolean status;

    public final ElementFunction transform;

    public TransformedIterable(ItemSequence source, boolean z, ElementFunction transform) {
        this.source = source;
        this.status = z;
        this.transform = transform;
    }

    @Override
    public final Iterator iterator() {
        return new FilteringIterator(this);
    }
}
