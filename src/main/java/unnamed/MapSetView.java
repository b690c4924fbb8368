/*
 * Set view over a map whose behavior depends on kind. Kind 0 wraps a ListenerMarker, reporting its
 * size field and iterating with ListenerMarkerIterator. Every other kind iterates and sizes the
 * map as a ComparableMap. Only kind 1 also overrides add, contains, remove and clear, turning
 * Map.Entry arguments into get, put and remove calls on the backing map, so changes through the
 * view write through to the map. Other kinds use AbstractSet's defaults for those methods, which
 * work through the iterator.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapSetView extends AbstractSet {
    /**
     * 0 selects ListenerMarker behavior. 1 enables entry-based changes. Other values get only
     * ComparableMap iteration and size.
     */
    public final byte kind;
    public final Map backingMap;

    public MapSetView(Map map, byte kind)
    {
        super();

        this.kind = kind;
        backingMap = map;
    }

    @Override
    public boolean add(Object element) {
        switch (kind) {
            case 1:
                Map.Entry entry = (Map.Entry) element;
                boolean modified;
                // An entry whose key and value already match reports no change. A present key with
                // a different value is overwritten by put and reports true.
                if (!contains(entry)) {
                    ComparableMap map = (ComparableMap) backingMap;
                    map.put((Comparable) entry.getKey(), entry.getValue());
                    modified = true;
                } else {
                    modified = false;
                }
                return modified;
            default:
                // Other kinds fall back to AbstractCollection.add, which throws
                // UnsupportedOperationException.
                return super.add(element);
        }
    }

    @Override
    public void clear() {
        switch (kind) {
            case 1:
                ((ComparableMap) backingMap).clear();
                break;
            default:
                // The inherited clear removes elements one at a time through the iterator.
                super.clear();
                break;
        }
    }

    @Override
    public boolean contains(Object element) {
        boolean modified;
        switch (kind) {
            case 1:
                Map.Entry entry = (Map.Entry) element;
                ComparableMap map = (ComparableMap) backingMap;
                Object value = map.get(entry.getKey());
                Object value2 = entry.getValue();
                // Looks up the key, then compares values null-safely. An entry with a null value
                // therefore matches whenever get yields null for its key.
                modified = value == value2 || (value != null && value.equals(value2));
                break;
            default:
                modified = super.contains(element);
                break;
        }
        return modified;
    }

    @Override
    public Iterator iterator() {
        byte kind = this.kind;
        Map map = this.backingMap;
        switch (kind) {
            case 0:
                return new ListenerMarkerIterator((ListenerMarker) map);
            default:
                return new ComparableMapIterator((ComparableMap) map);
        }
    }

    @Override
    public boolean remove(Object element) {
        boolean modified;
        switch (kind) {
            case 1:
                Map.Entry entry = (Map.Entry) element;
                if (contains(entry)) {
                    ComparableMap map = (ComparableMap) backingMap;
                    map.remove(entry.getKey());
                    modified = true;
                } else {
                    modified = false;
                }
                break;
            default:
                // The inherited remove scans the iterator for an equal element.
                modified = super.remove(element);
                break;
        }
        return modified;
    }

    @Override
    public final int size() {
        byte kind = this.kind;
        Map map = backingMap;
        int size;
        switch (kind) {
            case 0:
                // Kind 0 reads the ListenerMarker's size field directly.
                size = ((ListenerMarker) map).size;
                break;
            default:
                size = ((ComparableMap) map).size();
                break;
        }

        return size;
    }
}
