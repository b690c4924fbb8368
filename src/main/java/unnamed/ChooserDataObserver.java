/*
 * A data-set observer whose kind decides how change events reach the chooser view's c. Kind 0
 * calls the superclass and then relays onChanged and onInvalidated to c as notifyDataSetChanged
 * and notifyDataSetInvalidated.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.appcompat.widget.ActivityChooserView;

public final class ChooserDataObserver extends DataSetObserver {
    public final byte kind;
    public final ActivityChooserView chooser;

    public ChooserDataObserver(ActivityChooserView chooser, byte kind) {  this.kind = kind; this.chooser = chooser; }

    @Override
    public final void onChanged() {
        // Only kind 0 forwards the notification; every other kind takes the default branch.
        switch(kind) {
            case 0:
                super.onChanged();
                chooser.c.notifyDataSetChanged();
                break;
            default:
                super.onChanged();
                chooser.c.getClass();
                throw null;
        }
    }

    @Override
    public void onInvalidated() {
        switch(kind) {
            case 0:
                super.onInvalidated();
                chooser.c.notifyDataSetInvalidated();
                break;
            default:
                super.onInvalidated();
                break;
        }
    }
}
