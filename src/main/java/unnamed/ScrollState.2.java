/*
 * Adds x and y offsets and a scroll offset to AxisData.
 */
package unnamed;

public final class ScrollState extends AxisData {
    public int offsetX;
    public int offsetY;
    public int scrollOffset;
}
