/*
 * Growable byte array whose snapshot copies out only its first size bytes. ensureCapacity at least
 * doubles the array when it is too small: length 8 asked for 10 grows to 16, asked for 20 grows to
 * 20.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayBuffer extends PrimitiveBuilder {
    public byte[] buffer;
    public int size;

    @Override // PrimitiveBuilder
    public final Object snapshot() {
        byte[] bArr = this.buffer;
        byte[] copyOf = Arrays.copyOf(bArr, this.size);
        return copyOf;
    }

    @Override // PrimitiveBuilder
    public final void ensureCapacity(int minCapacity) {
        byte[] bArr = this.buffer;
        if (bArr.length < minCapacity) {
            int newCapacity = bArr.length * 2;
            if (minCapacity >= newCapacity) {
                newCapacity = minCapacity;
            }
            byte[] copyOf = Arrays.copyOf(bArr, newCapacity);
            this.buffer = copyOf;
        }
    }

    @Override // PrimitiveBuilder
    public final int size() {
        return this.size;
    }
}
