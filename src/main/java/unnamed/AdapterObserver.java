/*
 * Forwards data-set changes from an observed adapter to one target, and kind selects the target's
 * type. Kind 0 marks a CachedAdapter valid or invalid and re-notifies that adapter's own
 * observers. Any other kind treats the target as a ListPopupWindow and re-shows or dismisses it.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.appcompat.widget.ListPopupWindow;

public final class AdapterObserver extends DataSetObserver {
    public final Object target;
    public final byte kind;

    public AdapterObserver(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override // android.database.DataSetObserver
    public final void onChanged() {
        switch (this.kind) {
            case 0:
                CachedAdapter cachedAdapter = (CachedAdapter) this.target;
                cachedAdapter.valid = true;
                cachedAdapter.notifyDataSetChanged();
                break;
            default:
                ListPopupWindow listPopupWindow = (ListPopupWindow) this.target;
                // A change re-shows the popup only while it is already showing, so list updates
                // never open a hidden popup.
                if (listPopupWindow.H.isShowing()) {
                    listPopupWindow.show();
                    break;
                }
                break;
        }
    }

    @Override // android.database.DataSetObserver
    public final void onInvalidated() {
        switch (this.kind) {
            case 0:
                CachedAdapter cachedAdapter = (CachedAdapter) this.target;
                cachedAdapter.valid = false;
                cachedAdapter.notifyDataSetInvalidated();
                break;
            default:
                ((ListPopupWindow) this.target).dismiss();
                break;
        }
    }
}
