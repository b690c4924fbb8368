/*
 * Pairs a Payload with a long timestamp, both set once at construction.
 */
package unnamed;

public class TimestampedItem {

    public final long timestamp;
    public final Payload item;

    public TimestampedItem(long timestamp, Payload item) {
        this.timestamp = timestamp;
        this.item = item;
    }
}
