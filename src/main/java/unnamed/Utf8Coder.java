/*
 * Converts between strings and UTF-8 bytes, with mode choosing one of two paths. Mode 0 walks
 * bytes or chars by hand: it copies a run of ASCII first, then validates every multi-byte
 * sequence, throwing InvalidProtocolException for malformed bytes and MalformedSurrogateException
 * for unpaired surrogates. Any other mode decodes through the CharsetHolder2 charset and encodes
 * through ReflectionLog.putByte at long positions. Both encoders write inside the caller's offset
 * and size and return the index just past the last byte written, not a byte count.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class Utf8Coder extends Utf8Processor
{
    /**
     * Selects the path in both methods: 0 for the hand-written loops, any other value for the
     * charset and putByte paths.
     */
    public final byte mode;

    public Utf8Coder(byte mode)
    {
        super(0);
        this.mode = mode;
    }

    @Override
    public final String decodeUtf8(byte[] bytes, int offset, int size) throws InvalidProtocolException {
        switch (this.mode) {
            case 0: {
                // OR-ing the three values gives a negative result if any one of them is negative,
                // so a single test rejects a negative offset, a negative size or a range running
                // past the array; for example, length 10, offset 8 and size 4 give 10 - 8 - 4 = -2
                // and throw.
                if ((offset | size | ((bytes.length - offset) - size)) < 0) {
                    throw new ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d", Integer.valueOf(bytes.length), Integer.valueOf(offset), Integer.valueOf(size)));
                }
                int end = offset + size;
                // size chars always suffice, because no sequence yields more UTF-16 units than it
                // has bytes: four bytes give a surrogate pair of two.
                char[] chars = new char[size];
                int charCount = 0;
                // leading ASCII bytes
                while (offset < end) {
                    byte single = bytes[offset];
                    if (single < 0) {
                        break;
                    }
                    offset++;
                    chars[charCount] = (char) single;
                    charCount++;
                }
                // After the first non-ASCII byte, each lead byte picks a branch by its signed
                // value, and every branch moves offset past the whole sequence it consumed.
                while (offset < end) {
                    int next = offset + 1;
                    byte first = bytes[offset];
                    if (first >= 0) {
                        // An ASCII byte met after multi-byte data starts another copy run, so
                        // plain text between sequences does not pass through the branch choice
                        // byte by byte.
                        int outIndex = charCount + 1;
                        chars[charCount] = (char) first;
                        while (next < end) {
                            byte ascii = bytes[next];
                            if (ascii < 0) {
                                break;
                            }
                            next++;
                            chars[outIndex] = (char) ascii;
                            outIndex++;
                        }
                        charCount = outIndex;
                        offset = next;
                    } else if (first < -32) {
                        // two-byte sequence
                        if (next < end) {
                            // Lead bytes 0x80 to 0xDF land here, and first < -62 rejects
                            // continuation bytes used as a lead as well as the overlong leads 0xC0
                            // and 0xC1. For example, 0xC3 0xA9 gives (3 << 6) | 0x29 = 0xE9, which
                            // is 'é'.
                            offset += 2;
                            byte second = bytes[next];
                            if (first < -62 || PersistentMapBase.isNotContinuation(second)) {
                                throw InvalidProtocolException.invalidUtf8();
                            }
                            chars[charCount] = (char) ((second & 63) | ((first & 31) << 6));
                            charCount++;
                        } else {
                            // A two-byte lead that is the last byte of the range is a truncated
                            // sequence.
                            throw InvalidProtocolException.invalidUtf8();
                        }
                    } else if (first < -16) {
                        // three-byte sequence
                        if (next < end - 1) {
                            // Needs two bytes after the lead. Besides the continuation checks,
                            // lead 0xE0 with a second byte below 0xA0 is an overlong form, and
                            // lead 0xED with a second byte of 0xA0 or above would encode a
                            // surrogate; both are rejected.
                            int thirdIndex = offset + 2;
                            byte second = bytes[next];
                            offset += 3;
                            byte third = bytes[thirdIndex];
                            int outIndex = charCount + 1;
                            if (PersistentMapBase.isNotContinuation(second) || ((first == -32 && second < -96) || ((first == -19 && second >= -96) || PersistentMapBase.isNotContinuation(third)))) {
                                throw InvalidProtocolException.invalidUtf8();
                            }
                            chars[charCount] = (char) ((((first & 15) << 12) | ((second & 63) << 6)) | (third & 63));
                            charCount = outIndex;
                        } else {
                            throw InvalidProtocolException.invalidUtf8();
                        }
                    } else if (next < end - 2) {
                        // four-byte sequence, written as a surrogate pair
                        byte second = bytes[next];
                        // Leads of 0xF0 and above reach here with three bytes following. The shift
                        // test passes only when lead and second byte start a code point from
                        // U+10000 to U+10FFFF: 0xF0 needs a second byte of 0x90 or more, 0xF4
                        // needs one below 0x90, and leads from 0xF5 up always fail.
                        int fourthIndex = offset + 3;
                        byte third = bytes[offset + 2];
                        offset += 4;
                        byte fourth = bytes[fourthIndex];
                        int lowIndex = charCount + 1;
                        if (!PersistentMapBase.isNotContinuation(second) && (((second + 112) + (first << 28)) >> 30 == 0) && !PersistentMapBase.isNotContinuation(third) && !PersistentMapBase.isNotContinuation(fourth)) {
                            int highBits = (first & 7) << 18;
                            int thirdBits = (third & 63) << 6;
                            int codePoint = (fourth & 63) | highBits | ((second & 63) << 12) | thirdBits;
                            // The code point is split into a UTF-16 pair, with 55232 equal to
                            // 0xD800 minus 0x40, which folds in the subtraction of 0x10000. For
                            // example, U+1F600 gives high 0x7D + 0xD7C0 = 0xD83D and low 0x200 +
                            // 0xDC00 = 0xDE00.
                            chars[charCount] = (char) ((codePoint >>> 10) + 55232);
                            chars[lowIndex] = (char) ((codePoint & 1023) + 56320);
                            charCount = lowIndex + 1;
                        } else {
                            throw InvalidProtocolException.invalidUtf8();
                        }
                    } else {
                        // A four-byte lead without three bytes left in the range is truncated.
                        throw InvalidProtocolException.invalidUtf8();
                    }
                }
                // charCount, not size, bounds the result, since multi-byte sequences yield fewer
                // chars than bytes.
                return new String(chars, 0, charCount);
            }
            default: {
                Charset charset = CharsetHolder2.CHARSET;
                // new String with a Charset replaces malformed input with U+FFFD instead of
                // throwing, which is why the result is checked below.
                String decoded = new String(bytes, offset, size, charset);
                // a replacement character is only accepted if the bytes encode back unchanged
                if (decoded.indexOf(65533) >= 0 && !Arrays.equals(decoded.getBytes(charset), Arrays.copyOfRange(bytes, offset, size + offset))) {
                    throw InvalidProtocolException.invalidUtf8();
                }
                return decoded;
            }
        }
    }

    @Override
    public final int encodeUtf8(String str, byte[] bytes, int offset, int size) {
        switch (this.mode) {
            case 0: {
                int result;
                char ascii;
                int length = str.length();
                // end is the exclusive limit of the writable range; the result is an index, so the
                // number of bytes written is the result minus offset.
                int end = offset + size;
                int index = 0;
                // leading ASCII characters
                while (index < length) {
                    int position = index + offset;
                    // The copy run stops at the first non-ASCII char or when the range is full; a
                    // full range with chars left sends the main loop into its final branch, which
                    // throws.
                    if (position >= end || (ascii = str.charAt(index)) >= 128) {
                        break;
                    }
                    bytes[position] = (byte) ascii;
                    index++;
                }
                if (index == length) {
                    // Every char was ASCII and fitted, so exactly length bytes were written.
                    result = offset + length;
                } else {
                    int position = offset + index;
                    while (index < length) {
                        char ch = str.charAt(index);
                        // Each branch requires room for its whole sequence, and a char that fits
                        // no branch falls through to the final else.
                        if (ch < 128 && position < end) {
                            bytes[position] = (byte) ch;
                            position++;
                        } else if (ch < 2048 && position <= end - 2) {
                            // After the byte cast, 960 and 480 leave 0xC0 and 0xE0 as the lead
                            // bits, '?' acts as the mask 63, and '\f' as the shift 12. For
                            // example, 'é' (0xE9) becomes 3 | 0xC0 = 0xC3, then 0x29 | 0x80 =
                            // 0xA9.
                            int next = position + 1;
                            bytes[position] = (byte) ((ch >>> 6) | 960);
                            bytes[next] = (byte) ((ch & '?') | 128);
                            position = next + 1;
                        } else if ((ch < 55296 || 57343 < ch) && position <= end - 3) {
                            // Three bytes cover every char from 0x800 up except the surrogate
                            // range 55296 to 57343 (0xD800 to 0xDFFF), which goes to the next
                            // branch.
                            int second = position + 1;
                            bytes[position] = (byte) ((ch >>> '\f') | 480);
                            int third = second + 1;
                            bytes[second] = (byte) (((ch >>> 6) & 63) | 128);
                            bytes[third] = (byte) ((ch & '?') | 128);
                            position = third + 1;
                        } else if (position <= end - 4) {
                            // A high surrogate followed by its low one becomes a four-byte
                            // sequence, and continue skips the increment at the loop end because
                            // index already moved past both chars; an unpaired surrogate throws
                            // MalformedSurrogateException.
                            int lowIndex = index + 1;
                            if (lowIndex != str.length()) {
                                char low = str.charAt(lowIndex);
                                if (Character.isSurrogatePair(ch, low)) {
                                    int codePoint = Character.toCodePoint(ch, low);
                                    int second = position + 1;
                                    bytes[position] = (byte) ((codePoint >>> 18) | 240);
                                    int third = second + 1;
                                    bytes[second] = (byte) (((codePoint >>> 12) & 63) | 128);
                                    int fourth = third + 1;
                                    bytes[third] = (byte) (((codePoint >>> 6) & 63) | 128);
                                    bytes[fourth] = (byte) ((codePoint & 63) | 128);
                                    position = fourth + 1;
                                    index = lowIndex + 1;
                                    continue;
                                }
                                index = lowIndex;
                            }
                            throw new MalformedSurrogateException(index - 1, length);
                        } else {
                            // When room runs out, a lone surrogate is reported as malformed rather
                            // than as an overflow; otherwise ArrayIndexOutOfBoundsException names
                            // the char and the position.
                            if (55296 <= ch && ch <= 57343) {
                                int lowIndex = index + 1;
                                if (lowIndex == str.length() || !Character.isSurrogatePair(ch, str.charAt(lowIndex))) {
                                    throw new MalformedSurrogateException(index, length);
                                }
                            }
                            throw new ArrayIndexOutOfBoundsException("Failed writing " + ch + " at index " + position);
                        }
                        index++;
                    }
                    result = position;
                }
                return result;
            }
            default: {
                // Positions are longs, matching what ReflectionLog.putByte takes; limit is offset
                // plus size.
                long position = (long) offset;
                long limit = position + ((long) size);
                int length = str.length();
                // Every char needs at least one byte, so more chars than size can never fit. This
                // check also rejects a range that ends past the array, and both cases are caught
                // before any byte is written.
                if (length > size || bytes.length - size < offset) {
                    throw new ArrayIndexOutOfBoundsException("Failed writing " + str.charAt(length - 1) + " at index " + (offset + size));
                }
                int index = 0;
                // leading ASCII characters
                while (index < length) {
                    char ch = str.charAt(index);
                    if (ch >= 128) {
                        break;
                    }
                    ReflectionLog.putByte(bytes, position, (byte) ch);
                    index++;
                    position++;
                }
                if (index != length) {
                    // Uses the same per-char branches as mode 0 but with long arithmetic; for a
                    // surrogate pair, index moves once inside the branch and once more through the
                    // loop increment after continue.
                    for (; index < length; index++) {
                        char ch = str.charAt(index);
                        if (ch < 128 && position < limit) {
                            ReflectionLog.putByte(bytes, position, (byte) ch);
                            position++;
                        } else if (ch < 2048 && position <= limit - 2) {
                            long next = position + 1;
                            ReflectionLog.putByte(bytes, position, (byte) ((ch >>> 6) | 960));
                            position += 2;
                            ReflectionLog.putByte(bytes, next, (byte) ((ch & '?') | 128));
                        } else if ((ch < 55296 || 57343 < ch) && position <= limit - 3) {
                            ReflectionLog.putByte(bytes, position, (byte) ((ch >>> '\f') | 480));
                            long third = position + 2;
                            ReflectionLog.putByte(bytes, position + 1, (byte) (((ch >>> 6) & 63) | 128));
                            position += 3;
                            ReflectionLog.putByte(bytes, third, (byte) ((ch & '?') | 128));
                        } else if (position <= limit - 4) {
                            // index moves onto the expected low surrogate and is reset when the
                            // string ends first, before the exception is built.
                            int highIndex = index;
                            index = highIndex + 1;
                            if (index != length) {
                                char low = str.charAt(index);
                                if (Character.isSurrogatePair(ch, low)) {
                                    int codePoint = Character.toCodePoint(ch, low);
                                    ReflectionLog.putByte(bytes, position, (byte) ((codePoint >>> 18) | 240));
                                    ReflectionLog.putByte(bytes, position + 1, (byte) (((codePoint >>> 12) & 63) | 128));
                                    long fourth = position + 3;
                                    ReflectionLog.putByte(bytes, position + 2, (byte) (((codePoint >>> 6) & 63) | 128));
                                    position += 4;
                                    ReflectionLog.putByte(bytes, fourth, (byte) ((codePoint & 63) | 128));
                                    continue;
                                }
                            } else {
                                index = highIndex;
                            }
                            throw new MalformedSurrogateException(index - 1, length);
                        } else {
                            if (55296 <= ch && ch <= 57343) {
                                int lowIndex = index + 1;
                                if (lowIndex == length || !Character.isSurrogatePair(ch, str.charAt(lowIndex))) {
                                    throw new MalformedSurrogateException(index, length);
                                }
                            }
                            throw new ArrayIndexOutOfBoundsException("Failed writing " + ch + " at index " + position);
                        }
                    }
                }
                // position started at offset, so the cast returns the index just past the last
                // byte written, as in mode 0.
                return (int) position;
            }
        }
    }
}
