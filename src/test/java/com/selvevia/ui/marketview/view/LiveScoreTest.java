/*
 * Checks that the market view's live-score line for an in-play match agrees with what the scores
 * service returns for the same event. Before each test, logInWithLiveScores stores the client and
 * turns the live-score preference on. Each test picks a market with inPlayMatchOdds and opens
 * MVCViewActivity with only its id. The local waitFor then polls until the line's text fits a
 * score fetched again on every poll. Because the score is refetched each time, the line may lag a
 * score change and still pass once it catches up.
 */
package com.selvevia.ui.marketview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvevia.R;
import com.selvevia.StandInSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import unnamed.ExchangeClient;
import unnamed.MarketEvent;
import unnamed.MarketInfo;
import unnamed.SelveViaSettings;
import unnamed.UpdateKey;
import unnamed.UpdateKeysContainer;

/**
 * The market view's live score line, with live scores turned on, for an in-play market of the
 * stand-in as the home screen opens it: a tennis match's line follows the scores service's
 * incidents (players, points with the server marked, set scores), and a football match's line
 * follows the in-play feed (minute and goals).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScoreTest {

    @Rule
    public final StandInSession session = new StandInSession();
    private ExchangeClient client;

    @Before
    public void logInWithLiveScores() throws Exception {
        client = StandInSession.logIn();
        // The key is read from the app's resources, so it is the one the market view reads.
        // Setting it before the activity opens turns the score lines on from the start.
        SelveViaSettings.putBooleanPreference(
                RuntimeEnvironment.getApplication().getString(R.string.PrefsShowLivescoreKey), true);
    }

    /** The stand-in's in-play match odds market of the sport. */
    private MarketInfo inPlayMatchOdds(long eventTypeId) throws Exception {
        // Uses the first in-play market returned; an empty list throws IndexOutOfBoundsException.
        return StandInSession.matchOdds(client, true, eventTypeId, 1).get(0);
    }

    /** The event's latest score values at the stand-in, asked for through the scores service. */
    private Map<String, String> latestScore(long eventId) {
        UpdateKeysContainer keys = new UpdateKeysContainer();
        // Asks about a single event, and only the first score in the reply is read.
        keys.addUpdateKey(new UpdateKey(eventId, 0));
        MarketEvent event = client.LivescoreListScores(keys).getScores().get(0);
        // Any code other than OK throws an AssertionError out of the condition instead of
        // returning false.
        assertEquals("OK", event.getResponseCode());
        return event.getValues();
    }

    private static ActivityController<MVCViewActivity> open(MarketInfo market) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MVCViewActivity.class)
                .putExtra("com.selvevia.betfair.1", market.getMarketId());
        // The market id is the only extra, as in the market view's other tests.
        return Robolectric.buildActivity(MVCViewActivity.class, intent).setup();
    }

    /**
     * Waits for the condition while the main looper runs, its clock going with the wall clock so
     * the pollers come again; on a timeout, tells what the line shows.
     */
    private static void waitFor(TextView line, BooleanSupplier condition) {
        // The message is built only on timeout, so it shows the line's text at that moment. The
        // condition is polled every 50 ms.
        StandInSession.waitFor(() -> "the line; it shows \"" + line.getText() + "\"", Duration.ofMillis(50), condition);
    }

    @Test
    public void tennisLineShowsTheLatestIncidentsScore() throws Exception {
        MarketInfo market = inPlayMatchOdds(2);
        long eventId = market.getEvent().getId();
        // Player names come from the runner catalogue in order, and the line shows runner 0 first.
        String player1 = market.getRunnerCatalogue().get(0).getRunnerName();
        String player2 = market.getRunnerCatalogue().get(1).getRunnerName();
        try (ActivityController<MVCViewActivity> controller = open(market)) {
            TextView line = controller.get().findViewById(R.id.livescore_tennis);
            // e.g. "In play 40:00 M Keller - J Rossi  15:30*  (6:4, 2:3)"
            String[] expected = new String[1];
            waitFor(line, () -> {
                Map<String, String> v = latestScore(eventId);
                // The server's points get a star. With server "1" and points 15 and 30, this gives
                // "15*:30".
                String points = v.get("player1PointsWon") + ("1".equals(v.get("server")) ? "*" : "")
                        + ":" + v.get("player2PointsWon") + ("2".equals(v.get("server")) ? "*" : "");
                // Set scores are comma lists paired by index, so "6,2" and "4,3" give "6:4, 2:3".
                // The loop runs over sets1's length.
                String[] sets1 = v.get("player1SetScores").split(",");
                String[] sets2 = v.get("player2SetScores").split(",");
                StringBuilder sets = new StringBuilder();
                for (int i = 0; i < sets1.length; i++) {
                    sets.append(i > 0 ? ", " : "").append(sets1[i]).append(':').append(sets2[i]);
                }
                expected[0] = player1 + " - " + player2 + "  " + points + "  (" + sets + ")";
                // endsWith is used because the line starts with the in-play status and clock
                // before the players.
                return line.getText().toString().endsWith(expected[0]);
            });
            assertEquals(View.VISIBLE, line.getVisibility());
            // The prefix is checked once, after the poll has passed.
            assertTrue(line.getText().toString(), line.getText().toString().startsWith("In play "));
        }
    }

    @Test
    public void footballLineShowsTheMinuteAndGoals() throws Exception {
        MarketInfo market = inPlayMatchOdds(1);
        long eventId = market.getEvent().getId();
        try (ActivityController<MVCViewActivity> controller = open(market)) {
            TextView line = controller.get().findViewById(R.id.livescore_match_text);
            // e.g. "36'   1:0"
            waitFor(line, () -> {
                Map<String, String> v = latestScore(eventId);
                String text = line.getText().toString();
                // matches needs the whole text to fit: digits, an apostrophe, three spaces,
                // home:away, then anything. "36'   1:0" passes when the feed has 1 and 0.
                return text.matches("\\d+'   " + v.get("homeScore") + ":" + v.get("awayScore") + ".*");
            });
            // Visibility is checked only after the poll has passed.
            assertEquals(View.VISIBLE, line.getVisibility());
        }
    }
}
