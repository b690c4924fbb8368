/*
 * Static helpers that convert between the insets wrapper and platform WindowInsets. They route
 * apply-insets callbacks through listeners stored as view tags.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.selvevia.R;

public abstract class WindowInsetsHelper {
    public static WindowInsetsState computeInsets(View view, WindowInsetsState insets, Rect outLocalInsets) {
        WindowInsets wi = insets.toWindowInsets();
        // When the wrapper has no platform insets, the out rect is cleared and the input is
        // returned unchanged.
        if (wi != null) {
            wi = view.computeSystemWindowInsets(wi, outLocalInsets);
            return WindowInsetsState.toWindowInsetsState(wi, view);
        } else {
            outLocalInsets.setEmpty();
            return insets;
        }
    }

    public static void dispatchApplyInsets(WindowInsets insets, View view) {
        // The listener comes from a view tag, so nothing happens unless one was stored under that
        // id.
        View.OnApplyWindowInsetsListener listener = (View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback);
        if (listener != null) {
            listener.onApplyWindowInsets(view, insets);
        }

    }

    public static void setApplyInsetsListener(View view, final InsetsListener listener) {
        InsetsApplier applier = listener != null ? new InsetsApplier(view, listener) : null;
        // Below API 30 the applier is also stored as a tag. Passing a null listener stores null
        // there, clearing any earlier applier.
        if (Build.VERSION.SDK_INT < 30) {
            view.setTag(R.id.tag_on_apply_window_listener, applier);
        }

        // While the compat dispatch tag is set, the view's platform listener is left alone.
        // Otherwise a null listener falls back to whatever is stored under the animation callback
        // tag.
        if (view.getTag(R.id.tag_compat_insets_dispatch) == null) {
            if (applier != null) {
                view.setOnApplyWindowInsetsListener(applier);
            } else {
                view.setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback));
            }

        }
    }
}
