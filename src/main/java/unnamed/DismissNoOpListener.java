/*
 * A popup dismiss listener that does nothing when the popup closes.
 */
package unnamed;

import android.widget.PopupWindow;

public final class DismissNoOpListener implements PopupWindow.OnDismissListener {

    @Override
    public final void onDismiss() {
        // noop
    }
}
