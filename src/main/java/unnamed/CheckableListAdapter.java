/*
 * An array adapter that shows each CharSequence item in android.R.id.text1. While building a row,
 * it checks that position in the list view when params.checkedItems marks it.
 */
package unnamed;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertController$RecycleListView;

public final class CheckableListAdapter extends ArrayAdapter {
  public final AlertController$RecycleListView listView;
  public final DialogParams params;

  public CheckableListAdapter(
      DialogParams params,
      ContextThemeWrapper context,
      int layoutResId,
      CharSequence[] items,
      AlertController$RecycleListView listView) {

    super(context, layoutResId, android.R.id.text1, items);
    this.params = params;
    this.listView = listView;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View view = super.getView(position, convertView, parent);
    // Rows are only ever set checked, never cleared. When checkedItems is non-null, it must be at
    // least as long as the items.
    if (params.checkedItems != null && params.checkedItems[position]) {
      listView.setItemChecked(position, true);
    }
    return view;
  }
}
