/*
 * Binds a cursor to a multi-choice dialog list, where one column gives each row's text and another
 * gives its checked state. The constructor looks up both column indexes once from names held by
 * the owner. bindView then reads them for each row and sets the checked flag on the list view by
 * cursor position.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import androidx.appcompat.app.AlertController$RecycleListView;

public final class CheckedItemCursorAdapter extends CursorAdapter {
    public final DialogParams owner;
    public final int textColumn;
    public final int checkColumn;
    public final AlertController$RecycleListView listView;
    public final DialogController params;

    public CheckedItemCursorAdapter(DialogParams owner, ContextThemeWrapper context, Cursor cursor, AlertController$RecycleListView listView, DialogController params) {
        super(context, cursor, false);
        this.owner = owner;
        this.listView = listView;
        this.params = params;
        Cursor adapterCursor = getCursor();
        // getColumnIndexOrThrow throws at construction if either named column is missing, so
        // bindView can use both indexes without checks.
        this.textColumn = adapterCursor.getColumnIndexOrThrow(owner.labelColumn);
        this.checkColumn = adapterCursor.getColumnIndexOrThrow(owner.checkedColumn);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((CheckedTextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(this.textColumn));
        int position = cursor.getPosition();
        // Only the integer 1 counts as checked, so 0, 2 or any other value leaves the row
        // unchecked.
        boolean checked = cursor.getInt(this.checkColumn) == 1;
        // Checked state is set on the list view by cursor position, not on the row view.
        listView.setItemChecked(position, checked);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // Row views come from the owner's inflater using the layout held by params, and are not
        // attached to the parent here.
        return owner.inflater.inflate(params.multiChoiceItemLayout, viewGroup, false);
    }
}
