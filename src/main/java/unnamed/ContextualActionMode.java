/*
 * Runs an action mode over an ActionBarContextView. Title, subtitle and custom-view calls go to
 * that view, while invalidation, finishing and item clicks go to the CustomTabsBuilder callback.
 * The custom view is held only weakly, so getCustomView can return null once the view has been
 * collected.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ContextualActionMode extends ActionSession implements MenuCallback {
    public Context context;
    public ActionBarContextView contextView;
    public CustomTabsBuilder callback;
    public ActionMenu menu;
    public WeakReference customViewRef;
    /**
     * Set by the first finish, so repeated calls return early and the callback hears about
     * finishing only once.
     */
    public boolean finished;

    @Override
    public final void finish() {
        if (finished) {
            return;
        }
        finished = true;
        callback.finishActionMode(this);
    }

    @Override
    public final View getCustomView() {
        final WeakReference reference = customViewRef;
        return reference != null ? (View) reference.get() : null;
    }

    @Override
    public final ActionMenu getMenu() {
        return menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater is made on every call. It uses the context view's context, not the
        // context field.
        return new ActionMenuInflater(contextView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        callback.prepareActionMode(this, menu);
    }

    @Override
    public final boolean isTitleOptional() {
        return contextView.A;
    }

    @Override
    public final void setCustomView(View customView) {
        contextView.setCustomView(customView);
        customViewRef = customView != null ? new WeakReference(customView) : null;
    }

    @Override
    public final void setSubtitle(int resId) {
        // The resource id is resolved through the context field, then passed on to the
        // CharSequence overload.
        setSubtitle(context.getString(resId));
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        contextView.setSubtitle(subtitle);
    }

    @Override
    public final void setTitle(int resId) {
        setTitle(context.getString(resId));
    }

    @Override
    public final void setTitle(CharSequence title) {
        contextView.setTitle(title);
    }

    @Override
    public final void setTitleOptional(boolean titleOptional) {
        // The hint is stored in the inherited field as well as forwarded, so the two stay in step.
        titleOptionalHint = titleOptional;
        contextView.setTitleOptional(titleOptional);
    }

    @Override
    public final void onMenuModeChange(ActionMenu menu) {
        invalidate();
        androidx.appcompat.widget.b menuPresenter = contextView.g;
        if (menuPresenter != null) {
            menuPresenter.d();
        }
    }

    @Override
    public final boolean onMenuItemSelected(ActionMenu menu, MenuItem item) {
        // callback.target must be an ActionModeCallback; any other type makes this cast throw
        // ClassCastException.
        return ((ActionModeCallback) callback.target).onActionItemClicked(this, item);
    }
}
