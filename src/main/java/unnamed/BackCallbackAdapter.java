/*
 * Registered with the platform's back dispatcher. On a back gesture only kind 3 acts; for that
 * kind target must be a SuperActivity, or the cast throws. Any other kind ignores the gesture.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import com.selvevia.ui.SuperActivity;

/**
 * A back callback of Android 13 and later; kind picks the receiver. Kind 3: the app's activity
 * (SuperActivity) handles back in its onBackNavigation.
 */
public final class BackCallbackAdapter implements OnBackInvokedCallback {
    public final Object target;
    public final byte kind;

    public BackCallbackAdapter(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onBackInvoked() {
        if (kind == 3) {
            ((SuperActivity) target).onBackNavigation();
        }
    }
}
