/*
 * Drives the search suggestions provider end to end in Robolectric. It queries the suggest URI
 * through the app's ContentResolver and polls until the provider's index build has finished. It
 * then checks the hit and its two display lines, feeds the hit's row id back to the home screen as
 * a VIEW intent, and inspects the events-tree intent that follows. The suggest helper flattens
 * each cursor row into id, first line and second line, so the assertions compare plain strings.
 * The test nulls SelveViaSettings.remoteClient partway through, so the no-client check has to stay
 * last.
 */
package com.selvevia.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import static com.selvevia.StandInSession.waitFor;

import android.app.SearchManager;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.selvevia.StandInSession;
import com.selvevia.ui.EventsTreeActivity;
import com.selvevia.ui.FirstScreenActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.CatalogueStore;
import unnamed.EventList;
import unnamed.SelveViaSettings;

import com.selvevia.helpers.BODMarketCatalogue;

/**
 * The home screen's search: the suggestions provider builds its index from the stand-in's
 * navigation menu and finds an event by the start of its name; opening the hit shows the event's
 * markets in the events tree.
 */
@RunWith(RobolectricTestRunner.class)
public class EventSearchProviderTest {

    /**
     * Built from the provider's authority plus the framework's suggest query path. Both suggest
     * and the client lookup below depend on it resolving to EventSearchProvider.
     */
    private static final Uri SUGGEST = Uri.parse("content://com.selvevia.search.EventSearchProvider/"
            + SearchManager.SUGGEST_URI_PATH_QUERY);

    @Rule
    public final StandInSession session = new StandInSession();

    @Test
    public void searchFindsAnEventByNameAndOpensItsMarkets() throws Exception {
        // The login has to come before the first query, since that query is the one that starts
        // building the index.
        StandInSession.logIn();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        // The first query finds the index empty: it answers with the "updating" row and starts
        // building the index.
        List<String[]> rows = suggest(resolver, "Liver");
        assertEquals(1, rows.size());
        // The updating row is told apart from a real hit by its id column alone.
        assertEquals("-1", rows.get(0)[0]);

        // Until the rebuild ends, a query without matches still gets the "updating" row.
        EventSearchProvider provider;
        // The client is only used to reach the provider object in this process. The wait polls
        // that provider's searchDatabase.openHelper.indexing flag, which is why the reference is
        // kept after the client closes.
        try (ContentProviderClient client = resolver.acquireContentProviderClient(SUGGEST)) {
            provider = (EventSearchProvider) client.getLocalContentProvider();
        }
        waitFor("the index to be built", () -> {
            List<String[]> found = suggest(resolver, "Liver");
            // The indexing flag is checked as well as the rows, so a hit returned while a rebuild
            // is still running does not end the wait. Exactly one non-updating row is required, so
            // a second Liver match would keep the wait from ending.
            return !provider.searchDatabase.openHelper.indexing && found.size() == 1 && !"-1".equals(found.get(0)[0]);
        });
        // Queried again after the wait, so the assertions use a result from the finished index.
        rows = suggest(resolver, "Liver");
        String[] hit = rows.get(0);
        assertEquals("Liverpool v Everton", hit[1]);
        assertEquals("Soccer / English Premier League", hit[2]);
        // Matching is by word start, whatever the case: no event has a word starting "verpool".
        assertEquals(0, suggest(resolver, "verpool").size());

        // Choosing the suggestion sends the home screen a VIEW intent for the row; it loads the
        // event's markets and opens them in the events tree.
        try (ActivityController<FirstScreenActivity> home = Robolectric.buildActivity(FirstScreenActivity.class).setup()) {
            FirstScreenActivity activity = home.get();
            Intent view = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("content://com.selvevia.search.EventSearchProvider/events/" + hit[0]));
            // newIntent delivers the VIEW intent as choosing the suggestion would. The URI path
            // ends with the hit's row id, from which the home screen finds the event.
            home.newIntent(view);
            waitFor("the events tree to open", () -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent tree = shadowOf(activity).getNextStartedActivity();
            assertEquals(EventsTreeActivity.class.getName(), tree.getComponent().getClassName());
            assertEquals("Liverpool v Everton", tree.getStringExtra("com.selvevia.betfair.3"));
            // The markets travel through CatalogueStore under the key carried in the intent, not
            // in the intent itself.
            EventList markets = CatalogueStore.getPayload(tree.getStringExtra("intent_payload_key"));
            List<String> names = new ArrayList<>();
            for (Object market : markets.items) {
                assertEquals("Liverpool v Everton", ((BODMarketCatalogue) market).event.name);
                names.add(((BODMarketCatalogue) market).marketName);
            }
            // Sorted because only the set of market names is asserted, not the order they arrive
            // in.
            names.sort(null);
            assertEquals(List.of("Match Odds", "Over/Under 2.5 Goals"), names);

            // Chosen with no client at hand (no session, the service not bound), it opens nothing.
            SelveViaSettings.remoteClient = null;
            home.newIntent(view);
            // Idling lets the home screen take the intent. The wait then holds until the progress
            // fragment is gone, so the final check sees a search that has ended, not one that has
            // not yet started.
            shadowOf(Looper.getMainLooper()).idle();
            waitFor("the search to end", () -> activity.getSupportFragmentManager().findFragmentByTag("progress_tag") == null);
            assertNull(shadowOf(activity).peekNextStartedActivity());
        }
    }

    /** The suggestions for the text: row id, first and second line of each. */
    private static List<String[]> suggest(ContentResolver resolver, String text) {
        List<String[]> rows = new ArrayList<>();
        // A null cursor gives an empty list rather than failing.
        try (Cursor cursor = resolver.query(SUGGEST, null, " ?", new String[]{text}, null)) {
            if (cursor == null) {
                return rows;
            }
            // moveToFirst returns false on an empty cursor, so no row is read then.
            for (boolean more = cursor.moveToFirst(); more; more = cursor.moveToNext()) {
                rows.add(new String[]{cursor.getString(cursor.getColumnIndexOrThrow("_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)),
                        cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_2))});
            }
        }
        return rows;
    }
}
