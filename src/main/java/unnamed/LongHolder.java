/*
 * Mutable box for a single long value.
 */
package unnamed;

public final class LongHolder extends LongValueBase {
    public long value;
}
