/*
 * Insertion-ordered map kept as a doubly linked list of LinkedEntry nodes from head to tail, with
 * size counting the nodes. Lookups scan the list, so putIfAbsent costs time in proportion to size.
 * Every iterator handed out is recorded as a weak key in iterators, so it can still be collected
 * once callers drop it.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public final class LinkedIterableMap implements Iterable {

    public LinkedEntry head;
    public LinkedEntry tail;
    public final WeakHashMap iterators = new WeakHashMap();
    public int size = 0;

    public final Object putIfAbsent(Object key, StoredValue value) {
        LinkedEntry existing;
        // The loop has no body; it only advances until a node with an equal key is found or the
        // list ends.
        for (existing = this.head; existing != null && !existing.key.equals(key); existing = existing.next) {
        }

        // An existing key keeps its value and that value is returned; the new value is discarded.
        if (existing != null) {
            return existing.value;
        } else {
            LinkedEntry newEntry = new LinkedEntry(key, value);
            ++this.size;
            LinkedEntry last = this.tail;
            // A null tail means the list is empty, so the new node becomes both head and tail;
            // otherwise it is linked after the old tail. Either way null signals an insertion.
            if (last == null) {
                this.head = newEntry;
                this.tail = this.head;
                return null;
            } else {
                last.next = newEntry;
                newEntry.previous = last;
                this.tail = newEntry;
                return null;
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LinkedIterableMap)) {
            return false;
        } else {
            LinkedIterableMap otherMap = (LinkedIterableMap)other;
            // Equal maps need the same entries in the same order; a size mismatch ends the check
            // early.
            if (this.size != otherMap.size) {
                return false;
            } else {
                Iterator thisIterator = this.iterator();
                Iterator otherIterator = otherMap.iterator();

                while(true) {
                    EntryIterator entries = (EntryIterator)thisIterator;
                    if (entries.hasNext() && otherIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)entries.next();
                        Object otherEntry = otherIterator.next();
                        if ((entry != null || otherEntry == null) && (entry == null || entry.equals(otherEntry))) {
                            continue;
                        }

                        return false;
                    }

                    // Reaching here means one side ran out, so the maps are equal only if both
                    // iterators are exhausted.
                    return !entries.hasNext() && !((EntryIterator)otherIterator).hasNext();
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        Iterator iterator = this.iterator();

        int hash;
        // Summing entry hashes makes the result independent of order, e.g. entries hashing to 3
        // and 5 give 8 either way.
        for(hash = 0; ((EntryIterator)iterator).hasNext(); hash += ((Map.Entry)((EntryIterator)iterator).next()).hashCode()) {
        }

        return hash;
    }

    @Override
    public final Iterator iterator() {
        LinkedEntry first = this.head;
        LinkedEntry last = this.tail;
        EntryIterator iterator = new EntryIterator();
        iterator.expectedEnd = last;
        iterator.nextEntry = first;
        this.iterators.put(iterator, false);
        return iterator;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator iterator = this.iterator();

        while(((EntryIterator)iterator).hasNext()) {
            builder.append(((Map.Entry)((EntryIterator)iterator).next()).toString());
            if (((EntryIterator)iterator).hasNext()) {
                builder.append(", ");
            }
        }

        builder.append("]");
        return builder.toString();
    }
}
