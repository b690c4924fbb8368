/*
 * Static view helpers that forward to an implementation chosen once when the class loads:
 * ViewUtilsApi29 on API 29 and above, and ViewUtilsBase below that.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtils {
    static {
        int sdkVersion = Build.VERSION.SDK_INT;

        final ViewUtilsBase impl;

        if (sdkVersion >= 29) {
            impl = new ViewUtilsApi29();
        } else {
            impl = new ViewUtilsBase();
        }

        IMPL = impl;
    }

    public static final ViewPropertyAdapter TRANSLATION_ALPHA =
            new ViewPropertyAdapter(Float.class, "translationAlpha", (byte)5);

    static {
        new ViewPropertyAdapter(Rect.class, "clipBounds", (byte)6);
    }

    /**
     * Declared after the static block that assigns it; with no initializer of its own, nothing
     * resets the value set there.
     */
    public static ViewUtilsBase IMPL;

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        IMPL.setLeftTopRightBottom(view, left, top, right, bottom);
    }

    public static void setVisibility(View view, int visibility) {
        IMPL.setVisibility(view, visibility);
    }
}
