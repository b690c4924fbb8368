/*
 * Holds a 128-bit identifier as two longs, orders it by its unsigned value, treats two instances
 * as equal when both halves match, and formats it as grouped hexadecimal text.
 */
package unnamed;

import java.io.Serializable;

/** A class that represents an immutable universally unique identifier (UUID). */
public final class Uuid implements Comparable, Serializable {
  public static final Uuid NIL = new Uuid(0L, 0L);

  public final long mostSigBits;
  public final long leastSigBits;

  public Uuid(long mostSigBits, long leastSigBits) {
    this.mostSigBits = mostSigBits;
    this.leastSigBits = leastSigBits;
  }

  @Override
  public final int compareTo(Object otherObj) {
    Uuid other = (Uuid) otherObj;

    // XOR with Long.MIN_VALUE flips the sign bit so a signed compare gives unsigned order;
    // 0x8000000000000000 then sorts above 0x7FFFFFFFFFFFFFFF.
    int cmp = Long.compare(this.mostSigBits ^ Long.MIN_VALUE, other.mostSigBits ^ Long.MIN_VALUE);
    if (cmp != 0) {
      return cmp;
    }
    return Long.compare(this.leastSigBits ^ Long.MIN_VALUE, other.leastSigBits ^ Long.MIN_VALUE);
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Uuid)) {
      return false;
    }
    Uuid id = (Uuid) obj;
    return (mostSigBits == id.mostSigBits && leastSigBits == id.leastSigBits);
  }

  @Override
  public final int hashCode() {
    // Folds both halves, then the high and low 32 bits, into the int hash.
    long hilo = mostSigBits ^ leastSigBits;
    return ((int) (hilo >> 32)) ^ (int) hilo;
  }

  @Override
  public final String toString() {
    byte[] buf = new byte[36];

    // Dashes at 8, 13, 18 and 23 split the 36 bytes into groups of 8, 4, 4, 4 and 12 characters.
    WindowUtils.writeHex(mostSigBits, buf, 0, 0, 4);
    buf[8] = '-';
    WindowUtils.writeHex(mostSigBits, buf, 9, 4, 6);
    buf[13] = '-';
    WindowUtils.writeHex(mostSigBits, buf, 14, 6, 8);
    buf[18] = '-';
    WindowUtils.writeHex(leastSigBits, buf, 19, 0, 2);
    buf[23] = '-';
    WindowUtils.writeHex(leastSigBits, buf, 24, 2, 8);

    return new String(buf, CharsetHolder.CHARSET);
  }
}
