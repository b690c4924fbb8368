/*
 * A mutable holder for one long timestamp and two double coordinates.
 */
package unnamed;

public final class OrderRecordB {
    public long timestamp;
    public double latitude;
    public double longitude;
}
