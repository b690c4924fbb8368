/*
 * Registers one object as both a pre-draw and an attach-state listener through install. Whichever
 * of the two callbacks fires first removes both registrations, and only the pre-draw callback runs
 * the action. The observer stored at construction is replaced whenever the view is attached again.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs an action once, right before the view is next drawn, and then removes itself.
 * Detaching the view removes the listener without running the action.
 */
public final class PreDrawOnceListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public final View view;
    /**
     * Kept so the pre-draw listener can be removed from the observer it was added to; when that
     * observer is no longer alive, removal goes through the view's current observer.
     */
    public ViewTreeObserver observer;
    public final Runnable action;

    public PreDrawOnceListener(final View view, final Runnable action) {
        this.view = view;
        this.observer = view.getViewTreeObserver();
        this.action = action;
    }

    /**
     * A null view fails at once with a NullPointerException instead of failing later inside the
     * listener.
     */
    public static void install(final View view, final Runnable action) {
        if (view != null) {
            PreDrawOnceListener listener = new PreDrawOnceListener(view, action);
            view.getViewTreeObserver().addOnPreDrawListener(listener);
            view.addOnAttachStateChangeListener(listener);
        } else {
            throw new NullPointerException("view == null");
        }
    }

    @Override
    public final boolean onPreDraw() {
        // Both listeners are removed before the action runs, so the action fires once even if it
        // causes another draw.
        if (this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.view.removeOnAttachStateChangeListener(this);
        this.action.run();

        // Returning true lets the current draw go ahead.
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        // Attaching can give the view a new observer, so the stored one is refreshed for a later
        // removal.
        this.observer = v.getViewTreeObserver();
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        if (this.observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.view.removeOnAttachStateChangeListener(this);
    }
}
