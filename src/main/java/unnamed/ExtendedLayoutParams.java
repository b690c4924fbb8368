/*
 * Item layout params that add an anchor id and an anchor gravity to whatever ItemLayoutParams
 * holds.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedLayoutParams extends ItemLayoutParams {
    public int anchorId;
    public int anchorGravity;

    public ExtendedLayoutParams(int i, int i2) {
        super(i, i2);
        // Only this constructor sets anchorId to -1; the other three leave it at Java's default of
        // 0.
        this.anchorId = -1;
        this.anchorGravity = 0;
    }

    public ExtendedLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ExtendedLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public ExtendedLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}
