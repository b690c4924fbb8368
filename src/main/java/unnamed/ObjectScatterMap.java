/*
 * Open-addressing hash map from Object keys to Object values, with one control byte per slot
 * packed eight to a long beside parallel key (slots) and values arrays. A key's hash gives a 7-bit
 * tag, kept in the control byte of a full slot, and a start index; lookups read eight control
 * bytes at once, compare them all with the tag by word arithmetic, and step further each round
 * until a group holds an empty byte. Capacity, kept in bucketMask, is 0 or a power of two minus
 * one. equals, hashCode and toString walk the control words directly rather than probing.
 */
package unnamed;

import java.util.Arrays;

public final class ObjectScatterMap {
    /**
     * Holds the capacity itself, such as 7 or 15, so index & bucketMask wraps within the table;
     * control byte number bucketMask is the 0xFF sentinel.
     */
    public int bucketMask;

    public long[] control;

    public int growthLeft;

    public int size;

    public Object[] slots;

    public Object[] values;

    /**
     * expectedSize 10 asks for 10 + 9/7 = 11, which allocate rounds to 15 with growthLeft 14; 7
     * would give 7 with growthLeft 6, so it asks for 8, which also rounds to 15; 0 gives 0 +
     * (-1)/7 = 0 in integer division and an empty table.
     */
    public ObjectScatterMap(int expectedSize) {
        long[] unusedControl = LongArrayConstants.emptyGroup;
        this.control = unusedControl;
        Object[] empty = BetfairSession.emptyArray;
        this.slots = empty;
        this.values = empty;
        // Negative sizes are rejected before anything is allocated.
        if (expectedSize < 0) {
            ErrorLog.throwError("Capacity must be a positive value.");
            throw null;
        }
        allocate(expectedSize == 7 ? 1 << 3 : expectedSize + ((expectedSize - 1) / 7));
    }

    public final boolean containsKey(Object key) {
        // The multiply and the fold of the low half into the high bits spread the hash; the low 7
        // bits become the tag compared with control bytes, and the bits above them, shifted down
        // by 7, pick the first probe index.
        int hashCode = (key != null ? key.hashCode() : 0) * -862048943;
        int hash2 = (hashCode ^ (hashCode << 16)) & 0x7F;
        int index = (hashCode ^ (hashCode << 16)) >>> 7 & bucketMask;
        int m = 0;
        while (true) {
            long[] control = this.control;
            int i3 = index >> 3;
            // Reads eight control bytes starting at index even when they straddle two longs; the
            // j2 >> 63 mask is all ones only when i4 > 0, because a Java shift by 64 shifts by 0
            // and would OR in the next word unshifted. Example: index 10 reads bytes 2..7 of
            // control[1] and bytes 0..1 of control[2].
            int i4 = (index & 7) << 3;
            long j2 = -((long) i4);
            long group = (control[i3] >>> i4) | ((control[i3 + 1] << (64 - i4)) & j2 >> 63);
            // bytes of the group that match hash2
            long operand = (hash2 * 0x0101010101010101L ^ group);
            // XOR zeroes each byte equal to the tag and the subtract-and-mask sets the high bit of
            // those bytes; every candidate is checked with ChartUtil.areEqual, so a spurious bit
            // only costs a comparison.
            long iterator = (operand - 0x0101010101010101L) & ~operand & 0x8080808080808080L;
            while (iterator != 0) {
                int i5 = (Long.numberOfTrailingZeros(iterator) >> 3) + index & bucketMask;

                if (ChartUtil.areEqual(slots[i5], key)) {
                    return true;
                }
                // Clears the lowest set bit to move to the next candidate.
                iterator &= (iterator - 1);
            }
            // an empty slot in the group ends the probe
            if ((group & ((~group) << 6) & 0x8080808080808080L) != 0) {
                return false;
            }
            // The step grows by 8 each round, so probes start 8, 24, 48 slots past the first
            // index.
            m += 8;
            index = (index + m) & bucketMask;
        }
    }

    /**
     * Masks the given hash to a start index and returns the first slot whose byte has the high bit
     * set and bit 0 clear, which accepts the 0x80 fill but never the 0xFF sentinel.
     */
    public final int findEmptySlot(int hash) {
        int index = hash & bucketMask;
        int m = 0;
        while (true) {
            long[] control = this.control;
            int i3 = index >> 3;
            int i4 = (index & 7) << 3;
            long j2 = -((long) i4);
            long group = (control[i3] >>> i4) | ((control[i3 + 1] << (64 - i4)) & j2 >> 63);
            long iterator = group & ((~group) << 7) & 0x8080808080808080L;
            if (iterator != 0) {
                return (index + (Long.numberOfTrailingZeros(iterator) >> 3)) & bucketMask;
            }
            m += 8;
            index = (index + m) & bucketMask;
        }
    }

    /**
     * Same probe as containsKey, returning the matching value or null at an empty byte, so null
     * alone cannot tell a missing key from a null value.
     */
    public final Object get(Object key) {
        int hashCode = (key != null ? key.hashCode() : 0) * -862048943;
        int hash2 = (hashCode ^ (hashCode << 16)) & 0x7F;
        int index = (hashCode ^ (hashCode << 16)) >>> 7;
        int m = 0;
        while (true) {
            int i2 = bucketMask & index;
            long[] control = this.control;
            int i3 = i2 >> 3;
            int i4 = (i2 & 7) << 3;
            long j2 = -((long) i4);
            long group = (control[i3] >>> i4) | ((control[i3 + 1] << (64 - i4)) & j2 >> 63);
            long operand = (hash2 * 0x0101010101010101L ^ group);
            long iterator = (operand - 0x0101010101010101L) & ~operand & 0x8080808080808080L;
            while (iterator != 0) {
                int i5 = (Long.numberOfTrailingZeros(iterator) >> 3) + i2 & bucketMask;

                if (ChartUtil.areEqual(slots[i5], key)) {
                    return values[i5];
                }
                iterator &= (iterator - 1);
            }
            if ((group & ((~group) << 6) & 0x8080808080808080L) != 0) {
                return null;
            }
            m += 8;
            // index is masked at the top of the next round instead of here.
            index = i2 + m;
        }
    }

    /**
     * Rounds a positive request up to an all-ones mask of at least 7, so 11 becomes 15 and 3
     * becomes 7; zero or less gives an empty table backed by the shared empty arrays.
     */
    public final void allocate(int newCapacity) {
        Object[] empty = BetfairSession.emptyArray;
        if (newCapacity > 0) {
            long[] unusedControl = LongArrayConstants.emptyGroup;
            if (newCapacity <= 0) {
                newCapacity = 0;
            } else {
                newCapacity = Math.max(7, 0xFFFFFFFF >>> Integer.numberOfLeadingZeros(newCapacity));
            }
        } else {
            newCapacity = 0;
        }
        bucketMask = newCapacity;
        if (newCapacity == 0) {
            long[] unusedControl2 = LongArrayConstants.emptyGroup;
            this.control = unusedControl2;
        } else {
            // Room for capacity + 1 bytes plus up to 7 more, in whole longs: 15 gives 30 & -8 = 24
            // bytes, 3 longs, so an eight-byte read at the last index still has a following word.
            int i2 = ((newCapacity + 15) & -8) >> 3;
            long[] newControl = new long[i2];
            long value = -9187201950435737472L;
            // Every byte starts as 0x80, the value the probes treat as empty.
            Arrays.fill(newControl, 0, i2, value);
            int lastIndex = bucketMask >> 3;
            int i4 = (bucketMask & 7) << 3;
            long j2 = 255L << i4;
            // Puts 0xFF into byte bucketMask, just past the last slot.
            newControl[lastIndex] = (newControl[lastIndex] & ~j2) | j2;
            this.control = newControl;
        }
        int m = bucketMask;
        long[] unusedControl3 = LongArrayConstants.emptyGroup;
        // Allows 7/8 of the capacity, so 15 gives 15 - 1 = 14 and 7 is fixed at 6, minus the
        // entries already counted in size.
        this.growthLeft = (m == 7 ? 6 : m - (m / 8)) - this.size;
        // Key and value arrays hold capacity entries, indices 0 to bucketMask - 1.
        this.slots = newCapacity == 0 ? (Object[]) empty : new Object[newCapacity];
        this.values = newCapacity == 0 ? (Object[]) empty : new Object[newCapacity];
    }

    /**
     * Equal when sizes match and each full slot here has an equal value under the same key in
     * other; a null value needs other to return null from get and also report containsKey.
     */
    @Override
    public final boolean equals(Object other) {
        Object thisValue;
        if (other == this) {
            return true;
        }
        if (!(other instanceof ObjectScatterMap)) {
            return false;
        }
        ObjectScatterMap objectScatterMap = (ObjectScatterMap) other;
        if (objectScatterMap.size != this.size) {
            return false;
        }
        Object[] thisKeys = this.slots;
        Object[] thisValues = this.values;
        long[] thisMetadata = this.control;
        // Walks words 0 to length - 2; the last word holds no slot bytes.
        int lastIndex = thisMetadata.length - 2;
        if (lastIndex >= 0) {
            int i2 = 0;
            while (true) {
                long thisGroupA = thisMetadata[i2];
                // Skips a word whose eight bytes all have the high bit set and bit 0 clear, that
                // is, no full slot.
                if (((~(thisGroupA << 7)) & thisGroupA & -9187201950435737472L) != -9187201950435737472L) {
                    // 8 for every word before lastIndex and 7 for lastIndex, so the sentinel byte
                    // is never read as a slot.
                    int capacityMask = 8 - ((~(i2 - lastIndex)) >>> 31);
                    for (int j2 = 0; j2 < capacityMask; j2++) {
                        // A byte below 128 marks a full slot; shifting right by 8 brings the next
                        // byte down.
                        if ((255 & thisGroupA) < 128) {
                            int slotIndex = (i2 << 3) + j2;
                            Object key = thisKeys[slotIndex];
                            thisValue = thisValues[slotIndex];
                            if (thisValue == null) {
                                if (!(objectScatterMap.get(key) == null && objectScatterMap.containsKey(key))) {
                                    return false;
                                }
                            } else {
                                if (!thisValue.equals(objectScatterMap.get(key))) {
                                    return false;
                                }
                            }
                        }
                        thisGroupA >>= 8;
                    }
                    if (capacityMask != 8) {
                        return true;
                    }
                }
                if (i2 == lastIndex) {
                    return true;
                }
                i2++;
            }
        }
        return true;
    }

    /**
     * Sums key hash ^ value hash over full slots, so slot order does not matter; null keys or
     * values count 0 and an empty table gives 0.
     */
    @Override
    public final int hashCode() {
        Object[] thisKeys = this.slots;
        Object[] thisValues = this.values;
        long[] thisMetadata = this.control;
        int lastIndex = thisMetadata.length - 2;
        int i2 = 0;
        if (lastIndex >= 0) {
            int i3 = 0;
            while (true) {
                long thisGroupA = thisMetadata[i3];
                if (((~(thisGroupA << 7)) & thisGroupA & -9187201950435737472L) != -9187201950435737472L) {
                    int capacityMask = 8 - ((~(i3 - lastIndex)) >>> 31);
                    for (int j2 = 0; j2 < capacityMask; j2++) {
                        if ((255 & thisGroupA) < 128) {
                            int slotIndex = (i3 << 3) + j2;
                            Object key = thisKeys[slotIndex];
                            Object value = thisValues[slotIndex];

                            int thisKeyHash = key != null ? key.hashCode() : 0;
                            int thisValueHash = value != null ? value.hashCode() : 0;
                            i2 += thisKeyHash ^ thisValueHash;
                        }
                        thisGroupA >>= 8;
                    }
                    if (capacityMask != 8) {
                        return i2;
                    }
                }
                if (i3 == lastIndex) {
                    return i2;
                }
                i3++;
            }
        } else {
            return 0;
        }
    }

    @Override
    public final String toString() {
        // Entries print as key=value joined by ", "; a key or value that is this map prints as
        // "(this)" so printing never recurses into itself, and i3 counts written entries so no
        // comma follows the last.
        if (this.size == 0) {
            return "{}";
        }
        StringBuilder sb2 = new StringBuilder("{");
        Object[] thisKeys = this.slots;
        Object[] thisValues = this.values;
        long[] thisMetadata = this.control;
        int lastIndex = thisMetadata.length - 2;
        if (lastIndex >= 0) {
            int i2 = 0;
            int i3 = 0;
            while (true) {
                long thisGroupA = thisMetadata[i2];
                if (((~(thisGroupA << 7)) & thisGroupA & -9187201950435737472L) != -9187201950435737472L) {
                    int capacityMask = 8 - ((~(i2 - lastIndex)) >>> 31);
                    for (int j2 = 0; j2 < capacityMask; j2++) {
                        if ((255 & thisGroupA) < 128) {
                            int slotIndex = (i2 << 3) + j2;
                            Object key = thisKeys[slotIndex];
                            Object value = thisValues[slotIndex];

                            if (key == this) {
                                key = "(this)";
                            }
                            sb2.append(key);
                            sb2.append("=");
                            if (value == this) {
                                value = "(this)";
                            }
                            sb2.append(value);
                            i3++;
                            if (i3 < this.size) {
                                sb2.append(", ");
                            }
                        }
                        thisGroupA >>= 8;
                    }
                    if (capacityMask != 8) {
                        break;
                    }
                }
                if (i2 == lastIndex) {
                    break;
                }
                i2++;
            }
        }
        sb2.append('}');
        return sb2.toString();
    }
}
