/*
 * Presents the keys of a ListenerMarker as a Set view that reads and removes through the map and
 * refuses additions. Size comes from the map's count and elements from keyAt by index, so the
 * loops over elements walk indexes 0 to count-1, and removals or clear change the map itself.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySet implements Set {
    public final ListenerMarker map;

    public MapKeySet(ListenerMarker map) {
        this.map = map;
    }

    @Override
    public final boolean add(Object object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection set) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean contains(Object object) {
        return map.containsKey(object);
    }

    @Override
    public final boolean containsAll(Collection set) {
        return map.containsAllKeys(set);
    }

    @Override
    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof Set) {
                Set other = (Set) object;
                try {
                    // Equal when the other set has the same size and every one of its elements is
                    // a key here; since a Set has no duplicates, that means the same members.
                    // Example: keys {a, b} against {b, a} passes both checks.
                    if (map.count == other.size() && map.containsAllKeys(other)) {
                        return true;
                    }
                } catch (NullPointerException | ClassCastException e) {
                    // elements that cannot be compared make the sets unequal
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = 0;
        // Sum of the element hash codes, with null counted as 0, as the Set contract requires, so
        // that equal sets of other kinds hash alike.
        for (int i = map.count - 1; i >= 0; i--) {
            Object key = map.keyAt(i);
            result += key == null ? 0 : key.hashCode();
        }
        return result;
    }

    @Override
    public final boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new CollectionIterator(map, (byte) 0);
    }

    @Override
    public final boolean remove(Object object) {
        // A negative index means the key is absent; the map is left unchanged and false is
        // returned.
        int index = map.indexOfKey(object);

        if (index >= 0) {
            map.removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection set) {
        return map.removeAllKeys(set);
    }

    @Override
    public final boolean retainAll(Collection set) {
        return map.retainAllKeys(set);
    }

    @Override
    public final int size() {
        return map.count;
    }

    @Override
    public final Object[] toArray(Object[] a) {
        int s = map.count;
        // A too-short array is replaced by a new one of the same component type sized to count.
        // For example, a length-0 String[] with 3 keys yields a new String[3].
        Object[] resultArray = a.length >= s ? a
                : (Object[]) Array.newInstance(a.getClass().getComponentType(), s);

        for (int i = 0; i < s; i++) {
            resultArray[i] = map.keyAt(i);
        }

        // mark the end when the given array is larger than the set
        if (resultArray.length > s) {
            resultArray[s] = null;
        }

        return resultArray;
    }

    @Override
    public final Object[] toArray() {
        int len = map.count;
        Object[] result = new Object[len];
        for (int i = 0; i < len; i++) {
            result[i] = map.keyAt(i);
        }
        return result;
    }
}
