/*
 * Click listener that forwards each click, with the clicked view, to one of three static
 * SearchView methods chosen by kind.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewClickListener implements View.OnClickListener {

   public final byte kind;
   public final SearchView searchView;
   
   public SearchViewClickListener(SearchView view, byte flag) {
      kind = flag;
      searchView = view;
   }

   @Override
   public void onClick(View view) {
      switch (kind) {
         case 0:
            SearchView.d(searchView, view);
            break;
         case 1:
            SearchView.a(searchView, view);
            break;
         // Every kind other than 0 and 1 goes here.
         default:
            SearchView.e(searchView, view);
      }
   }
}
