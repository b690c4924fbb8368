/*
 * Mutable per-widget chain state for layout: the neighbouring widgets at each side, resolution and
 * measurement flags, position, count, weight and a widget list, held in public fields set by
 * callers.
 */
package unnamed;

import java.util.ArrayList;

public final class FlowChainState {
    public LayoutWidget bottom;
    public LayoutWidget top;
    public LayoutWidget left;
    public LayoutWidget right;
    public LayoutWidget center;
    public LayoutWidget baseline;
    public boolean resolved;
    public boolean measured;
    public final LayoutWidget widget;
    public final boolean vertical;
    public final boolean hasCenter;
    public boolean visible;
    public int index;
    public int count;
    public float weight = 0.0f;
    public ArrayList widgets;
    public boolean dirty;

    public FlowChainState(LayoutWidget widget, int orientation, boolean hasCenter) {
        this.widget = widget;
        // Orientation 0 means horizontal; any other value, such as 1, sets vertical to true.
        this.vertical = orientation != 0;
        this.hasCenter = hasCenter;
    }
}
