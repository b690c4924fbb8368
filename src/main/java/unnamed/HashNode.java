/*
 * Read-only map entry that can be linked to neighbouring nodes and carry a mark flag.
 */
package unnamed;

import java.util.Map;

public final class HashNode implements Map.Entry, ReadOnlyMarker {
    /**
     * Links to neighbouring nodes, set by whatever code chains these entries.
     */
    public HashNode next;
    public HashNode prev;
    public boolean marked;
    public final Object key;
    public final EntryValue value;

    public HashNode(Object key, EntryValue value) {
        this.key = key;
        this.value = value;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof HashNode) {
            HashNode other = (HashNode) obj;
            // Keys are compared with equals but values by identity, so two nodes with equal yet
            // distinct value objects are unequal.
            if (this.key.equals(other.key) && this.value == other.value) {
                return true;
            }
        }
        return false;
    }

    public final Object getKey() {
        return this.key;
    }

    public final Object getValue() {
        return this.value;
    }

    public final int hashCode() {
        // Key hash times 31 plus value hash, e.g. key hash 2 and value hash 5 give 67.
        return this.value.hashCode() + (this.key.hashCode() * 31);
    }

    /**
     * Entries are read-only; every call throws.
     */
    public final Object setValue(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final String toString() {
        return "Entry(key=" + this.key + ", value=" + this.value + ')';
    }
}
