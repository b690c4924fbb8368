/*
 * Wraps a long read as an unsigned 64-bit value, with unsigned ordering and decimal text.
 */
package unnamed;

public final class UnsignedLong implements Comparable {

    public final long value;

    public UnsignedLong(final long value) {
        this.value = value;
    }

    @Override
    public int compareTo(final Object that) {
        // Flipping the sign bit maps unsigned order onto signed order: 0 becomes the smallest
        // signed value and -1 (2^64-1) the largest.
        return ChartUtil.compare(this.value ^ 0x8000000000000000L, ((UnsignedLong) that).value ^ 0x8000000000000000L);
    }

    @Override
    public boolean equals(final Object that) {
        return that instanceof UnsignedLong && this.value == ((UnsignedLong) that).value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public String toString() {
        if (value >= 0) {
            RadixUtil.checkRadix(10);
            return Long.toString(value, 10);
        }
        // For values of 2^63 and above: halve without sign, divide by 10 and double, giving a
        // quotient at most one short and a remainder from 0 to 19. For -1 (18446744073709551615)
        // that is 1844674407370955160 with remainder 15, so the output is 1844674407370955161
        // followed by 5.
        final long quotient = (value >>> 1) / 10L << 1;
        final long remainder = value - quotient * 10L;
        RadixUtil.checkRadix(10);
        final String high = Long.toString(quotient + (remainder >= 10L ? 1 : 0), 10);
        RadixUtil.checkRadix(10);
        final String low = Long.toString(remainder >= 10L ? remainder - 10L : remainder, 10);
        return high.concat(low);
    }

}
