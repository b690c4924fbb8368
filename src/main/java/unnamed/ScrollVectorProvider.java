/*
 * Supplies a PointF scroll vector for reaching a given target position.
 */
package unnamed;

import android.graphics.PointF;

public interface ScrollVectorProvider {

    PointF computeScrollVectorForPosition(int targetPosition);
}
