/*
 * Answers content queries against a full-text events index held by a SearchDatabaseManager, for
 * event searches, search-dialog suggestions, single rows by id and shortcut refreshes. query maps
 * each URI to a match code through the static uriMatcher, builds a column list for that code, and
 * asks the manager's queryIndex for rows, either by a prefix MATCH on suggest_text_1 or by rowid.
 * For the two prefix searches, needsPlaceholder counts the rows in FTSevents_menu and reads the
 * helper's indexing flag; when the index is empty or still being built, a one-row placeholder from
 * createPlaceholderCursor is put in front of the results. Suggestion queries may also start a
 * reindex on the helper's handler. insert and update throw, while delete removes rows from the
 * index table and notifies observers.
 */
package com.selvevia.search;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import com.selvevia.R;

import java.util.Locale;

import unnamed.SelveViaSettings;
import unnamed.SearchDatabaseManager;
import unnamed.SearchOpenHelper;
import unnamed.ErrorLog;

/**
 * Provides search and suggestion access to the events index.
 */
public class EventSearchProvider extends ContentProvider {

    // The content URI for this table.
    public static final Uri CONTENT_URI = Uri.parse("content://com.selvevia.search.EventSearchProvider/events");

    /**
     * Shared matcher, filled once in the static block below. Code 0 is the events list, 1 is one
     * event, and SEARCH_SUGGEST and SHORTCUT_REFRESH cover the search framework paths. Unmatched
     * URIs give NO_MATCH, which query and getType treat as unknown.
     */
    public static final UriMatcher uriMatcher;
    private static final int SEARCH_SUGGEST = 2;
    private static final int SHORTCUT_REFRESH = 3;
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.selvevia.search.EventSearchProvider", "events", 0);
        // A numeric or any-text last segment both map to code 1, and the segment is passed on as
        // given to the rowid comparison.
        uriMatcher.addURI("com.selvevia.search.EventSearchProvider", "events/#", 1);
        uriMatcher.addURI("com.selvevia.search.EventSearchProvider", "events/*", 1);
        // Paths with and without a trailing segment share a code; the query text itself is read
        // from selectionArgs, not from the path.
        uriMatcher.addURI("com.selvevia.search.EventSearchProvider", "search_suggest_query", SEARCH_SUGGEST);
        uriMatcher.addURI("com.selvevia.search.EventSearchProvider", "search_suggest_query/*", SEARCH_SUGGEST);
        uriMatcher.addURI("com.selvevia.search.EventSearchProvider", "search_suggest_shortcut", SHORTCUT_REFRESH);
        uriMatcher.addURI("com.selvevia.search.EventSearchProvider", "search_suggest_shortcut/*", SHORTCUT_REFRESH);
    }

    /**
     * Database of searchable and shortcut events data.
     */
    public SearchDatabaseManager searchDatabase;
    /**
     * Builds a one-row cursor in the caller's column order so it can be merged ahead of real
     * results that have the same columns. Known columns get a status text, an id of -1, a sync
     * icon resource or an empty string, and any other column is left null. For example, columns
     * {_id, suggest_text_1, foo} give the row {-1, "Updating index…", null}.
     */
    public static MatrixCursor createPlaceholderCursor(String[] columns) {
        MatrixCursor mc = new MatrixCursor(columns, 1);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; ++i) {
            String col = columns[i];
            // The cast stores a Long rather than an Integer.
            if ("_id".equals(col)) { row[i] = (long) -1; continue; }
            if ("suggest_text_1".equals(col)) { row[i] = "Updating index…"; continue; }
            if ("suggest_text_2".equals(col)) { row[i] = "Try again in a few seconds"; continue; }
            if ("eventId".equals(col)) { row[i] = ""; continue; }
            if ("marketId".equals(col)) { row[i] = ""; continue; }
            if ("endpoint".equals(col)) { row[i] = ""; continue; }
            if ("eventType".equals(col)) { row[i] = ""; continue; }
            if ("suggest_icon_1".equals(col)) { row[i] = R.drawable.ic_sync_24px; continue; }
            if ("suggest_intent_data_id".equals(col)) { row[i] = (long) -1; continue; }
            if ("suggest_shortcut_id".equals(col)) { row[i] = ""; continue; }
            row[i] = null;
        }
        mc.addRow(row);
        return mc;
    }
    /**
     * Returns true when FTSevents_menu has no rows, or when the helper is still indexing and the
     * wrapped cursor is null or empty. If the count query throws, the warning is logged, rowCount
     * stays 0 and the result is true. Example: 500 rows, indexing true and 0 matches gives true;
     * the same with indexing false gives false.
     */
    public final boolean needsPlaceholder(Cursor wrapped) {
        int rowCount = 0;
        SQLiteOpenHelper helper = searchDatabase.openHelper;
        // try-with-resources closes the count cursor even when reading it throws.
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM FTSevents_menu", null)) {
            if (c.moveToFirst()) rowCount = c.getInt(0);
        } catch (Exception e) {
            Log.w("EventsDatabaseOpenHelper", "Failed to get rows count", e);
        }
        boolean emptyAbsolute = rowCount <= 0;
        boolean indexing = searchDatabase.openHelper.indexing;
        boolean noMatches = (wrapped == null) || wrapped.getCount() <= 0;
        return emptyAbsolute || (indexing && noMatches);
    }
    @Override
    public final boolean onCreate() {
        // The manager is made once per provider instance and is used by every later query, delete
        // and needsPlaceholder call; returning true reports a successful start.
        searchDatabase = new SearchDatabaseManager(getContext());

        return true;
    }
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {

        Cursor cursor;

        int match = uriMatcher.match(uri);
        switch (match) {
            // Events-list search: selectionArgs is required, and only its first element is used as
            // the search term.
            case 0: {
                if (selectionArgs==null) {
                    ErrorLog.report("selectionArgs must be provided for the Uri: " + uri);
                    return null;
                }
                // The term is lowercased in the default locale and given a trailing * so the
                // full-text MATCH finds tokens that start with it; "Real" becomes the argument
                // "real*".
                String query = selectionArgs[0].toLowerCase(Locale.getDefault());
                String[] columns = new String[]{
                        "_id",
                        "suggest_text_1",
                        "suggest_text_2",
                        "eventId",
                        "marketId",
                        "endpoint",
                        "suggest_icon_1",
                        "eventType"};
                cursor = searchDatabase.queryIndex("suggest_text_1 MATCH ?", new String[]{query + "*"}, columns);
                if (needsPlaceholder(cursor)) {
                    // The placeholder is first in the MergeCursor so it shows at the top, followed
                    // by any real matches; both cursors share the columns array, so their columns
                    // line up.
                    cursor = new MergeCursor(new Cursor[]{createPlaceholderCursor(columns), cursor});
                }
                break;
            }
            case SEARCH_SUGGEST: {
                if (selectionArgs==null) {
                    ErrorLog.report("selectionArgs must be provided for the Uri: " + uri);
                    return null;
                }
                String query = selectionArgs[0].toLowerCase(Locale.getDefault());
                // Start a rebuild of the index when it is older than the helper's interval.
                SearchOpenHelper helper = searchDatabase.openHelper;
                // A rebuild starts only when none is running and a session token is present.
                // Setting indexing before the post keeps a second suggestion query from posting
                // again meanwhile.
                if (!helper.indexing && SelveViaSettings.hasSessionToken()) {
                    long lastIndexed = SelveViaSettings.getLongValue(0L, "i4");
                    // The time elapsed since the stored last-index time is compared with the
                    // helper's reindexInterval.
                    if (System.currentTimeMillis() - lastIndexed > helper.reindexInterval) {
                        // A writable database is stored on the helper before the task runs, and
                        // any pending task is removed first so only one run is queued.
                        helper.database = helper.getWritableDatabase();
                        helper.handler.removeCallbacks(helper.reindexTask);
                        helper.indexing = true;
                        helper.handler.post(helper.reindexTask);
                    }
                }
                // Unlike the events-list case, this list adds suggest_intent_data_id and puts
                // eventType before suggest_icon_1; the placeholder is built from the same array.
                String[] columns = new String[]{
                        "_id",
                        "suggest_text_1",
                        "suggest_text_2",
                        "eventId",
                        "marketId",
                        "endpoint",
                        "eventType",
                        "suggest_icon_1",
                        "suggest_intent_data_id"};
                cursor = searchDatabase.queryIndex("suggest_text_1 MATCH ?", new String[]{query + "*"}, columns);
                if (needsPlaceholder(cursor)) {
                    cursor = new MergeCursor(new Cursor[]{createPlaceholderCursor(columns), cursor});
                }
                break;
            }
            // Single-event lookup: the last path segment is compared to the FTS rowid, and no _id
            // column is returned.
            case 1: {
                String rowId = uri.getLastPathSegment();
                String[] columns = new String[]{
                        "suggest_text_1",
                        "suggest_text_2",
                        "eventId",
                        "marketId",
                        "endpoint",
                        "suggest_icon_1",
                        "eventType"};
                cursor = searchDatabase.queryIndex("rowid = ?", new String[]{rowId}, columns);
                break;
            }
            // Shortcut refresh treats the last path segment as a rowid, also returns
            // suggest_shortcut_id, and merges no placeholder.
            case SHORTCUT_REFRESH: {
                String shortcutId = uri.getLastPathSegment();
                String[] columns = new String[]{
                        "_id",
                        "suggest_text_1",
                        "suggest_text_2",
                        "eventId",
                        "marketId",
                        "endpoint",
                        "eventType",
                        "suggest_icon_1",
                        "suggest_shortcut_id",
                        "suggest_intent_data_id"};
                cursor = searchDatabase.queryIndex("rowid = ?", new String[]{shortcutId}, columns);
                break;
            }
            // Unknown URIs are reported and give null instead of an exception.
            default: {
                ErrorLog.report("Unknown Uri: " + uri);
                return null;
            }
        }
        return cursor;
    }

    /**
     * Gives custom directory and item MIME types for codes 0 and 1, and the SearchManager
     * suggestion and shortcut types for the other two codes.
     */
    @Override
    public final String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 0:
                return "vnd.android.cursor.dir/vnd.selvevia";
            case 1:
                return "vnd.android.cursor.item/vnd.selvevia";
            case SEARCH_SUGGEST:
                return SearchManager.SUGGEST_MIME_TYPE;
            case SHORTCUT_REFRESH:
                return SearchManager.SHORTCUT_MIME_TYPE;
            default:
                ErrorLog.report("Unknown URL " + uri);
                return null;
        }
    }

    /**
     * Modifying data is not supported.
     *
     * @throws UnsupportedOperationException in all cases
     */
    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }
    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Like insert, update always throws.
        throw new UnsupportedOperationException();
    }
    /**
     * Deletes rows from FTSevents_menu that match the caller's selection, whatever the URI, then
     * notifies observers of that URI; the count is what SQLiteDatabase.delete reports.
     */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = searchDatabase.openHelper.getWritableDatabase();
        int count = db.delete("FTSevents_menu", selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
