/*
 * Holds one static helper for building label text.
 */
package unnamed;

/**
 * String building helpers for labels.
 */
public final class ResourceFormatter {

    private ResourceFormatter() {
    }

    /** A builder holding the prefix and then the value, to which more can be appended. */
    public static StringBuilder builderOf(String prefix, String value) {
        // builderOf("Odds ", "2.5") yields "Odds 2.5"; a null prefix throws NullPointerException,
        // and a null value appends "null".
        return new StringBuilder(prefix).append(value);
    }
}
