/*
 * Overflow popup for an action menu, built in one of two forms. Kind 0 wraps a submenu and kind 1
 * wraps the main menu anchored at the end edge. Both constructors route the presenter's callback F
 * into the popup when one exists, and onDismiss clears the presenter field belonging to the
 * popup's kind.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.selvevia.R;

public final class ActionOverflowPopup extends PopupHelperBase {

    /**
     * 0 from the submenu constructor, 1 from the menu constructor; selects the onDismiss branch.
     */
    public final byte kind;

    public final androidx.appcompat.widget.b owner;

    public ActionOverflowPopup(androidx.appcompat.widget.b presenter, Context context, SubMenuContainer subMenu, View view) {
        super(R.attr.actionOverflowMenuStyle, 0, subMenu, context, view, false);
        this.kind = (byte) 0;
        this.owner = presenter;
        // When the submenu's item lacks flag bit 32, the anchor moves to presenter.r, or to
        // presenter.p if r is null.
        if ((((MenuItemState) subMenu.getItem()).flags & 32) != 32) {
            View overflowView = presenter.r;
            this.anchorView = overflowView == null ? (View) presenter.p : overflowView;
        }
        OverflowCallback callback = presenter.F;
        this.presenterCallback = callback;
        PopupMenuView popupView = this.popup;
        if (popupView != null) {
            popupView.setCallback(callback);
        }
    }

    public ActionOverflowPopup(androidx.appcompat.widget.b presenter, Context context, MenuContainer menu, View view) {
        super(R.attr.actionOverflowMenuStyle, 0, menu, context, view, true);
        this.kind = (byte) 1;
        this.owner = presenter;
        // The overflow menu lines up with the end edge.
        this.gravity = Gravity.END;
        OverflowCallback callback = presenter.F;
        this.presenterCallback = callback;
        PopupMenuView popupView = this.popup;
        if (popupView != null) {
            popupView.setCallback(callback);
        }
    }

    @Override 
    public final void onDismiss() {
        byte kind = this.kind;
        androidx.appcompat.widget.b presenter = this.owner;
        // Kind 0 clears the presenter's C and zeroes G; any other kind closes the presenter's menu
        // if present and clears B; both then run the base dismissal.
        switch (kind) {
            case 0:
                presenter.C = null;
                presenter.G = 0;
                super.onDismiss();
                return;
            default:
                MenuContainer menu = presenter.f;
                if (menu != null) {
                    menu.close();
                }
                presenter.B = null;
                super.onDismiss();
                return;
        }
    }
}
