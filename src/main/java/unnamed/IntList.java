/*
 * Growable int buffer where values holds the storage and size counts the used slots; snapshot
 * returns a copy trimmed to size.
 */
package unnamed;

import java.util.Arrays;

public final class IntList extends PrimitiveBuilder {
    public int[] values;
    public int size;

    @Override // unnamed.PrimitiveBuilder
    public final Object snapshot() {
        return Arrays.copyOf(this.values, this.size);
    }

    @Override // unnamed.PrimitiveBuilder
    public final void ensureCapacity(int min) {
        int[] current = this.values;
        // Grows to the larger of min and double the current length: length 4 with min 5 becomes 8,
        // with min 20 becomes 20, and an empty array with min 3 becomes 3.
        if (current.length < min) {
            int doubled = current.length * 2;
            this.values = Arrays.copyOf(current, min < doubled ? doubled : min);
        }
    }

    @Override // unnamed.PrimitiveBuilder
    public final int size() {
        return this.size;
    }
}
