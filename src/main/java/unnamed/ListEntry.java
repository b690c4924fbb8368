/*
 * A mutable key-value entry owned by a ListOwner and ordered by key alone. It follows the
 * Map.Entry rules for equality and hashing, so it equals any other Map.Entry with an equal key and
 * value.
 */
package unnamed;

import java.util.Map;

public final class ListEntry implements Map.Entry, Comparable {
    public final ListOwner owner;
    public final Comparable key;
    public Object value;

    public ListEntry(ListOwner listOwner, Comparable comparable, Object obj) {
        this.owner = listOwner;
        this.key = comparable;
        this.value = obj;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // Orders by key only, so two entries with equal keys compare as 0 even when their values
        // differ.
        return this.key.compareTo(((ListEntry) obj).key);
    }

    @Override // java.util.Map.Entry
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Comparable comparable = this.key;
            if (comparable == null ? key == null : comparable.equals(key)) {
                Object obj2 = this.value;
                Object value = entry.getValue();
                return obj2 == null ? value == null : obj2.equals(value);
            }
        }
        return false;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.key;
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        return this.value;
    }

    @Override // java.util.Map.Entry
    public final int hashCode() {
        Comparable comparable = this.key;
        int iHashCode = comparable == null ? 0 : comparable.hashCode();
        Object obj = this.value;
        // XOR of the key and value hashes, with null counting as 0. This matches the Map.Entry
        // contract, so equal entries from other maps hash alike.
        return iHashCode ^ (obj != null ? obj.hashCode() : 0);
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        // The owner is checked before the value is replaced, so if the check throws, the entry
        // keeps its old value.
        this.owner.checkMutable();
        Object obj2 = this.value;
        this.value = obj;
        return obj2;
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
