/*
 * Forwards drag gestures from an anchor view into a popup for one of three anchor kinds, chosen by
 * type. getPopup finds the popup that should receive forwarded touches. onForwardingStarted opens
 * or invokes the item for that kind and reports whether forwarding began. onForwardingStopped
 * handles the end of a drag for each kind. The anchor is cast to a different class in each branch,
 * so type and anchor must match.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActivityChooserView;

public final class MenuItemForwardingListener extends ForwardingListener {

    // 0: action menu item, 1: overflow button, 2: activity chooser
    public final byte type;

    public final View anchor;

    /**
     * Fixes type 0, with the item view acting both as the view passed to the base class and as the
     * anchor used for lookups.
     */
    public MenuItemForwardingListener(ActionMenuItemView actionMenuItemView) {
        super(actionMenuItemView);
        this.type = 0;
        this.anchor = actionMenuItemView;
    }

    @Override
    public final ListPopup getPopup() {
        MenuPopupHolder menuPopupHolder;
        switch (this.type) {
            case 0:
                MenuItemData menuItemData = ((ActionMenuItemView) this.anchor).j;
                // Returns null when either lookup along the chain yields null.
                return (menuItemData == null || (menuPopupHolder = ((MenuItemWrapper) menuItemData).presenter.C) == null) ? null : menuPopupHolder.getPopup();
            case 1:
                MenuPopupHolder menuPopupHolder2 = ((ActivityHolder) this.anchor).presenter.B;
                if (menuPopupHolder2 != null) {
                    return menuPopupHolder2.getPopup();
                }
                return null;
            default:
                // Every type other than 0 and 1 is treated as an activity chooser here, which
                // provides its own list popup.
                return ((ActivityChooserView) this.anchor).getListPopupWindow();
        }
    }

    @Override
    public final boolean onForwardingStarted() {
        switch (this.type) {
            case 0:
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) this.anchor;
                ItemInvoker itemInvoker = actionMenuItemView.g;
                boolean z = false;
                // Reports that forwarding started only when invoking the item succeeds and a popup
                // is then showing; otherwise it reports false.
                if (itemInvoker != null && itemInvoker.invokeItem(actionMenuItemView.c)) {
                    ListPopup popup = getPopup();
                    if (popup != null && popup.isShowing()) {
                        z = true;
                    }
                }
                return z;
            case 1:
                ((ActivityHolder) this.anchor).presenter.d();
                // Type 1 always reports that forwarding started.
                return true;
            default:
                ActivityChooserView activityChooserView = (ActivityChooserView) this.anchor;
                if (!activityChooserView.b() && activityChooserView.s) {
                    // Outside this condition the chooser branch reports true.
                    ErrorLogger.throwIllegalState("No data model. Did you call #setDataModel?");
                    return false;
                }
                return true;
        }
    }

    @Override
    public boolean onForwardingStopped() {
        switch (this.type) {
            case 1:
                ActionMenuPresenter presenter = ((ActivityHolder) this.anchor).presenter;
                if (presenter.D != null) {
                    return false;
                }
                presenter.b();
                return true;
            case 2:
                ActivityChooserView activityChooserView = (ActivityChooserView) this.anchor;
                activityChooserView.a();
                return true;
            default:
                // Unlike the other two methods, only type 2 gets chooser handling here; types 0
                // and any other value fall back to the base class.
                return super.onForwardingStopped();
        }
    }

    /**
     * view becomes the anchor used for lookups and view2 goes to the base class; b selects the
     * branch in each method.
     */
    public MenuItemForwardingListener(View view, View view2, byte b) {
        super(view2);
        this.type = b;
        this.anchor = view;
    }
}
