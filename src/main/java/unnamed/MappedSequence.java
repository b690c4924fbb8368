/*
 * Iterable source pairing a source object with a transform, where kind decides which iterator type
 * iterator() builds; each call returns a new iterator given this object.
 */
package unnamed;

import java.util.Iterator;

public final class MappedSequence implements IterableSource {

    public final Object source;
    public final Object transform;
    public final byte kind;

    public MappedSequence(IterableSource sequence, Mapper transformer) {
        // This constructor always uses kind 2, so its sequences iterate through MapIterator.
        this.kind = 2;
        this.source = sequence;
        this.transform = transformer;
    }

    public MappedSequence(Object s, Object func, byte k) {
        this.kind = k;
        this.source = s;
        this.transform = func;
    }

    @Override
    public final Iterator iterator() {
        switch(this.kind){
            case 0:
                return new ListIterator2(this);
            case 1:
                return new LazySequenceIterator(this);
            default:
                return new MapIterator(this);
        }
    }
}
