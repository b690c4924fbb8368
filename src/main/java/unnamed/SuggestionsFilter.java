/*
 * Filter that turns typed text into a suggestions cursor for the adapter field. performFiltering
 * queries through the adapter and wraps the cursor and its row count in FilterResults;
 * publishResults hands a new, different cursor to the adapter; convertResultToString maps a chosen
 * cursor row back to text through the adapter.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

public final class SuggestionsFilter extends Filter {
    @Override
    public final CharSequence convertResultToString(Object resultValue) {
        return adapter.convertToString((Cursor) resultValue);
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        SearchSuggestionsAdapter suggestionsAdapter = (SearchSuggestionsAdapter) adapter;
        View searchView = suggestionsAdapter.searchView;
        // A null constraint is queried as the empty string.
        String query = constraint == null ? "" : constraint.toString();
        Cursor cursor;
        // The query runs only while both the view and its window are visible; otherwise the result
        // is empty.
        if (searchView.getVisibility() == View.VISIBLE && searchView.getWindowVisibility() == View.VISIBLE) {
            try {
                cursor = suggestionsAdapter.querySuggestions(suggestionsAdapter.searchable, query);
                if (cursor != null) {
                    // result unused; the call makes the query run on this thread
                    cursor.getCount();
                } else {
                    cursor = null;
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        } else {
            cursor = null;
        }
        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        }
        else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        SuggestionsCursorAdapter cursorAdapter = adapter;
        Cursor oldCursor = cursorAdapter.cursor;
        Object newResults = results.values;
        // Null results leave the current cursor in place, and receiving the same cursor again does
        // not call changeCursor.
        if ((newResults != null) && (newResults != oldCursor)) {
            cursorAdapter.changeCursor((Cursor) newResults);
        }
    }

    /**
     * Must be set before filtering; performFiltering casts it to SearchSuggestionsAdapter.
     */
    public SuggestionsCursorAdapter adapter;
}
