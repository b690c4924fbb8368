/*
 * Growable float storage in which count marks the used slots. snapshot returns a copy of only
 * those slots, and ensureCapacity grows the array to at least double its size.
 */
package unnamed;

import java.util.Arrays;

public final class FloatArrayBuffer extends PrimitiveBuilder {

    public float[] array;

    public int count;

    @Override // unnamed.PrimitiveBuilder
    public final Object snapshot() {
        return Arrays.copyOf(this.array, this.count);
    }

    @Override // unnamed.PrimitiveBuilder
    public final void ensureCapacity(int i) {
        float[] fArr = this.array;
        if (fArr.length < i) {
            // For example, length 8 needing 10 grows to 16, while needing 20 grows to exactly 20;
            // a zero-length array grows straight to i.
            int length = fArr.length * 2;
            if (i >= length) {
                length = i;
            }
            this.array = Arrays.copyOf(fArr, length);
        }
    }

    @Override // unnamed.PrimitiveBuilder
    public final int size() {
        return this.count;
    }
}
