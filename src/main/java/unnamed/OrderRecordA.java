/*
 * Mutable holder for an x/y position and a timestamp.
 */
package unnamed;

public final class OrderRecordA {
    public double positionX;
    public double positionY;
    public long timestamp;
}
