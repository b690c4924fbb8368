/*
 * Holds a child label, its animator and a start and end index, where -1 means no index has been
 * set yet.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class ChildViewHolder {
    public ValueAnimator animator;
    public TextView label;
    public int startIndex = -1;
    public int endIndex = -1;
}
