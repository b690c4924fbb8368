/*
 * Walks a ListenerMarker by index and returns itself from next() as the current Map.Entry, so key,
 * value, setValue and remove all read or change the container at the current index. The entry
 * methods work only after next() sets entryValid. Before that, or after remove(), they log an
 * unsupported-operation error and return a neutral value.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator implements Iterator, Map.Entry {
    /**
     * Starts at -1 so the first next() moves to index 0.
     */
    public int index;
    /**
     * The last valid index: an empty container of size 0 gives -1, so hasNext() is false at once.
     */
    public int lastIndex;
    public boolean entryValid;
    public final ListenerMarker container;

    public EntryIterator(ListenerMarker map) {
        this.container = map;
        this.lastIndex = map.size - 1;
        this.index = -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!entryValid) {
            ErrorLogger.logUnsupported("This container does not support retaining Map.Entry objects");
            return false;
        } else if (!(obj instanceof Map.Entry)) {
            return false;
        } else {
            Map.Entry entry = (Map.Entry) obj;
            return ChartUtil.equal(entry.getKey(), container.keyAt(index)) && ChartUtil.equal(entry.getValue(), container.valueAt(index));
        }
    }

    @Override
    public final Object getKey() {
        if (entryValid) {
            return container.keyAt(index);
        } else {
            ErrorLogger.logUnsupported("This container does not support retaining Map.Entry objects");
            return null;
        }
    }

    @Override
    public final Object getValue() {
        if (entryValid) {
            return container.valueAt(index);
        } else {
            ErrorLogger.logUnsupported("This container does not support retaining Map.Entry objects");
            return null;
        }
    }

    @Override
    public final boolean hasNext() {
        return index < lastIndex;
    }

    @Override
    public final int hashCode() {
        if (entryValid) {
            int hash = 0;
            Object key = container.keyAt(index);
            Object value = container.valueAt(index);
            // Follows the Map.Entry contract: key hash XOR value hash, with a null counting as 0.
            return (key == null ? 0 : key.hashCode()) ^ (value == null ? hash : value.hashCode());
        } else {
            ErrorLogger.logUnsupported("This container does not support retaining Map.Entry objects");
            return 0;
        }
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            index++;
            entryValid = true;
            return this;
        } else {
            ErrorLogger.failNoSuchElement();
            return null;
        }
    }


    @Override
    public final void remove() {
        if (!entryValid) {
            throw new IllegalStateException();
        }

        // Stepping index back makes the following next() revisit the same slot, and lastIndex
        // shrinks with the size; e.g. removing at index 2 of 5 leaves index 1 and lastIndex 3.
        container.removeAt(index);
        index--;
        lastIndex--;
        // Cleared so that a second remove() without a next() in between throws
        // IllegalStateException.
        entryValid = false;
    }

    @Override
    public final Object setValue(Object value) {
        if (entryValid) {
            return container.setValueAt(index, value);
        } else {
            ErrorLogger.logUnsupported("This container does not support retaining Map.Entry objects");
            return null;
        }
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
