/*
 * Shows and hides the soft keyboard for one window. It prefers the platform WindowInsetsController
 * and otherwise falls back to the base insets controller. Both show and hide pick the controller
 * the same way: the insetsController field if set, else the one the rootView reports, else none.
 * Callers set these two public fields before calling show or hide. With neither field set, hide
 * leaves everything to the superclass and show only calls the superclass.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A controller for managing the IME visibility.
 */
public final class ImeVisibilityController extends BaseInsetsController {
    /**
     * The view whose window hosts the IME; may be null.
     */
    public View rootView;
    /** Controller used when set; otherwise it is taken from the view. */
    public WindowInsetsController insetsController;

    public ImeVisibilityController(Object obj, boolean flag) {
        super(obj, flag);
    }

    /**
     * Dismisses IME.
     */
    @Override
    public final void hide() {
        final View root = this.rootView;
        final android.view.WindowInsetsController controller
                = this.insetsController;
        final android.view.WindowInsetsController insetsControllerObject
                = (controller != null ? controller : (root != null ? root.getWindowInsetsController() : null));
        if ((insetsControllerObject != null)) {
            final AtomicBoolean al = new AtomicBoolean(false);
            final InsetsChangeListener listener = new InsetsChangeListener(al);
            // The flag is read right after registering, so it reflects only what the listener did
            // while being added. If the flag is still false and a root view exists, the keyboard
            // is also hidden through InputMethodManager using the view's window token.
            insetsControllerObject.addOnControllableInsetsChangedListener(listener);
            if ((((!al.get()) && (root != null)))) {
                final InputMethodManager imm = (InputMethodManager) root.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                final IBinder windowToken = root.getWindowToken();
                imm.hideSoftInputFromWindow(windowToken, 0);
            }
            // The listener is removed before the insets controller hides the IME, so that hide
            // cannot change the flag. Both routes may run, with InputMethodManager first.
            insetsControllerObject.removeOnControllableInsetsChangedListener(listener);
            insetsControllerObject.hide(WindowInsets.Type.ime());
        } else {
            super.hide();
        }
    }

    /**
     * Displays IME.
     */
    @Override
    public final void show() {
        final View view = this.rootView;
        if (view != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)) {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .isActive();
        }
        final android.view.WindowInsetsController controller
                = this.insetsController;
        final android.view.WindowInsetsController insetsControllerObject
                = (controller != null ? controller : (view != null ? view.getWindowInsetsController() : null));
        if ((insetsControllerObject != null)) {
            insetsControllerObject.show(WindowInsets.Type.ime());
        }
        // Unlike hide, the superclass show runs on every call, after any resolved insets
        // controller has been asked to show the IME.
        super.show();
    }

}
