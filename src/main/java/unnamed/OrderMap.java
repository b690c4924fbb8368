/*
 * delete sets garbage; size, keyAt, valueAt and indexOfKey compact whenever it is set, while put
 * and insert compact only when the arrays are full. put appends keys above the last one and hands
 * all others to insert, which overwrites, reuses a deleted slot or shifts the tail. Capacity
 * always comes from the (2^n - 12) / 8 rule used in the constructor and in each growth step.
 */
package unnamed;

import java.util.Arrays;

// Map from long keys to values. Keys are kept sorted in parallel arrays; removed entries are
// marked with a sentinel and compacted lazily.
public final class OrderMap implements Cloneable {

    /**
     * Count of used slots, deleted ones included until compaction; the public size() reports live
     * entries.
     */
    public int size;
    public long[] keys;
    public Object[] values;
    /**
     * Set once any slot holds the deleted sentinel; cleared by every compaction and by clear.
     */
    public boolean garbage;

    public OrderMap() {
        // Capacity from the smallest (2^n - 12) byte block that holds 80 bytes.
        int exp = 4;
        int bytes;
        while (true) {
            bytes = 80;
            if (exp >= 32) {
                break;
            }
            bytes = (1 << exp) - 12;
            if (80 <= bytes) {
                break;
            }
            exp++;
        }
        // The loop stops at exp 7, since 116 is the first (2^n - 12) not below 80, so both arrays
        // start with 116 / 8 = 14 slots.
        int initialSize = bytes / 8;
        this.keys = new long[initialSize];
        this.values = new Object[initialSize];
    }

    /**
     * Stores timeStamp under the key position; the value comes first and the key second.
     */
    public final void put(Long timeStamp, long position) {

        // Keys not above the last one need a sorted insert; larger keys are appended.
        if (size != 0 && position <= this.keys[size - 1]) {
            insert(position, timeStamp);
        } else {
            int index;
            // Compaction runs here only when the arrays are full, so freed slots can make room
            // without growing.
            if (garbage && size >= this.keys.length) {
                int n = this.size;
                long[] k = this.keys;
                Object[] v = this.values;

                int o = 0;
                for (int i = 0; i < n; i++) {
                    final Object val = v[i];
                    if (val != CollectionSentinels.DELETED) {
                        if (i != o) {
                            k[o] = k[i];
                            v[o] = val;
                            v[i] = null;
                        }
                        o++;
                    }
                }

                this.garbage = false;
                n = o;
                this.size = o;
                // After compaction the append slot is the new live count.
                index = n;
            } else {
                index = this.size;
            }

            // Grow the arrays when full, then append.
            if (index >= this.keys.length) {
                // Example: appending at index 14 needs (14 + 1) * 8 = 120 bytes; 116 is too small
                // and 244 fits, so both arrays grow to 244 / 8 = 30 slots.
                int n = (index + 1) * 8;
                for (int exp = 4; exp < 32; exp++) {
                    int block = (1 << exp) - 12;
                    if (n <= block) {
                        n = block;
                        break;
                    }
                }
                int newSize = n / 8;
                this.keys = Arrays.copyOf(this.keys, newSize);
                this.values = Arrays.copyOf(this.values, newSize);
            }

            this.keys[index] = position;
            this.values[index] = timeStamp;
            this.size = index + 1;
        }
    }

    /**
     * Nulls the used value slots so the objects can be collected but keeps both arrays at their
     * capacity; stale keys stay in place.
     */
    public final void clear() {
        var size = this.size;
        var values = this.values;

        for (int i = 0; i < size; ++i) {
            values[i] = null;
        }

        this.size = 0;
        this.garbage = false;
    }

    @Override
    public final OrderMap clone() {
        try {
            OrderMap clone = (OrderMap) super.clone();
            // super.clone copies only the array references, so the arrays are cloned to keep the
            // two maps from sharing storage; the values themselves are still shared.
            clone.keys = this.keys.clone();
            clone.values = this.values.clone();
            return clone;
        } catch (CloneNotSupportedException cnse) {
            throw rethrow(cnse);
        }
    }

    public final Object get(long key) {
        // Deleted slots keep their keys, so the search still runs on sorted data and the sentinel
        // check below turns a deleted match into null.
        int i = ArraySearch.binarySearch(keys, this.size, key);

        if (i >= 0 && this.values[i] != CollectionSentinels.DELETED) {
            return this.values[i];
        } else {
            return null;
        }
    }

    /**
     * Like get, but an absent or deleted key yields the boxed Long -1 instead of null.
     */
    public final Object getOrDefault(long key) {
        int i = ArraySearch.binarySearch(keys, this.size, key);

        if (i >= 0 && this.values[i] != CollectionSentinels.DELETED) {
            return this.values[i];
        }
        return -1L;
    }

    /**
     * Compacts first so the returned position is valid for keyAt and valueAt; an absent key gives
     * the search's negative result.
     */
    public final int indexOfKey(long key) {
        if (garbage) {
            int n = this.size;
            long[] k = this.keys;
            Object[] v = this.values;

            int o = 0;
            for (int i = 0; i < n; i++) {
                final Object val = v[i];
                if (val != CollectionSentinels.DELETED) {
                    if (i != o) {
                        k[o] = k[i];
                        v[o] = val;
                        v[i] = null;
                    }
                    o++;
                }
            }

            this.garbage = false;
            this.size = o;
        }
        return ArraySearch.binarySearch(this.keys, this.size, key);
    }

    public final boolean isEmpty() {
        return size() == 0;
    }

    /**
     * An out-of-range index is reported through ErrorLog and yields 0 rather than an exception;
     * indexes count live entries once compaction has run.
     */
    public final long keyAt(int index) {
        if (index < 0 || index >= this.size) {
            ErrorLog.report("Expected index to be within 0..size()-1, but was " + index);
            return 0;
        }
        if (garbage) {
            int n = this.size;
            long[] k = keys;
            Object[] v = this.values;
            int o = 0;
            for (int i = 0; i < n; i++) {
                final Object val = v[i];
                if (val != CollectionSentinels.DELETED) {
                    if (i != o) {
                        k[o] = k[i];
                        v[o] = val;
                        v[i] = null;
                    }
                    o++;
                }
            }
            this.garbage = false;
            this.size = o;
        }
        return this.keys[index];
    }

    /**
     * Sets the value for key and keeps keys sorted; an existing key, live or deleted, is
     * overwritten in place.
     */
    public final void insert(long key, Object value) {
        var v = CollectionSentinels.DELETED;
        var i = ArraySearch.binarySearch(this.keys, this.size, key);

        if (i >= 0) {
            this.values[i] = value;
            return;
        }

        // A negative search result is the complement of the insertion point, e.g. -3 means the key
        // belongs at index 2.
        int u = ~i;
        int n = this.size;
        // Reuse a deleted slot at the insertion point.
        if (u < n && this.values[u] == v) {
            // Order holds because the slot sits at the insertion point, so its neighbours' keys
            // still bracket the new key.
            this.keys[u] = key;
            this.values[u] = value;
            return;
        }

        // Compacting moves entries, so the insertion point is searched again over the o live
        // entries.
        if (this.garbage && n >= this.keys.length) {
            long[] k = this.keys;
            Object[] vv = this.values;

            int o = 0;
            for (int o2 = 0; o2 < n; o2++) {
                final Object val = vv[o2];
                if (val != v) {
                    if (o2 != o) {
                        k[o] = k[o2];
                        vv[o] = val;
                        vv[o2] = null;
                    }
                    ++o;
                }
            }

            this.garbage = false;
            this.size = o;
            u = ~ArraySearch.binarySearch(this.keys, o, key);
        }

        // Same growth rule as put, applied to size + 1 entries.
        if (this.size >= this.keys.length) {
            int m = (this.size + 1) * 8;
            for (int exp = 4; exp < 32; exp++) {
                int block = (1 << exp) - 12;
                if (m <= block) {
                    m = block;
                    break;
                }
            }
            int newSize = m / 8;
            this.keys = Arrays.copyOf(this.keys, newSize);
            this.values = Arrays.copyOf(this.values, newSize);
        }

        // Shift the tail right by one to open the slot.
        int count = this.size - u;
        // Nothing to shift when the key goes at the end.
        if (count != 0) {
            long[] b = this.keys;
            final int p = u + 1;
            System.arraycopy(b, u, b, p, count);

            Object[] vv = this.values;
            ArrayCopies.copyInto(vv, p, vv, u, this.size);
        }
        this.keys[u] = key;
        this.values[u] = value;
        this.size++;
    }

    /**
     * Deleting an absent or already deleted key changes nothing and leaves garbage as it was.
     */
    public final void delete(long key) {
        int i = ArraySearch.binarySearch(this.keys, this.size, key);
        if (i >= 0) {
            var v = CollectionSentinels.DELETED;
            if (this.values[i] != v) {
                this.values[i] = v;
                garbage = true;
            }
        }
    }

    /**
     * Compacts before answering, so the count excludes deleted entries and slots 0..size-1 hold
     * only live entries in key order.
     */
    public final int size() {

        if (garbage) {
            int n = this.size;
            long[] k = keys;
            Object[] v = this.values;
            int o = 0;
            for (int i = 0; i < n; i++) {
                final Object val = v[i];
                if (val != CollectionSentinels.DELETED) {
                    if (i != o) {
                        k[o] = k[i];
                        v[o] = val;
                        v[i] = null;
                    }
                    o++;
                }
            }
            this.garbage = false;
            this.size = o;
        }
        return size;
    }

    /**
     * Same bounds handling as keyAt, returning null for an out-of-range index.
     */
    public final Object valueAt(int index) {
        if (index < 0 || index >= this.size) {
            ErrorLog.report("Expected index to be within 0..size()-1, but was " + index);
            return null;
        }
        if (garbage) {
            int n = this.size;
            long[] k = keys;
            Object[] v = this.values;
            int o = 0;
            for (int i = 0; i < n; i++) {
                final Object val = v[i];
                if (val != CollectionSentinels.DELETED) {
                    if (i != o) {
                        k[o] = k[i];
                        v[o] = val;
                        v[i] = null;
                    }
                    o++;
                }
            }
            this.garbage = false;
            this.size = o;
        }
        return this.values[index];
    }

    /**
     * size() compacts first, so the loop over keyAt and valueAt reads only live entries; an empty
     * map prints {}.
     */
    public final String toString() {
        if (size() <= 0) {
            return "{}";
        }
        // Sized for about 28 characters per entry.
        StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        int n = this.size;
        int i = 0;
        while (i < n) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(keyAt(i));
            sb.append('=');
            Object value = valueAt(i);
            if (value != sb) {
                sb.append(value);
            } else {
                sb.append("(this Map)");
            }
            i++;
        }
        sb.append('}');
        return sb.toString();
    }

    // Rethrows a checked exception unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
