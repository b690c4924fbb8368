/*
 * Attach-state listener with two modes, chosen by the constructor used. Mode 0 removes itself on
 * attach and hands the weakly held activity and its window token to the target. Mode 1 inserts the
 * overlay view at index 0 of the parent and removes itself, on either attach or detach.
 */
package unnamed;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

public final class WindowAttachListener implements View.OnAttachStateChangeListener {

    public final Object target;
    public final Object payload;
    /**
     * 0 comes from the first constructor and 1 from the second; any other value would take the
     * default branches.
     */
    public final byte kind;

    public WindowAttachListener(androidx.window.layout.a target, Activity activity) {
        this.kind = 0;
        this.target = target;
        this.payload = new WeakReference<Activity>(activity);
    }

    public WindowAttachListener(ViewGroup parent, OverlayView view) {
        this.kind = 1;
        this.target = parent;
        this.payload = view;
    }

    /**
     * Returns without calling the target if the activity has been collected or has no window,
     * attributes or token.
     */
    void registerWindowToken() {
        androidx.window.layout.a layout = (androidx.window.layout.a) target;
        Activity activity = (Activity) ((WeakReference) payload).get();
        IBinder token = null;
        Window window;
        window = activity != null ? activity.getWindow() : null;
        WindowManager.LayoutParams attributes;
        attributes = window != null ? window.getAttributes() : null;
        if (attributes != null) {
            token = attributes.token;
        }
        if (activity == null || token == null) {
            return;
        }

        layout.c(token, activity);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        switch (kind) {
            case 0 -> {
                // The listener is removed before registering, so the token work runs only once.
                v.removeOnAttachStateChangeListener(this);
                registerWindowToken();
            }
            default -> {
                ((ViewGroup) target).addView((OverlayView) payload, 0);
                v.removeOnAttachStateChangeListener(this);
            }
        }
        return;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Mode 0 ignores detach, so the listener stays registered until an attach happens.
        switch (kind) {
            case 0 -> {
            }
            default -> {
                ((ViewGroup) target).addView((OverlayView) payload, 0);
                v.removeOnAttachStateChangeListener(this);
            }
        }
        return;
    }
}
