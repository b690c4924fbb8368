package unnamed;

import android.view.View;

public abstract class ViewBounds {
    /**
     * Sets all four edges at once without triggering a layout pass.
     */
    public static void setBounds(View view, int i, int i2, int i3, int i4) {
        view.setLeftTopRightBottom(i, i2, i3, i4);
    }
}
