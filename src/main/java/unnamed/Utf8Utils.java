/*
 * Computes the UTF-8 byte length of a string and picks, once at class load, the shared Utf8Coder
 * kept in HELPER.
 */
package unnamed;

public abstract class Utf8Utils {

  public static final Utf8Processor HELPER;

  // Number of bytes the string takes when encoded as UTF-8; throws on an unpaired surrogate.
  public static int utf8Length(String sequence) {
    int utf16Length = sequence.length();
    int extraBytes = 0;
    int index = 0;
    // Skips the leading ASCII run, whose chars take one byte each.
    while (index < utf16Length && sequence.charAt(index) < 128) {
      index++;
    }
    // Starts from one byte per char and adds the extra bytes: (127 - c) >>> 31 is 1 for c from 128
    // to 2047, so "é€" gives 2 + 1 + 2 = 5.
    int utf8Bytes = utf16Length;
    while (index < utf16Length) {
      char charAt = sequence.charAt(index);
      if (charAt < 2048) {
        utf8Bytes += (127 - charAt) >>> 31;
        index++;
      } else {
        // From the first char at 2048 or above, this loop counts the rest: such chars add 2, and a
        // valid surrogate pair adds 2 for its two chars and skips the low half, giving 4 bytes.
        int utf16Length2 = sequence.length();
        while (index < utf16Length2) {
          char charAt2 = sequence.charAt(index);
          if (charAt2 < 2048) {
            extraBytes += (127 - charAt2) >>> 31;
          } else {
            extraBytes += 2;
            if ('\ud800' <= charAt2 && charAt2 <= '\udfff') {
              if (Character.codePointAt(sequence, index) >= 65536) {
                index++;
              } else {
                // A surrogate that does not start a valid pair throws MalformedSurrogateException
                // with its index and the string length.
                throw new MalformedSurrogateException(index, utf16Length2);
              }
            }
          }
          index++;
        }
        utf8Bytes += extraBytes;
        break;
      }
    }
    // The int sum wraps only for very long strings; a result below the char count marks that, and
    // the message adds 2^32 to report the real length.
    if (utf8Bytes >= utf16Length) {
      return utf8Bytes;
    }
    throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (utf8Bytes + 4294967296L));
  }

  static {
    Utf8Processor utf8Coder;
    // Mode 1 is chosen only when Unsafe is available, unaligned access is supported and the
    // platform is not Android; otherwise mode 0.
    if (!ReflectionLog.unsafeAvailable || !ReflectionLog.unalignedAccessSupported || UnsafeSupport.isAndroid()) {
      utf8Coder = new Utf8Coder((byte) 0);
    } else {
      utf8Coder = new Utf8Coder((byte) 1);
    }
    HELPER = utf8Coder;
  }
}
