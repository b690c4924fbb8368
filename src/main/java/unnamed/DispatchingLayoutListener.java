package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.ActivityChooserView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.ListPopupWindow;

import com.selvevia.ui.marketview.view.betsize.multiple.MultipleBetCheckBox;

import java.util.ArrayList;

/**
 * One listener class serves several targets; type decides which cast and behaviour apply, and a
 * wrong pairing throws ClassCastException.
 */
public final class DispatchingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final byte type;
  public final Object target;

  public DispatchingLayoutListener(Object target, byte type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void onGlobalLayout() {
    int i;
    switch (type) {
      case 0:
        ActivityChooserView view = (ActivityChooserView) target;
        if (view.isShowingPopup()) {
          // A hidden anchor dismisses the popup; a visible one re-shows it to follow layout
          // changes.
          if (!view.isShown()) {
            view.getListPopupWindow().dismiss();
          } else {
            view.getListPopupWindow().show();
            ToolbarHost host = view.o;
            if (host != null) {
              androidx.appcompat.widget.ActionMenuPresenter toolbar = host.toolbar;
              if (toolbar != null) {
                MenuCallback listener = toolbar.i;
                if (listener != null) {
                  listener.onMenuChanged(toolbar.f);
                }
              }
            }
          }
        }
        break;
      case 1:
        AppCompatSpinner spinner = (AppCompatSpinner) target;
        if (!spinner.getInternalPopup().isShowing()) {
          spinner.j.show(spinner.getTextDirection(), spinner.getTextAlignment());
        }
        ViewTreeObserver observer = spinner.getViewTreeObserver();
        if (observer == null) break;
        // One-shot: removed after the first layout so the popup is shown only once.
        observer.removeOnGlobalLayoutListener(this);
        break;
      case 2:
        DropdownListPopup menuPopupHelper = (DropdownListPopup) target;
        View anchor = menuPopupHelper.anchorView;
        // The popup is shown only while the anchor is attached and partly visible; otherwise it is
        // dismissed.
        if (anchor.isAttachedToWindow() && anchor.getGlobalVisibleRect(menuPopupHelper.visibleRect)) {
          menuPopupHelper.updateContentWidth();
          menuPopupHelper.show();
        } else {
          menuPopupHelper.dismiss();
        }
        break;
      case 3:
        CascadingPopup dropDownHelper = (CascadingPopup) target;
        ArrayList list = dropDownHelper.showingMenus;
        if (!dropDownHelper.isShowing()) break;
        if (list.size() <= 0 || ((MenuInfo) list.get(0)).window.G) break;
        // If the anchor has gone or is hidden, the whole cascade closes; otherwise every open
        // submenu is re-shown.
        if (dropDownHelper.shownAnchorView == null || !dropDownHelper.shownAnchorView.isShown()) {
          dropDownHelper.dismiss();
          break;
        }
        int count = list.size();
        for (i = 0; i < count; ++i) {
          MenuInfo item = (MenuInfo) list.get(i);
          ListPopupWindow popup = item.window;
          popup.show();
        }
        break;
      case 4:
        MultipleBetCheckBox multipleBetCheckBox = (MultipleBetCheckBox) target;
        // Records the laid-out width once, then removes itself.
        multipleBetCheckBox.maxWidth = multipleBetCheckBox.getWidth();
        multipleBetCheckBox.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        break;
      default:
        StandardPopup p = (StandardPopup) target;
        ListPopupWindow listPopupWindow = p.popup;
        if (p.isShowing() && !listPopupWindow.G) {
          if (p.anchorView != null && p.anchorView.isShown()) {
            listPopupWindow.show();
          } else {
            p.dismiss();
          }
        }
    }
  }
}
