/*
 * MemoryAccessor that reads and writes booleans, bytes, floats and doubles at raw offsets inside
 * objects, through sun.misc.Unsafe and ReflectionLog helpers. Every method switches on type, but
 * in each of them the case 0 and default branches run the same code, so the type value does not
 * change any result. Floats and doubles are moved as their int and long bit patterns. Booleans and
 * bytes are handled one byte at a time, with the path chosen by ReflectionLog.bigEndian.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
    public final byte type;

    /**
     * The Unsafe instance is handed to the superclass, which keeps it as unsafe; each method casts
     * it back to Unsafe before use.
     */
    public UnsafeMemoryAccessor(Unsafe unsafe, byte type) {
        super(unsafe);
        this.type = type;
    }

    @Override
    public final boolean getBoolean(long targetOffset, Object target) {
        switch (type) {
            case 0:
                if (ReflectionLog.bigEndian) {
                    return ReflectionLog.getBooleanBigEndian(targetOffset, target);
                } else {
                    // On little-endian, the boolean is read as one byte of the aligned 4-byte int
                    // that holds it. The offset is rounded down to a multiple of 4, and the byte's
                    // place inside that int gives the shift. For example, offset 13 reads the int
                    // at 12 and shifts right by (13 & 3) * 8 = 8 bits.
                    long j = (~3L) & targetOffset;
                    int i = (((int) targetOffset) & 3) << 3;
                    // Masking with 255 keeps that single byte, and any non-zero byte reads as
                    // true.
                    return ((byte) ((ReflectionLog.getInt(j, target) >>> i) & 255)) != 0;
                }
            default:
                if (ReflectionLog.bigEndian) {
                    return ReflectionLog.getBooleanBigEndian(targetOffset, target);
                } else {
                    long j = (~3L) & targetOffset;
                    int i = (((int) targetOffset) & 3) << 3;
                    return ((byte) ((ReflectionLog.getInt(j, target) >>> i) & 255)) != 0;
                }
        }
    }

    @Override
    public final double getDouble(long targetOffset, Object target) {
        switch (type) {
            case 0:
                // The 8 bytes are read as a long and reinterpreted with Double.longBitsToDouble,
                // since no direct double read is used.
                return Double.longBitsToDouble(((Unsafe) this.unsafe).getLong(target, targetOffset));
            default:
                return Double.longBitsToDouble(((Unsafe) this.unsafe).getLong(target, targetOffset));
        }
    }

    @Override
    public final float getFloat(long targetOffset, Object target) {
        switch (type) {
            case 0:
                return Float.intBitsToFloat(((Unsafe) this.unsafe).getInt(target, targetOffset));
            default:
                return Float.intBitsToFloat(((Unsafe) this.unsafe).getInt(target, targetOffset));
        }
    }

    @Override
    public final void putBoolean(Object target, long targetOffset, boolean value) {
        switch (type) {
            case 0:
                if (ReflectionLog.bigEndian) {
                    // True is stored as byte 1 and false as 0, which matches the non-zero test
                    // used when reading.
                    ReflectionLog.putByteBigEndian(target, targetOffset, (byte) (value ? 1 : 0));
                    return;
                } else {
                    ReflectionLog.putByteLittleEndian(target, targetOffset, (byte) (value ? 1 : 0));
                    return;
                }
            default:
                if (ReflectionLog.bigEndian) {
                    ReflectionLog.putByteBigEndian(target, targetOffset, (byte) (value ? 1 : 0));
                    return;
                } else {
                    ReflectionLog.putByteLittleEndian(target, targetOffset, (byte) (value ? 1 : 0));
                    return;
                }
        }
    }

    @Override
    public final void putByte(Object target, long targetOffset, byte value) {
        switch (this.type) {
            case 0:
                if (ReflectionLog.bigEndian) {
                    ReflectionLog.putByteBigEndian(target, targetOffset, value);
                    return;
                } else {
                    ReflectionLog.putByteLittleEndian(target, targetOffset, value);
                    return;
                }
            default:
                if (ReflectionLog.bigEndian) {
                    ReflectionLog.putByteBigEndian(target, targetOffset, value);
                    return;
                } else {
                    ReflectionLog.putByteLittleEndian(target, targetOffset, value);
                    return;
                }
        }
    }

    @Override
    public final void putDouble(Object target, long targetOffset, double value) {
        switch (type) {
            case 0: {
                // doubleToLongBits turns every NaN into a single canonical bit pattern before it
                // is written.
                long j = Double.doubleToLongBits(value);
                ((Unsafe) this.unsafe).putLong(target, targetOffset, j);
                return;
            }
            default: {
                long j = Double.doubleToLongBits(value);
                ((Unsafe) this.unsafe).putLong(target, targetOffset, j);
                return;
            }
        }
    }

    @Override
    public final void putFloat(Object target, long targetOffset, float value) {
        switch (type) {
            case 0: {
                // floatToIntBits likewise writes any NaN as the canonical float pattern.
                int i = Float.floatToIntBits(value);
                ((Unsafe) this.unsafe).putInt(target, targetOffset, i);
                return;
            }
            default: {
                int i = Float.floatToIntBits(value);
                ((Unsafe) this.unsafe).putInt(target, targetOffset, i);
                return;
            }
        }
    }

    @Override
    public final boolean supportsUnaligned() {
        // Reports no unaligned support for every type value.
        switch (type) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
