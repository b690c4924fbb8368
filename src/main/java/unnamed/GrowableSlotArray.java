/*
 * Keeps slots in an AtomicReferenceArray that set swaps for a larger copy when writing past the
 * end; the volatile field lets readers see the newest array, and reads past the end return null.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A container that can grow dynamically and allows random access, like an array.
 */
final public class GrowableSlotArray {

    public GrowableSlotArray(int size) {
        this.array = new AtomicReferenceArray<>(size);
    }

    private volatile AtomicReferenceArray<Object> array;

    public final int size() {
        return this.array.length();
    }

    public final Object get(int index) {
        AtomicReferenceArray<Object> array = this.array;
        return index < array.length() ? array.get(index) : null;
    }

    public final void set(int index, SlotEntry value) {
        AtomicReferenceArray<Object> a = this.array;
        int size = a.length();
        if (index < size) {
            a.set(index, value);
        } else {
            int n = index + 1;
            // New capacity is the larger of double the old size and index + 1: size 4 and index 5
            // gives 8, size 4 and index 10 gives 11.
            int min = n < size * 2 ? size * 2 : n;
            AtomicReferenceArray<Object> b = new AtomicReferenceArray<Object>(min);
            for (int i = 0; i < size; ++i) {
                b.set(i, a.get(i));
            }
            b.set(index, value);
            this.array = b;
        }
    }
}
