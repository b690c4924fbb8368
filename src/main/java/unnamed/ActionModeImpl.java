/*
 * Implements an action mode shown in a TransitionOwner's context bar. Title, subtitle and custom
 * view calls go straight to the owner's ActionBarContextView, and menu events are routed to
 * callback. The mode counts as live only while the owner's activeActionMode points to it; finish
 * and invalidate return early otherwise. After finish clears callback, onMenuItemSelected returns
 * false and onMenuModeChange does nothing. The menu is built in the constructor, with this object
 * registered as its callback.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionMenuPresenter;

import java.lang.ref.WeakReference;

public final class ActionModeImpl extends ActionSession implements MenuCallback {
    public final Context context;
    public final MenuBuilder menu;
    public CustomTabsBuilder callback;
    public final TransitionOwner owner;
    public WeakReference contentViewRef;

    public ActionModeImpl(TransitionOwner fragmentManager, Context context, CustomTabsBuilder callback) {
        this.owner = fragmentManager;
        this.context = context;
        this.callback = callback;

        MenuBuilder menuBuilder = new MenuBuilder(context)
                .setDefaultShowAsAction(1);
        // Registering this object routes menu selections and mode changes back into
        // onMenuItemSelected and onMenuModeChange.
        menuBuilder.setCallback(this);
        this.menu = menuBuilder;
    }

    @Override
    public final void finish() {
        TransitionOwner windowDecor = this.owner;
        // Only the active mode may finish, so a repeated call or a call on a stale mode leaves the
        // owner untouched.
        if (windowDecor.activeActionMode != this) {
            return;
        }
        // While the owner is deferring, the mode and its callback are parked on the owner rather
        // than destroyed now.
        if (windowDecor.deferred) {
            windowDecor.deferredMode = this;
            windowDecor.deferredCallback = callback;
        } else {
            callback.onDestroyActionMode(this);
        }
        // Dropping the callback makes later item selections return false and later mode changes
        // no-ops.
        callback = null;
        windowDecor.hideActionMode(false);
        ActionBarContextView actionBarContextView = windowDecor.contextView;
        // killMode runs only when the context view has no close view.
        if (actionBarContextView.mClose == null) {
            actionBarContextView.killMode();
        }
        windowDecor.overlay.setHideOnContentScrollEnabled(windowDecor.hideOnContentScroll);
        // This is cleared last, so the steps above still see this mode as the active one.
        windowDecor.activeActionMode = null;
    }

    @Override
    public final View getCustomView() {
        // The custom view is held weakly, so this returns null when none was set or once the view
        // has been collected.
        WeakReference reference = this.contentViewRef;
        if (reference != null) {
            return (View) reference.get();
        }
        return null;
    }

    @Override
    public final MenuBuilder getMenu() {
        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        return new SupportMenuInflater(this.context);
    }

    @Override
    public final CharSequence getSubtitle() {
        return this.owner.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return this.owner.contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        if (this.owner.activeActionMode != this) {
            return;
        }
        MenuBuilder menuBuilder = this.menu;
        // Items-changed dispatch is paused while the callback edits the menu, and the finally
        // block resumes it even if onPrepareActionMode throws.
        menuBuilder.stopDispatchingItemsChanged();
        try {
            this.callback.onPrepareActionMode(this, menuBuilder);
        } finally {
            menuBuilder.startDispatchingItemsChanged();
        }
    }

    @Override
    public final boolean isTitleOptional() {
        return this.owner.contextView.mTitleOptional;
    }

    @Override
    public final void setCustomView(View view) {
        this.owner.contextView.setCustomView(view);
        this.contentViewRef = new WeakReference(view);
    }

    @Override
    public final void setSubtitle(int i) {
        setSubtitle(this.owner.activity.getResources().getString(i));
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        this.owner.contextView.setSubtitle(charSequence);
    }

    @Override
    public final void setTitle(int i) {
        setTitle(this.owner.activity.getResources().getString(i));
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        this.owner.contextView.setTitle(charSequence);
    }

    @Override
    public final void setTitleOptionalHint(boolean z) {
        this.titleOptional = z;
        this.owner.contextView.setTitleOptional(z);
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        CustomTabsBuilder actionModeCallback = this.callback;
        if (actionModeCallback != null) {
            // The callback's target must be an ActionModeCallbackWrapper for this cast to succeed.
            return ((ActionModeCallbackWrapper) actionModeCallback.target).onActionItemClicked(this, menuItem);
        }
        return false;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
        if (this.callback == null) {
            return;
        }
        // A menu mode change re-runs preparation, then opens the overflow menu if the context view
        // has a presenter.
        invalidate();
        ActionMenuPresenter actionMenuPresenter = this.owner.contextView.mActionMenuPresenter;
        if (actionMenuPresenter != null) {
            actionMenuPresenter.showOverflowMenu();
        }
    }
}
