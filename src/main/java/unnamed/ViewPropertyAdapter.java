/*
 * Android Property whose mode chooses which piece of view geometry an animation drives. Modes 0
 * and 1 set the top-left and bottom-right corners on a ViewOffsetHelper, modes 2 to 4 set a View's
 * bounds directly, mode 5 forwards a float, and the last mode sets clip bounds. Only mode 5 and
 * the clip mode can be read back; the others return null from get.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;

public final class ViewPropertyAdapter extends Property {
    // Selects which view property this instance reads and writes
    public final byte mode;

    public ViewPropertyAdapter(Class cls, String str, byte b) {
        super(cls, str);
        this.mode = b;
    }

    @Override // android.util.Property
    public final void set(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ViewOffsetHelper viewOffsetHelper = (ViewOffsetHelper) obj;
                PointF pointF = (PointF) obj2;
                viewOffsetHelper.getClass();
                viewOffsetHelper.left = Math.round(pointF.x);
                int round = Math.round(pointF.y);
                viewOffsetHelper.top = round;
                // offsetX and offsetY count top-left and bottom-right updates, and bounds are
                // applied only once both counts match, so a corner pair lands together. E.g. with
                // both at 0, top-left makes offsetX 1 and nothing is applied; bottom-right then
                // makes offsetY 1, the counts are equal, and the bounds are applied and reset.
                int i = viewOffsetHelper.offsetX + 1;
                viewOffsetHelper.offsetX = i;
                if (i == viewOffsetHelper.offsetY) {
                    ViewUtils.setLeftTopRightBottom(viewOffsetHelper.view, viewOffsetHelper.left, round, viewOffsetHelper.right, viewOffsetHelper.bottom);
                    // Resetting both counters starts the next pair from zero.
                    viewOffsetHelper.offsetX = 0;
                    viewOffsetHelper.offsetY = 0;
                    return;
                }
                return;
            case 1:
                ViewOffsetHelper viewOffsetHelper2 = (ViewOffsetHelper) obj;
                PointF pointF2 = (PointF) obj2;
                viewOffsetHelper2.getClass();
                viewOffsetHelper2.right = Math.round(pointF2.x);
                int round2 = Math.round(pointF2.y);
                viewOffsetHelper2.bottom = round2;
                // Mirror of mode 0 for the bottom-right corner, incrementing offsetY instead.
                int i2 = viewOffsetHelper2.offsetY + 1;
                viewOffsetHelper2.offsetY = i2;
                if (viewOffsetHelper2.offsetX == i2) {
                    ViewUtils.setLeftTopRightBottom(viewOffsetHelper2.view, viewOffsetHelper2.left, viewOffsetHelper2.top, viewOffsetHelper2.right, round2);
                    viewOffsetHelper2.offsetX = 0;
                    viewOffsetHelper2.offsetY = 0;
                    return;
                }
                return;
            case 2:
                View view = (View) obj;
                PointF pointF3 = (PointF) obj2;
                // Moves only the bottom-right corner; left and top stay, so the view resizes.
                ViewUtils.setLeftTopRightBottom(view, view.getLeft(), view.getTop(), Math.round(pointF3.x), Math.round(pointF3.y));
                return;
            case 3:
                View view2 = (View) obj;
                PointF pointF4 = (PointF) obj2;
                // Moves only the top-left corner; right and bottom stay, so the view resizes.
                ViewUtils.setLeftTopRightBottom(view2, Math.round(pointF4.x), Math.round(pointF4.y), view2.getRight(), view2.getBottom());
                return;
            case 4:
                View view3 = (View) obj;
                PointF pointF5 = (PointF) obj2;
                int round3 = Math.round(pointF5.x);
                int round4 = Math.round(pointF5.y);
                // Moves the view while keeping its size: point (10.4, 20.6) on a 100 by 50 view
                // gives bounds 10, 21, 110, 71.
                ViewUtils.setLeftTopRightBottom(view3, round3, round4, view3.getWidth() + round3, view3.getHeight() + round4);
                return;
            case 5:
                ViewUtils.a.k((View) obj, ((Float) obj2).floatValue());
                return;
            default:
                ((View) obj).setClipBounds((Rect) obj2);
                return;
        }
    }

    @Override
    public final Object get(Object obj) {
        switch (this.mode) {
            // Geometry modes 0 to 4 are write-only here; get returns null.
            case 0:
                ViewOffsetHelper viewOffsetHelper = (ViewOffsetHelper) obj;
                return null;
            case 1:
                ViewOffsetHelper viewOffsetHelper2 = (ViewOffsetHelper) obj;
                return null;
            case 2:
                View view = (View) obj;
                return null;
            case 3:
                View view2 = (View) obj;
                return null;
            case 4:
                View view3 = (View) obj;
                return null;
            case 5:
                return ViewUtils.a.e((View) obj);
            default:
                return ((View) obj).getClipBounds();
        }
    }
}
