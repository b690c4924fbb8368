/*
 * Owns the SQLite file that holds the events search index and rebuilds it: refreshEvents fetches
 * the navigation menu, then in one transaction empties the table and walks the tree, with addNodes
 * recursing through groups and addRow inserting one row per event or race market.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selvevia.R;

/**
 * The search index of the events: an FTS table (FTSevents_menu) filled from the exchange's
 * navigation menu. EventSearchProvider starts a rebuild (reindexTask, posted on handler) when the
 * index is older than reindexInterval; the rebuild runs on a background thread (PageUpdater 8),
 * which retries after retryDelayMs when it fails. indexing is set while a rebuild is pending or
 * running.
 */
public final class SearchOpenHelper extends SQLiteOpenHelper {
    public static final String TABLE = "FTSevents_menu";

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RefreshTask reindexTask = new RefreshTask(this);
    public volatile boolean indexing = false;
    /** The index is rebuilt when it is older than this (milliseconds). */
    public final long reindexInterval = 6 * 60 * 60 * 1000L;
    /** A failed rebuild is tried again after this (milliseconds). */
    public final long retryDelayMs = 60 * 1000L;
    public SQLiteDatabase database;

    public SearchOpenHelper(Context context) {
        super(context, "events_menu", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE VIRTUAL TABLE " + TABLE + " USING fts3 (suggest_text_1, suggest_text_2, eventId, marketId, endpoint, eventType)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Fetches the navigation menu in the user's language and replaces the index with its events
     * (searchable by name, with the sport and groups above them as the second line) and the
     * markets of its races. Returns false when there is no session to ask with.
     */
    public final boolean refreshEvents() {
        ExchangeClient client = SelveViaSettings.getRemoteClient();
        if (client == null) {
            return false;
        }
        String locale = SelveViaSettings.getStringPreference(R.string.PrefsUserLanguageKey, R.string.PrefsUserLanguageDefault);
        // The menu is fetched before the transaction starts, so a failed fetch throws out of here
        // and leaves the old index untouched.
        EventNodeData menu = client.GetBetfairEvensHierarchy(locale).getRoot();
        EventTreeNode root = new EventTreeNode(menu) {
        };
        SQLiteDatabase db = database != null ? database : getWritableDatabase();
        // The delete and the inserts commit together; an exception before setTransactionSuccessful
        // makes endTransaction roll back and keep the previous rows.
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            for (EventTreeNode sport : root.getChilds()) {
                // Each top-level child is a sport: its id becomes eventType for every row below
                // it, and its name starts the path.
                addNodes(db, sport, sport.getId(), sport.getName());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * Recurses depth first, and path is the second line shown under each row: sport "Tennis",
     * group "ATP" and event "A v B" give a row "A v B" with path "Tennis / ATP".
     */
    private void addNodes(SQLiteDatabase db, EventTreeNode parent, String eventType, String path) {
        for (EventTreeNode node : parent.getChilds()) {
            if (node instanceof EventLeaf) {
                addRow(db, node.getName(), path, node.getId(), "", "", eventType);
                // The event's own children are indexed too, under a path that now ends with the
                // event's name.
                addNodes(db, node, eventType, path + " / " + node.getName());
            } else if (node instanceof EventRace) {
                for (EventTreeNode market : node.getChilds()) {
                    // Market ids read "<exchange>.<number>"; the index keeps the two parts apart.
                    String marketId = market.getId();
                    // An id of "1.2345" stores marketId "2345" and endpoint "1"; an id with no dot
                    // keeps the whole id and an empty endpoint; a null id gives dot -1 and stores
                    // null.
                    int dot = marketId == null ? -1 : marketId.indexOf('.');
                    addRow(db, node.getName() + " " + market.getName(), path, "",
                            dot < 0 ? marketId : marketId.substring(dot + 1), dot < 0 ? "" : marketId.substring(0, dot), eventType);
                }
            } else if (!(node instanceof MarketItem)) {
                // MarketItem nodes are skipped along with their subtrees; other nodes only extend
                // the path, and a nameless node leaves it unchanged.
                addNodes(db, node, eventType, TextUtils.isEmpty(node.getName()) ? path : path + " / " + node.getName());
            }
        }
    }

    private static void addRow(SQLiteDatabase db, String name, String path, String eventId, String marketId,
                               String endpoint, String eventType) {
        ContentValues values = new ContentValues();
        values.put("suggest_text_1", name);
        values.put("suggest_text_2", path);
        values.put("eventId", eventId);
        values.put("marketId", marketId);
        values.put("endpoint", endpoint);
        values.put("eventType", eventType);
        // SQLiteDatabase.insert returns -1 instead of throwing when a row fails, so that row is
        // left out and the rebuild still commits.
        db.insert(TABLE, null, values);
    }
}
