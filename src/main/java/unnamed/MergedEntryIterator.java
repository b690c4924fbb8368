package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Iterates first over the entry list of a {@link CountedMap}, then over its overflow map.
 */
public final class MergedEntryIterator implements Iterator {

    public final CountedMap owner;
    public Iterator mapIterator;
    /**
     * Starts at -1 so that the first next() moves to index 0. Indices at or past entryList.size()
     * belong to the overflow map.
     */
    public int index;
    // flag which indicates if next() method was called
    public boolean nextCalled;

    public MergedEntryIterator(CountedMap countedMap) {
        this.owner = countedMap;
        this.index = -1;
    }

    public Iterator getMapIterator() {
        Iterator iterator = this.mapIterator;
        if (iterator == null) {
            // The overflow iterator is created lazily, on first need, and reused after that.
            iterator = owner.overflowMap.entrySet().iterator();
            this.mapIterator = iterator;
        }
        return iterator;
    }

    @Override
    public boolean hasNext() {

        final boolean condition1 = index + 1 < owner.entryList.size();
        if (condition1) {
            return true;
        }

        final boolean condition2 = owner.overflowMap.isEmpty();

        if (!condition2) {
            final Iterator mapEntryIterator = getMapIterator();
            boolean condition3 = mapEntryIterator.hasNext();

            return condition3;
        }

        return false;
    }

    @Override
    public Object next() {

        nextCalled = true;

        ++index;

        if (index < owner.entryList.size()) {
            return (Map.Entry) (owner.entryList.get(index));
        } else {
            return (Map.Entry) getMapIterator().next();
        }
    }

    /**
     * Removes the last element returned by {@link Iterator#next()}.
     */
    @Override
    public void remove() {

        // Each next() allows only one remove(). A second call without next() is reported and
        // ignored.
        if (nextCalled) {
            nextCalled = false;
        } else {
            ErrorLogger.fail("remove() was called before next()");
            return;
        }


        // Called before any removal, so a map that cannot be modified rejects the change.
        owner.ensureMutable();

        if (index < owner.entryList.size()) {

            // step back so that next() returns the entry that moved into this slot
            owner.removeEntryAt(index--);
        } else {
            getMapIterator().remove();
        }
    }
}
