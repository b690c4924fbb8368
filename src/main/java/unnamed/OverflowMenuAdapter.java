/*
 * Lists the presenter menu's non-action items but leaves out the expanded item, if there is one.
 * The cached expandedIndex drives both getCount and getItem. It is recomputed in the constructor
 * and on every notifyDataSetChanged, so it only stays accurate when changes to the menu are
 * followed by that call.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvevia.R;

import java.util.ArrayList;

public final class OverflowMenuAdapter extends BaseAdapter {
   public int expandedIndex = -1;
   public final MenuPresenter presenter;

   public OverflowMenuAdapter(MenuPresenter presenter) {
      this.presenter = presenter;
      this.updateExpandedIndex();
   }

   /**
    * The search compares by identity. If there is no expanded item, or it is not among the
    * non-action items, the index is -1.
    */
   public final void updateExpandedIndex() {
      MenuPresenter presenter = this.presenter;
      MenuItemImpl expandedItem = presenter.menu.getExpandedItem();
      if(expandedItem != null) {
         ArrayList items = presenter.menu.getNonActionItems();
         int size = items.size();

         for(int i = 0; i < size; ++i) {
            if((MenuItemImpl)items.get(i) == expandedItem) {
               this.expandedIndex = i;
               return;
            }
         }
      }

      this.expandedIndex = -1;
   }

   public final int getCount() {
      MenuPresenter presenter = this.presenter;
      int count = presenter.menu.getNonActionItems().size();
      // Hiding the expanded item shortens the list by one.
      if(this.expandedIndex >= 0) {
         --count;
      }

      return count;
   }

   public final MenuItemImpl getItem(int position) {
      MenuPresenter presenter = this.presenter;
      ArrayList items = presenter.menu.getNonActionItems();
      int expandedIndex = this.expandedIndex;
      // Skip over the expanded item, which is not shown in the list
      if(expandedIndex >= 0 && position >= expandedIndex) {
         // Example: with expandedIndex 2, position 1 maps to item 1, while position 2 maps to item
         // 3.
         position = position + 1;
      }

      return (MenuItemImpl)items.get(position);
   }

   public final long getItemId(int position) {
      return (long)position;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      // A recycled row is reused; only a missing one is inflated.
      if(convertView == null) {
         convertView = this.presenter.inflater.inflate(R.layout.abc_list_menu_item_layout, parent, false);
      }

      MenuItemView itemView = (MenuItemView)convertView;
      itemView.initialize(this.getItem(position), 0);
      return convertView;
   }

   /**
    * The index is refreshed before super notifies observers, so their getCount and getItem calls
    * see the new state.
    */
   public final void notifyDataSetChanged() {
      this.updateExpandedIndex();
      super.notifyDataSetChanged();
   }
}
