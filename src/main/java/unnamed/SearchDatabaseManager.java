/*
 * Queries the FTS index through an SQLiteQueryBuilder whose projection map turns requested column
 * names into SQL, so callers can ask for suggestion columns the table lacks.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.HashMap;

/**
 * Reads the events search index kept by SearchOpenHelper. The suggestion columns a search needs
 * but the table does not hold (_id, suggest_intent_data_id, suggest_shortcut_id) are the row id;
 * suggest_icon_1 is empty.
 */
public final class SearchDatabaseManager {
    public final SearchOpenHelper openHelper;
    /**
     * Static and filled once per class load, so all instances share it.
     */
    public static final HashMap<String, String> columnMap = new HashMap<>();

    static {
        // The six stored columns map to themselves.
        for (String column : new String[]{"suggest_text_1", "suggest_text_2", "eventId", "marketId", "endpoint", "eventType"}) {
            columnMap.put(column, column);
        }
        // The row id serves as _id, the column that Android's CursorAdapter needs.
        columnMap.put("_id", "rowid AS _id");
        columnMap.put("suggest_intent_data_id", "rowid AS suggest_intent_data_id");
        columnMap.put("suggest_shortcut_id", "rowid AS suggest_shortcut_id");
        columnMap.put("suggest_icon_1", "NULL AS suggest_icon_1");
    }

    public SearchDatabaseManager(Context context) {
        this.openHelper = new SearchOpenHelper(context);
    }

    /**
     * The rows of the index that match selection (with its arguments), with the given columns;
     * null when none match.
     */
    public final Cursor queryIndex(String selection, String[] selectionArgs, String[] columns) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(SearchOpenHelper.TABLE);
        builder.setProjectionMap(columnMap);
        Cursor cursor = builder.query(openHelper.getReadableDatabase(), columns, selection, selectionArgs, null, null, null);
        if (cursor == null) {
            return null;
        }
        // The returned cursor already sits on its first row, so callers read it before calling
        // moveToNext; closing it is up to them.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        return cursor;
    }
}
