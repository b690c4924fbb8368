/*
 * List adapter for an ActivityChooserView's item list. It reports three view types and uses the
 * position as the item id. It builds each row from the chooser's list-item layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.widget.ActivityChooserView;

import com.selvevia.R;

public final class ChooserListAdapter extends BaseAdapter {
    public final ActivityChooserView chooser;

    public ChooserListAdapter(ActivityChooserView view) {
        this.chooser = view;
    }

    public int getViewTypeCount() {
        return 3;
    }

    public int getCount() {
        throw null;
    }

    public Object getItem(int i) {
        throw null;
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public int getItemViewType(int i) {
        return 0;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        View chooserView = this.chooser;
        // A recycled view is reused only when its id is list_item. Otherwise a new row is inflated
        // with the chooser's context and is not attached to the parent.
        View itemView = view == null || view.getId() != R.id.list_item
                ? LayoutInflater.from(chooserView.getContext())
                .inflate(R.layout.abc_activity_chooser_view_list_item, viewGroup, false) : view;
        chooserView.getContext().getPackageManager();
        ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
        throw null;
    }
}
