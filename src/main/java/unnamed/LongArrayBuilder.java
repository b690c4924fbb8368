/*
 * Growable buffer of longs; build copies the first size values into a LongArrayValue.
 */
package unnamed;

import java.util.Arrays;

public final class LongArrayBuilder extends PrimitiveBuilder {
    public long[] values;
    public int size;

    @Override
    public final Object build() {
        long[] array = Arrays.copyOf(this.values, this.size);
        return new LongArrayValue(array);
    }

    @Override
    public final void ensureCapacity(int i) {
        long[] current = this.values;
        if (current.length < i) {
            int length = current.length * 2;
            if (i < length) {
                i = length;
            }
            current = Arrays.copyOf(current, i);
        }
        this.values = current;
    }

    @Override
    public final int getSize() {
        return this.size;
    }
}
