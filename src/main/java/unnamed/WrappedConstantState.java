/*
 * Drawable.ConstantState wrapper that forwards theme and configuration queries to a delegate
 * state. Each newDrawable variant builds a fresh DelegatingAnimatedDrawable around the delegate's
 * new drawable. The inner drawable's callback is set to the wrapper's callback object.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class WrappedConstantState extends Drawable.ConstantState {
    public final Drawable.ConstantState delegate;

    public WrappedConstantState(Drawable.ConstantState constantState) {
        this.delegate = constantState;
    }

    @Override
    public final boolean canApplyTheme() {
        return this.delegate.canApplyTheme();
    }

    @Override
    public final int getChangingConfigurations() {
        return this.delegate.getChangingConfigurations();
    }

    @Override
    public final Drawable newDrawable() {
        // Created empty, then filled with the delegate's drawable. The inner drawable's callback
        // becomes the wrapper's callback field.
        DelegatingAnimatedDrawable drawable = new DelegatingAnimatedDrawable(null, 0);
        (drawable.delegateDrawable = this.delegate.newDrawable()).setCallback(drawable.callback);
        return drawable;
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        // Same steps as the no-argument version, with resources passed on to the delegate.
        DelegatingAnimatedDrawable drawable = new DelegatingAnimatedDrawable(null, 0);
        (drawable.delegateDrawable = this.delegate.newDrawable(resources)).setCallback(drawable.callback);
        return drawable;
    }

    @Override
    public final Drawable newDrawable(Resources resources, Resources.Theme theme) {
        // Same again, passing both resources and theme to the delegate.
        DelegatingAnimatedDrawable drawable = new DelegatingAnimatedDrawable(null, 0);
        (drawable.delegateDrawable = this.delegate.newDrawable(resources, theme)).setCallback(drawable.callback);
        return drawable;
    }
}
