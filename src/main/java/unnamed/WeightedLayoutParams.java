/*
 * Margin layout params extended with a weight and two flags. The four constructors only pass their
 * arguments to the superclass, so weight starts at 0 and both flags start false.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class WeightedLayoutParams extends ViewGroup.MarginLayoutParams {
    /**
     * An attribute array holding only the platform layout_weight id; none of the constructors here
     * reads it.
     */
    public static final int[] WEIGHT_ATTRS = {android.R.attr.layout_weight};
    public float weight;
    public boolean isExpanded;
    public boolean isLocked;

    public WeightedLayoutParams(int width, int height) {
        super(width, height);
    }

    public WeightedLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeightedLayoutParams(ViewGroup.LayoutParams params) {
        super(params);
    }

    public WeightedLayoutParams(ViewGroup.MarginLayoutParams marginParams) {
        super(marginParams);
    }
}
