/*
 * A growable long array behind the PrimitiveBuilder contract. values holds the room and size
 * counts the filled slots from index 0. ensureCapacity grows the room before writes, and snapshot
 * hands out a copy trimmed to the filled part.
 */
package unnamed;

import java.util.Arrays;

public final class LongArrayBuffer extends PrimitiveBuilder {
    /**
     * Its length may exceed size, and slots at or past size hold no data. It must not be null when
     * ensureCapacity or snapshot runs, because both read it.
     */
    public long[] values;
    public int size;

    @Override
    public final Object snapshot() {
        long[] result = values;
        int size = this.size;
        // The snapshot is a copy trimmed to size, so later writes to the builder never change it.
        long[] result2 = Arrays.copyOf(result, size);
        return result2;
    }

    @Override
    public final void ensureCapacity(int i) {
        long[] data = values;
        if (data.length < i) {
            // Grows to the larger of the request and double the current length. Length 8
            // requesting 10 gives 16; requesting 20 gives 20. A zero-length array doubles to 0, so
            // the request wins.
            int length = data.length * 2;
            if (i < length) {
                i = length;
            }
            values = Arrays.copyOf(data, i);
        }
    }

    @Override
    public final int size() {
        return size;
    }
}
