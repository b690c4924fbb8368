/*
 * Margin layout parameters with two extra flags, checked and expanded, both false until set.
 */
package unnamed;

import android.view.ViewGroup;

public final class MarginFlagLayoutParams extends ViewGroup.MarginLayoutParams {
    public boolean checked;
    public boolean expanded;

    public MarginFlagLayoutParams(int layoutWidth, int layoutHeight) {
        super(layoutWidth, layoutHeight);
    }
}
