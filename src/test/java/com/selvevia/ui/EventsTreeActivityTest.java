/*
 * Walks the events tree activity in Robolectric as a user would. Each test logs in and clicks a
 * home-screen button to capture the intent it starts, then builds EventsTreeActivity from that
 * intent. It drives the activity through its RecyclerView buttons, ExpandableListView rows and
 * toolbar menu. Helpers lay the lists out at a fixed 1080 by 4000, so their children exist, and
 * read each row's first text line. They click rows by that name and pick menu items, idling the
 * main looper after each action so its posted work has run. Levels load asynchronously, so checks
 * after a click wait for the expected entries before asserting.
 */
package com.selvevia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.selvevia.StandInSession.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.R;
import com.selvevia.StandInSession;
import com.selvevia.ui.marketview.view.MVCViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.EventsListFragment;
import unnamed.CompetitionsLevelFragment;
import unnamed.ExchangeClient;
import unnamed.FormatUtils;
import unnamed.ListMarketCatalogueRequest;
import unnamed.MarketFilter;
import unnamed.MarketInfo;

/**
 * The events tree as the home screen's ALL EVENTS button opens it: the stand-in's sports, then one
 * level after another down to a market, which opens in the market view.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTreeActivityTest {

    @Rule
    public final StandInSession session = new StandInSession();

    @Test
    public void allEventsListsTheSportsAndDrillsDownToAMarket() throws Exception {
        // The client is kept so marketIdOf can look up the expected market id apart from the UI.
        ExchangeClient client = StandInSession.logIn();

        // The home screen's ALL EVENTS button loads the sports and opens the events tree.
        Intent tree = fromHome(R.id.button_all_events);

        try (ActivityController<EventsTreeActivity> controller = Robolectric.buildActivity(EventsTreeActivity.class, tree).setup()) {
            EventsTreeActivity activity = controller.get();
            // The first level is the fragment sitting in the tree's container, as level finds it.
            assertTrue(level(activity) instanceof EventsListFragment);
            assertEquals(List.of("Greyhound Racing", "Horse Racing", "Soccer", "Tennis"), entries(activity));

            open(activity, "Tennis");
            // The level can be in place before it lists its entries, so both the fragment class
            // and its content are checked.
            waitFor("the competitions", () -> level(activity) instanceof CompetitionsLevelFragment && entries(activity).contains("ATP Vienna"));
            open(activity, "ATP Vienna");
            waitFor("the events", () -> entries(activity).contains("L Duval v T Brandt"));
            assertEquals(List.of("L Duval v T Brandt", "M Keller v J Rossi", "P Novak v S Lindqvist"), entries(activity));
            open(activity, "L Duval v T Brandt");
            waitFor("the markets", () -> entries(activity).contains("Match Odds"));
            // The title is the path from the root, with one name per level after /All markets.
            assertEquals("/All markets/Tennis/ATP Vienna/L Duval v T Brandt", activity.getTitle().toString());

            open(activity, "Match Odds");
            waitFor("the market view", () -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent market = shadowOf(activity).getNextStartedActivity();
            assertEquals(MVCViewActivity.class.getName(), market.getComponent().getClassName());
            // The market id extra must be the event's MATCH_ODDS market as the client lists it.
            assertEquals(marketIdOf(client, "L Duval v T Brandt"), market.getLongExtra("com.selvevia.betfair.1", 0));

            // Going back from a level shows the one above it with its title.
            activity.onBackNavigation();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("/All markets/Tennis/ATP Vienna", activity.getTitle().toString());
            assertTrue(entries(activity).contains("L Duval v T Brandt"));
        }
    }

    /**
     * The sports sort by name or by number of markets (most first); a sort chosen a level deeper
     * holds above it too, and going back from the re-sorted level shows the one above.
     */
    @Test
    public void sortMenuOrdersTheLevelAndGoingBackShowsTheOneAbove() throws Exception {
        StandInSession.logIn();
        try (ActivityController<EventsTreeActivity> controller = Robolectric.buildActivity(EventsTreeActivity.class, fromHome(R.id.button_all_events)).setup()) {
            EventsTreeActivity activity = controller.get();
            assertTrue(menu(activity).findItem(R.id.submenu_sort_by_name).isChecked());
            // Name sort starts checked, and time sort is hidden at the sports level.
            assertFalse(menu(activity).findItem(R.id.submenu_sort_by_time).isVisible());
            choose(activity, R.id.submenu_sort_by_markets_number);
            // Most markets first: Horse Racing leads and Tennis comes last at this level.
            assertEquals(List.of("Horse Racing", "Soccer", "Greyhound Racing", "Tennis"), entries(activity));
            assertTrue(menu(activity).findItem(R.id.submenu_sort_by_markets_number).isChecked());

            open(activity, "Tennis");
            waitFor("the competitions", () -> level(activity) instanceof CompetitionsLevelFragment && entries(activity).contains("ATP Vienna"));
            // Choosing name a level down is what returns the sports to name order after going
            // back.
            choose(activity, R.id.submenu_sort_by_name);
            assertEquals(List.of("ATP Vienna"), entries(activity));
            activity.onBackNavigation();
            shadowOf(Looper.getMainLooper()).idle();
            // At the root the title is just /All markets/, trailing slash included.
            assertEquals("/All markets/", activity.getTitle().toString());
            assertEquals(List.of("Greyhound Racing", "Horse Racing", "Soccer", "Tennis"), entries(activity));
            // One back at the root leaves the screen rather than emptying it.
            activity.getOnBackPressedDispatcher().onBackPressed();
            // With the tree at its root, the dispatcher's back finishes the activity.
            assertTrue(activity.isFinishing());
        }
    }

    /** Today's races come grouped by meeting; expand all shows the races under every meeting, collapse all only the meetings. */
    @Test
    public void expandAllShowsTheRacesOfEveryMeetingAndCollapseAllHidesThem() throws Exception {
        StandInSession.logIn();
        try (ActivityController<EventsTreeActivity> controller = Robolectric.buildActivity(EventsTreeActivity.class, fromHome(R.id.button_horseracing_today)).setup()) {
            EventsTreeActivity activity = controller.get();
            List<String> meetings = rows(activity);
            assertFalse(meetings.isEmpty());
            // rows indents races with two spaces, so no indented row before expanding means every
            // meeting starts collapsed.
            assertTrue(meetings.toString(), meetings.stream().noneMatch(row -> row.startsWith(" ")));

            choose(activity, R.id.markets_tree_expand_collapse);
            List<String> expanded = rows(activity);
            // Dropping the indented rows must leave the meetings in their original order, so
            // expanding only inserts races.
            assertEquals(meetings, expanded.stream().filter(row -> !row.startsWith(" ")).collect(Collectors.toList()));
            for (String meeting : meetings) {
                // Each meeting must be followed directly by an indented race, so every meeting has
                // at least one.
                assertTrue(expanded.toString(), expanded.get(expanded.indexOf(meeting) + 1).startsWith(" "));
            }
            // The single item toggles: its title names the next action, CollapseAll after
            // expanding and ExpandAll after collapsing.
            assertEquals(activity.getString(R.string.CollapseAll), menu(activity).findItem(R.id.markets_tree_expand_collapse).getTitle().toString());

            choose(activity, R.id.markets_tree_expand_collapse);
            assertEquals(meetings, rows(activity));
            assertEquals(activity.getString(R.string.ExpandAll), menu(activity).findItem(R.id.markets_tree_expand_collapse).getTitle().toString());
        }
    }

    /** The country filter of today's horse races keeps the meetings of the countries ticked; any shows them all again. */
    @Test
    public void countryFilterKeepsTheMeetingsOfTheTickedCountries() throws Exception {
        StandInSession.logIn();
        try (ActivityController<EventsTreeActivity> controller = Robolectric.buildActivity(EventsTreeActivity.class, fromHome(R.id.button_horseracing_today)).setup()) {
            EventsTreeActivity activity = controller.get();
            List<String> british = rows(activity);
            // Every meeting row must start with the GB flag text that FormatUtils.countryFlags
            // builds.
            assertTrue(british.toString(), !british.isEmpty() && british.stream().allMatch(row -> row.startsWith(FormatUtils.countryFlags("GB"))));
            assertTrue(menu(activity).findItem(R.id.submenu_today_cards_country_any).isChecked());

            // Today the stand-in races only in Britain: Ireland alone leaves nothing, with Britain all.
            choose(activity, R.id.submenu_today_cards_country_ie);
            assertEquals(List.of(), rows(activity));
            assertTrue(menu(activity).findItem(R.id.submenu_today_cards_country_ie).isChecked());
            assertFalse(menu(activity).findItem(R.id.submenu_today_cards_country_any).isChecked());
            // Ticking GB alongside IE brings back exactly the British rows, in the same order.
            choose(activity, R.id.submenu_today_cards_country_gb);
            assertEquals(british, rows(activity));

            // Choosing any ticks it and clears the country ticks, GB included.
            choose(activity, R.id.submenu_today_cards_country_any);
            assertEquals(british, rows(activity));
            assertTrue(menu(activity).findItem(R.id.submenu_today_cards_country_any).isChecked());
            assertFalse(menu(activity).findItem(R.id.submenu_today_cards_country_gb).isChecked());
        }
    }

    /** What the home screen's button opens. */
    private static Intent fromHome(int button) {
        // A throwaway home screen is built and closed. Only the intent it starts is kept, and the
        // tree is then built from it as a separate activity.
        try (ActivityController<FirstScreenActivity> home = Robolectric.buildActivity(FirstScreenActivity.class).setup()) {
            FirstScreenActivity activity = home.get();
            activity.findViewById(button).performClick();
            waitFor("the events tree to open", () -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent tree = shadowOf(activity).getNextStartedActivity();
            assertEquals(EventsTreeActivity.class.getName(), tree.getComponent().getClassName());
            return tree;
        }
    }

    private static Menu menu(Activity activity) {
        // The menu is read from the toolbar view, so checks see its items' checked and visible
        // states.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /** Picks the item of the toolbar's menu (or of one of its submenus). */
    private static void choose(Activity activity, int item) {
        // performIdentifierAction returns whether an item with that id was performed, so an
        // unknown id fails the assert.
        assertTrue(menu(activity).performIdentifierAction(item, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first line of each row of the grouped markets: meetings as they are, races indented. */
    private static List<String> rows(Activity activity) {
        ExpandableListView list = activity.findViewById(R.id.expandableListView);
        // Measuring and laying out at a fixed 1080 by 4000 makes the list create its child views.
        // Only rows that fit are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView meeting = list.getChildAt(i).findViewById(R.id.expandableGroupTitle);
            TextView race = list.getChildAt(i).findViewById(R.id.event_button);
            // A row with a group title is a meeting. Otherwise it is a race, read from its event
            // button and indented by two spaces. Only text before the first newline is kept.
            rows.add(meeting != null ? meeting.getText().toString().split("\n")[0] : "  " + race.getText().toString().split("\n")[0]);
        }
        return rows;
    }

    /** The match-odds market of the event, as the stand-in lists it. */
    private static long marketIdOf(ExchangeClient client, String eventName) {
        ListMarketCatalogueRequest request = new ListMarketCatalogueRequest();
        MarketFilter filter = new MarketFilter();
        filter.addMarketTypeCode("MATCH_ODDS");
        request.setMarketFilter(filter);
        // Up to 100 MATCH_ODDS markets with their events are scanned for the first whose event
        // name matches. Markets without an event are passed over, and no match fails the test.
        request.setNumberOfItemsToFetch(100);
        request.addMarketProjection(unnamed.MarketProjection.EVENT);
        for (MarketInfo market : client.ListMarketCatalogue(request).getMarketsCatalogue()) {
            if (market.getEvent() != null && eventName.equals(market.getEvent().getName())) {
                return market.getMarketId();
            }
        }
        throw new AssertionError("no market for " + eventName);
    }

    private static Fragment level(EventsTreeActivity activity) {
        // The current level is whichever fragment sits in the EventsTreeEmptyLayout container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.EventsTreeEmptyLayout);
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.buttons_recycler_view);
        // Laid out at the same fixed size as rows, so the button children exist before they are
        // read or clicked.
        assertNotNull(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The first line of each button of the shown level. */
    private static List<String> entries(Activity activity) {
        List<String> names = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.buttons_recycler_view);
        // A level without the button list, such as the grouped races, gives an empty list rather
        // than failing, so waits can poll it.
        if (list == null) {
            return names;
        }
        list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView button = list.getChildAt(i).findViewById(R.id.event_button);
            names.add(button.getText().toString().split("\n")[0]);
        }
        return names;
    }

    private static void open(Activity activity, String name) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View button = list.getChildAt(i).findViewById(R.id.event_button);
            // Matches on the first text line only. The first equal button is clicked, and the
            // looper is idled so the click's work has run.
            if (((TextView) button).getText().toString().split("\n")[0].equals(name)) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // The error lists the entries that were shown when no name matched.
        throw new AssertionError("no entry " + name + " in " + entries(activity));
    }
}
