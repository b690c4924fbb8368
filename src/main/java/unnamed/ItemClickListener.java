/*
 * Copies the tapped runner's id, name and handicap into the list view's selection fields before
 * notifying the adapter, so the redraw already shows the new selection. Only after that is the
 * presenter asked to open the selection.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.selvevia.ui.marketview.view.selectionslist.listview.RunnersListView;

/**
 * Kind 1: a tap on a runner of the market view's runners list selects it, and its ladder opens.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final Object target;
    public final byte kind;

    public ItemClickListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RunnersListView listView = (RunnersListView) this.target;
        RunnerItem item = (RunnerItem) parent.getItemAtPosition(position);
        listView.selectionId = item.selectionId;
        listView.selectionName = item.name;
        listView.handicap = item.handicap;
        ((RunnersListAdapter) listView.getAdapter()).notifyDataSetChanged();
        // A list view without a presenter still updates its selection but opens nothing.
        if (listView.presenter != null) {
            ((RunnersPresenterImpl) listView.presenter).openCurrentSelection();
        }
    }
}
