/*
 * Stores two floats in one long, the first in the high 32 bits and the second in the low 32 bits,
 * so equality and hashing act on raw bits.
 */
package unnamed;

public final class PackedFloatPair {
    public final long bits;

    public PackedFloatPair(long bits) {
        this.bits = bits;
    }

    public static long pack(float x, float y) {
        long high = Float.floatToRawIntBits(x);
        // The mask stops sign extension: y = -1.0f has raw bits 0xBF800000, which widened without
        // the mask would set every bit of the high half and wipe x.
        return Float.floatToRawIntBits(y) & 0xffffffffL | high << 32;
    }

    public static String format(long packed) {
        return "(" + Float.intBitsToFloat((int) (packed >> 32)) + ", " + Float.intBitsToFloat((int) (packed & 0xffffffffL)) + ")";
    }

    public final boolean equals(Object obj) {
        return (obj instanceof PackedFloatPair) && this.bits == ((PackedFloatPair) obj).bits;
    }

    public final int hashCode() {
        long packedBits = this.bits;
        // Folds both halves together by XOR; because the raw bits are compared, 0.0f and -0.0f
        // pairs are not equal.
        return (int) (packedBits ^ (packedBits >>> 32));
    }

    public final String toString() {
        long packedBits = this.bits;
        float firstValue = Float.intBitsToFloat((int) (packedBits >> 32));
        float secondValue = Float.intBitsToFloat((int) (packedBits & 4294967295L));
        return "(" + firstValue + ", " + secondValue + ")";
    }
}
