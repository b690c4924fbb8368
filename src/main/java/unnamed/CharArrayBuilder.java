/*
 * Growable char buffer; length counts the used chars and snapshot copies just those.
 */
package unnamed;

import java.util.Arrays;

public final class CharArrayBuilder extends PrimitiveBuilder {
    public char[] buffer;
    public int length;

    @Override // unnamed.PrimitiveBuilder
    public final Object snapshot() {
        return Arrays.copyOf(buffer, length);
    }


    @Override // unnamed.PrimitiveBuilder
    public final void ensureCapacity(int j) {
        char[] cArr = this.buffer;
        if (cArr.length < j) {
            // Grows to the larger of the request and twice the current size, so a buffer of 8
            // asked for 10 becomes 16, and asked for 20 becomes 20.
            int i = cArr.length * 2;
            if (j < i) {
                j = i;
            }
            this.buffer = Arrays.copyOf(cArr, j);
        }
    }

    @Override // unnamed.PrimitiveBuilder
    public final int size() {
        return this.length;
    }
}
