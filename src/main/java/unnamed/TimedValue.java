/*
 * Pairs a mutable float value with a mutable long timestamp.
 */
package unnamed;

public final class TimedValue {
    public float value;
    public long  timestamp;
}
