/*
 * An abstract base holding a layout-manager reference a, a Rect c and an int b that starts at
 * Integer.MIN_VALUE, plus a static factory that picks an OrientationHelperImpl by orientation.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public abstract class OrientationHelper {

    public int b = Integer.MIN_VALUE;
    public final Rect c = new Rect();
    public final androidx.recyclerview.widget.j a;

    public OrientationHelper(androidx.recyclerview.widget.j a) {
        this.a = a;
    }

    // 0 is horizontal, 1 is vertical
    public static OrientationHelper a(androidx.recyclerview.widget.j layoutManager, int orientation) {
        // The byte passed on matches the orientation value, so the implementation's kind is 0 or
        // 1.
        if (orientation == 0) return new OrientationHelperImpl(layoutManager, (byte) 0);
        if (orientation == 1) return new OrientationHelperImpl(layoutManager, (byte) 1);
        // Any other value, for example 2, is reported through ErrorLog and the factory returns
        // null, so callers must check for a missing helper.
        ErrorLog.report("invalid orientation");
        return null;
    }

    public abstract int b(View view);

    public abstract int c(View view);

    public abstract int d(View view);

    public abstract int e(View view);

    public abstract int f();

    public abstract int g();

    public abstract int h();

    public abstract int i();

    public abstract int j();

    public abstract int k();

    public abstract int l();

    public abstract int m(View view);

    public abstract int n(View view);

    public abstract void o(int amount);

}
