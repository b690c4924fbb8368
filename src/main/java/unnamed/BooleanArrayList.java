/*
 * Growable boolean array: size counts the filled slots of values, ensureCapacity enlarges the
 * storage and snapshot copies only the filled prefix.
 */
package unnamed;

import java.util.Arrays;

public final class BooleanArrayList extends PrimitiveBuilder
{
    public boolean[] values;
    public int       size;

    @Override
    public final void ensureCapacity(int minCapacity)
    {
        if (values.length >= minCapacity) {
            return;
        }
        // Grows to the larger of double the length and minCapacity: capacity 4 asked for 5 becomes
        // 8, and an empty array gets exactly minCapacity.
        int doubled = values.length * 2;
        values = Arrays.copyOf(values, minCapacity < doubled ? doubled : minCapacity);
    }

    @Override
    public final Object snapshot()
    {
        return Arrays.copyOf(values, size);
    }

    @Override
    public final int size()
    {
        return size;
    }
}
