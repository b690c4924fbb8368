/*
 * Drives the app's launcher activity under Robolectric and checks what a user reaches from it
 * against the in-process exchange that the StandInSession rule provides. Each test opens the
 * screen through launch(), which resolves the manifest's single MAIN/LAUNCHER activity, runs it to
 * resumed and drains the main looper. Tests then press views and read the next started activity or
 * dialog from the activity's shadow. Expected data is asked of the same exchange with the app's
 * own ExchangeClient, so the assertions compare what the screen passed on with what the exchange
 * reports, not with fixed lists. Lists the buttons open are read back through CatalogueStore using
 * the intent's "intent_payload_key" extra.
 */
package com.selvevia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.selvevia.StandInSession.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.DataBinderMapperImpl;
import com.selvevia.R;
import com.selvevia.StandInSession;
import com.selvevia.databinding.FirstScreenActivityBinding;
import com.selvevia.helpers.BODEventTypeResult;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.service.BODService;
import com.selvevia.ui.alerts.ChangeLogActivity;
import com.selvevia.ui.login.LoginFragmentActivity;
import com.selvevia.ui.mu.MUOrdersActivity;
import com.selvevia.ui.preferences.AppSettingsActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import unnamed.CatalogueStore;
import unnamed.EventTypeSummary;
import unnamed.ExchangeClient;
import unnamed.FavoriteMarket;
import unnamed.FormatUtils;
import unnamed.InplayEventsFragment;
import unnamed.Jurisdiction;
import unnamed.LimitOrder;
import unnamed.ListEventTypesRequest;
import unnamed.ListMarketBookRequest;
import unnamed.MarketBookState;
import unnamed.MarketFilter;
import unnamed.MarketInfo;
import unnamed.PriceDataType;
import unnamed.PriceProjection;
import unnamed.SelveViaSettings;

import standin.ExchangeStandIn;

/**
 * The start screen as the app opens it: the launcher activity of the manifest, its drawer and
 * toolbar, and InplayEventsFragment loading the in-play events and favourite prices from the
 * exchange stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstScreenActivityTest {

    /**
     * JUnit applies the rule around every test; tests reach its exchange through session.standIn()
     * and the static StandInSession helpers such as logIn, connect and waitFor.
     */
    @Rule
    public final StandInSession session = new StandInSession();

    @After
    public void forgetSession() {
        // SelveViaSettings keeps these in static fields, so they outlive the test in the same JVM
        // unless cleared here; the next test would otherwise start with this test's service
        // reference and market list.
        SelveViaSettings.remoteService = null;
        SelveViaSettings.clearMarkets();
    }

    /** The manifest's MAIN/LAUNCHER intent of the app, resolved as the launcher resolves it. */
    static Intent launcherIntent() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(query, 0);
        // Fails the test when the manifest declares no launcher activity or more than one, so
        // every test opens exactly the screen a launcher would pick.
        assertEquals(1, found.size());
        // A new intent is built because the query names only a package; setClassName pins the one
        // resolved class, and FLAG_ACTIVITY_NEW_TASK matches a start from outside any task.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(pkg, found.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Starts the launcher activity with its launch intent, through create, start and resume. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Intent intent = launcherIntent();
        // The class is loaded by name from the resolved component, so launch() follows whatever
        // the manifest declares; asSubclass throws ClassCastException if that class is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, postCreate, resume and visible in one
        // call.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Work posted to the main looper during setup, such as fragment transactions and handler
        // callbacks, runs only when the paused looper is idled; without this, views filled by
        // posted work would still be empty when the tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Sends a real down/up pair at (1, 1) rather than calling performClick, so the view's own
     * touch handling runs; the up is stamped 10 ms after the down. The click that onTouchEvent
     * posts on the up runs only in the idle that follows, so callers can assert straight after.
     */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        // Throws NullPointerException when the id is absent from the layout and ClassCastException
        // when the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherOpensTheHomeScreenWithItsDrawerAndToolbar() throws Exception {
        // Closing the controller at the end of the block takes the activity down, so no activity
        // from one test is left running into the next.
        try (ActivityController<? extends Activity> controller = launch()) {
            FirstScreenActivity activity = (FirstScreenActivity) controller.get();

            Toolbar toolbar = activity.findViewById(R.id.tool_bar);
            assertNotNull(activity.getSupportActionBar());
            assertEquals("SelveVia", toolbar.getTitle().toString());
            assertEquals(activity.getString(R.string.NotLogged), toolbar.getSubtitle().toString());
            assertEquals("SelveVia\nv.1.0", text(activity, R.id.versionLabel));
            assertEquals("SelveVia v.1.0", text(activity, R.id.versionLabel2));

            // The layout is bound through the app's data-binding mapper: root, drawer, navigation
            // view and the included toolbar.
            View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            // The mapper builds the generated binding for this layout id from the existing root;
            // the checks below prove its fields point at the very views the activity shows and
            // that it stored itself under the root's dataBinding tag.
            FirstScreenActivityBinding binding = (FirstScreenActivityBinding)
                    new DataBinderMapperImpl().getDataBinder(null, root, R.layout.first_screen_activity);
            assertSame(activity.findViewById(R.id.coordinate_layout), binding.coordinatorLayout);
            assertSame(toolbar, binding.toolbarInclude.toolbar);
            assertSame(binding, root.getTag(R.id.dataBinding));

            // Found by container id, so this holds only because launch() idled the looper and the
            // fragment transaction has been committed.
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertTrue(fragment instanceof InplayEventsFragment);
            assertEquals("IN-PLAY NOW", text(activity, R.id.button_inplaynow_markets));
            assertEquals("IN-PLAY SOON", text(activity, R.id.button_inplaysoonmarkets));
            assertEquals("LOGIN", text(activity, R.id.button_login));
            assertEquals("Winner", text(activity, R.id.button_customizable_market1));
            assertEquals("Correct score", text(activity, R.id.button_customizable_market2));
            assertEquals(activity.getString(R.string.CustomizedMarketsButtonTitle), text(activity, R.id.button_customizable_market3));
            assertEquals(View.GONE, activity.findViewById(R.id.button_unmanaged_markets).getVisibility());

            // The toolbar's navigation button opens the drawer and back closes it first.
            DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            // Passing false opens the drawer without animation, so it counts as open at once
            // rather than after animation frames.
            drawer.openDrawer(Gravity.START, false);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(drawer.isDrawerOpen(Gravity.START));
            // Only isFinishing is checked afterwards, so this proves back did not leave the screen
            // while the drawer was open; it does not check the drawer's state.
            activity.onBackNavigation();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void inPlayNowListsTheStandInsInPlayEvents() throws Exception {
        try (ActivityController<? extends Activity> controller = launch()) {
            FirstScreenActivity activity = (FirstScreenActivity) controller.get();

            // Without a session the list buttons do not load anything.
            tap(activity.findViewById(R.id.button_inplaynow_markets));
            // getNextStartedActivity removes the intent it returns from the shadow's queue; null
            // means the tap started nothing.
            assertNull(shadowOf(activity).getNextStartedActivity());

            // LOGIN opens the login screen for result 1001; its result starts the session.
            ((Button) activity.findViewById(R.id.button_login)).performClick();
            // The same intent object is handed to receiveResult below, which uses it to find the
            // request the activity made.
            Intent login = shadowOf(activity).getNextStartedActivity();
            assertEquals(LoginFragmentActivity.class.getName(), login.getComponent().getClassName());
            // A client connected to the exchange supplies a real session token, which is sent back
            // as the login screen's result, so the activity's result handling runs without
            // LoginFragmentActivity ever being created.
            ExchangeClient client = StandInSession.connect();
            Intent result = new Intent()
                    .putExtra("extra_jurisdiction", Jurisdiction.INTERNATIONAL.ordinal())
                    .putExtra("extra_app_key", StandInSession.APP_KEY)
                    .putExtra("extra_token", client.getSessionToken());
            shadowOf(activity).receiveResult(login, Activity.RESULT_OK, result);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(R.string.LoggedInAsSubscriber),
                    ((Toolbar) activity.findViewById(R.id.tool_bar)).getSubtitle().toString());
            // Pops the service start the login caused off the shadow's service queue; its value is
            // not checked.
            shadowOf(activity).getNextStartedService();

            // What the stand-in has in play now, asked with the app's own client.
            MarketFilter filter = new MarketFilter();
            // Expected counts use the enabled market types plus in-play only; assertEquals on the
            // two TreeMaps later compares both sport names and market counts.
            filter.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());
            filter.setInPlayOnly(true);
            Map<String, Integer> expected = standInSports(client, filter);
            // Guards against a pass where the exchange and the screen both report nothing.
            assertFalse(expected.isEmpty());

            Intent events = openedList(activity, R.id.button_inplaynow_markets);
            // The "com.selvevia.betfair.40" extra carries the list's heading; here it must be the
            // button's own label in title case.
            assertEquals("In-play now", events.getStringExtra("com.selvevia.betfair.40"));
            assertEquals(expected, sports(events));

            // IN-PLAY VIDEO, after its guide's OK, keeps the in-play sports whose events stream.
            tap(activity.findViewById(R.id.button_inplay_video));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor("the video events", () -> shadowOf(activity).peekNextStartedActivity() != null);
            // The stand-in streams its races and in-play football; its tennis has statistics only.
            assertEquals(Set.of("Horse Racing", "Soccer"), sports(shadowOf(activity).getNextStartedActivity()).keySet());
        }
    }

    @Test
    public void favouriteMarketShowsTheStandInsLivePrices() throws Exception {
        // Logging in before launch means the home screen starts with a session already in place.
        ExchangeClient client = StandInSession.logIn();
        // The market is the first one matchOdds returns for these arguments.
        MarketInfo market = StandInSession.matchOdds(client, true, 0, 1).get(0);

        FavoriteMarket favourite = new FavoriteMarket();
        favourite.marketId = market.getMarketId();
        favourite.marketName = market.getMarketName();
        favourite.eventName = market.getEvent().getName();
        favourite.eventId = market.getEvent().getId();
        // The favourite is stored as its toString under the "nameToPass2" string-set preference
        // before launch, so it exists when the fragment first builds its buttons.
        SelveViaSettings.putStringSetPreference("nameToPass2", Collections.singleton(favourite.toString()));

        try (ActivityController<? extends Activity> controller = launch()) {
            FirstScreenActivity activity = (FirstScreenActivity) controller.get();
            LinearLayout inner = activity.findViewById(R.id.linear_layout_inner);
            // The fragment's buttons use ids counted up from BUTTON_ID_BASE: the base holds the
            // favourites heading and base + 1 the first favourite.
            TextView button = inner.findViewById(InplayEventsFragment.BUTTON_ID_BASE + 1);
            assertEquals(activity.getString(R.string.FavoriteMarketsTitle),
                    ((TextView) inner.findViewById(InplayEventsFragment.BUTTON_ID_BASE)).getText().toString());
            // The button shows a single line until prices arrive, so a second line after the
            // newline means the load has finished.
            waitFor("the favourite's prices", () -> button.getText().toString().split("\n").length > 1);

            // The prices are the best back offers of the stand-in's book, in the app's order
            // (home, away, draw).
            ListMarketBookRequest bookRequest = new ListMarketBookRequest();
            bookRequest.addMarketId(1, favourite.marketId);
            PriceProjection projection = new PriceProjection();
            projection.setPriceData(PriceDataType.EX_BEST_OFFERS);
            bookRequest.setPriceProjection(projection);
            MarketBookState book = client.ListMarketBook(bookRequest).getMarketBookList().get(0);
            List<String> best = new ArrayList<>();
            // With three runners the order 0, 2, 1 puts runner 2 second; for best backs of 2.0,
            // 3.5 and 4.0 on runners 0, 1, 2 the expected text is "2.0 - 4.0 - 3.5". Any other
            // count reads runners 0 and 1 only.
            for (int i : book.getRunners().size() == 3 ? new int[]{0, 2, 1} : new int[]{0, 1}) {
                // Starting at zero means a runner with no back offers gives "0.0", and
                // Double.toString gives "2.0" rather than "2" for whole prices.
                double max = 0;
                for (LimitOrder offer : book.getRunners().get(i).getExchangePrice().getAvailableToBack()) {
                    max = Math.max(max, offer.getPrice());
                }
                best.add(Double.toString(max));
            }
            // The expected text is "event / market", a newline, then the prices joined with " - ".
            assertEquals(favourite.eventName + " / " + favourite.marketName + "\n" + String.join(" - ", best),
                    button.getText().toString());
        }
    }

    @Test
    public void drawerRowsAndMenuItemsOpenTheirScreens() throws Exception {
        try (ActivityController<? extends Activity> controller = launch()) {
            FirstScreenActivity activity = (FirstScreenActivity) controller.get();

            // Drawer rows are clicked with performClick directly, so the drawer does not need to
            // be open first.
            activity.findViewById(R.id.nav_menu_settings).performClick();
            assertEquals(AppSettingsActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            activity.findViewById(R.id.nav_menu_betfair_status).performClick();
            Intent status = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebPageActivity.class.getName(), status.getComponent().getClassName());
            // The extras are searched as one string, so this checks that some extra holds the
            // status page address, whatever its key.
            assertTrue(status.getExtras().toString().contains("https://status.developer.betfair.com"));

            activity.findViewById(R.id.versionLabel2).performClick();
            assertEquals(ChangeLogActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            activity.findViewById(R.id.nav_menu_deposit).performClick();
            Intent deposit = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, deposit.getAction());
            // The whole deposit address, query parameter included, must match exactly.
            assertEquals("https://myfunds.betfair.com/deposit?AFF_ID=AFFILIATE_ID", deposit.getDataString());

            // My bets needs a session: without one a dialog explains, with one the screen opens.
            assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_my_bets));
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(activity).getNextStartedActivity());
            // The explanation is a dialog fragment found under the tag "dialog", not an activity,
            // which is why nothing was started.
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
            // Logging in after launch shows the drawer row checks the session when it is clicked,
            // not when the screen starts.
            StandInSession.logIn();
            activity.findViewById(R.id.nav_menu_my_bets).performClick();
            Intent myBets = shadowOf(activity).getNextStartedActivity();
            assertEquals(MUOrdersActivity.class.getName(), myBets.getComponent().getClassName());
            // The "com.selvevia.betfair.29.1" extra must be present and true.
            assertTrue(myBets.getBooleanExtra("com.selvevia.betfair.29.1", false));
        }
    }

    @Test
    public void whereIsTheMoneyListsTheMostTradedMarkets() throws Exception {
        StandInSession.logIn();
        try (ActivityController<? extends Activity> controller = launch()) {
            Activity activity = controller.get();
            tap(activity.findViewById(R.id.button_where_is_the_money));
            waitFor("the markets", () -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(WhereIsTheMoneyTreeActivity.class.getName(), started.getComponent().getClassName());

            // Traded markets only, the most matched first.
            List<?> markets = CatalogueStore.load(started.getStringExtra("intent_payload_key")).items;
            assertFalse(markets.isEmpty());
            // Starting at Double.MAX_VALUE lets the first market pass; each next one must be
            // positive and no larger, so 500, 500, 120 passes while 120, 500 or any zero fails.
            double previous = Double.MAX_VALUE;
            for (Object market : markets) {
                double matched = ((BODMarketCatalogue) market).totalMatched;
                assertTrue(matched > 0 && matched <= previous);
                previous = matched;
            }
            // The tree is started with the very intent the home screen sent, so it loads the same
            // stored list.
            try (ActivityController<WhereIsTheMoneyTreeActivity> tree = Robolectric.buildActivity(WhereIsTheMoneyTreeActivity.class, started).setup()) {
                RecyclerView list = tree.get().findViewById(R.id.buttons_recycler_view);
                assertEquals(markets.size(), list.getAdapter().getItemCount());
                // One back leaves the screen rather than emptying it.
                tree.get().getOnBackPressedDispatcher().onBackPressed();
                assertTrue(tree.get().isFinishing());
            }
        }
    }

    @Test
    public void logoutEndsTheSessionOnTheExchange() throws Exception {
        ExchangeClient client = StandInSession.logIn();
        // The token is kept so the exchange can be asked about it once the app has logged out.
        String token = client.getSessionToken();
        try (ActivityController<? extends Activity> controller = launch()) {
            Activity activity = controller.get();
            Toolbar toolbar = activity.findViewById(R.id.tool_bar);
            assertEquals(activity.getString(R.string.LoggedInAsSubscriber), String.valueOf(toolbar.getSubtitle()));
            tap(activity.findViewById(R.id.button_logout));
            // Logout finishes off the test thread, so the test polls until SelveViaSettings no
            // longer holds a token.
            waitFor("the logout", () -> !SelveViaSettings.hasSessionToken());
            // The subtitle follows the session at once, not only when the screen resumes.
            waitFor("the subtitle", () -> activity.getString(R.string.NotLogged).equals(String.valueOf(toolbar.getSubtitle())));
        }
        // The exchange no longer keeps the old token's session alive.
        ExchangeClient stale = StandInSession.connect();
        stale.setSessionToken(token);
        assertFalse(stale.KeepAlive().isSuccessfulKeepAlive());
    }

    @Test
    public void deprecatedVersionShowsTheAlertInsteadOfTheLogin() throws Exception {
        // The service runs, as after an earlier login, and the home screen binds to it.
        Application app = RuntimeEnvironment.getApplication();
        // The service is created but never started; registering its binder makes the activity's
        // bindService receive this instance.
        ServiceController<BODService> service = Robolectric.buildService(BODService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BODService.class),
                service.get().onBind(new Intent(app, BODService.class)));
        // getInstance returns a shared instance, which is why the finally block puts the value
        // back for later tests.
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        try (ActivityController<? extends Activity> controller = launch()) {
            Activity activity = controller.get();
            // The config server marks this version deprecated; the running service hears of it.
            config.setServerValue("isThisAppVersionDeprecated", "true");
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.button_login).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // No login screen may be queued; the alert takes its place.
            assertNull(shadowOf(activity).getNextStartedActivity());
            TextView alert = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(activity.getString(R.string.NotSupportedVersionAlert), alert.getText().toString());
        } finally {
            // try-with-resources has already closed the activity when this runs, so the value is
            // reset and the service destroyed after the screen is gone.
            config.setServerValue("isThisAppVersionDeprecated", "false");
            service.destroy();
        }
    }

    /** Taps the list button and returns the events tree it opens. */
    static Intent openedList(Activity activity, int button) {
        // Asserts the tap opened EventsTreeActivity and returns that intent with its extras.
        tap(activity.findViewById(button));
        waitFor("the events", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent events = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventsTreeActivity.class.getName(), events.getComponent().getClassName());
        return events;
    }

    /** The sports the stand-in has markets of under the filter, with their counts, asked with the app's own client. */
    static Map<String, Integer> standInSports(ExchangeClient client, MarketFilter filter) throws Exception {
        ListEventTypesRequest request = new ListEventTypesRequest();
        request.setMarketFilter(filter);
        // A TreeMap keeps failure messages in name order; two summaries with the same name would
        // keep only the last count.
        Map<String, Integer> sports = new TreeMap<>();
        for (EventTypeSummary summary : client.ListEventTypes(request).getEventsList()) {
            sports.put(summary.getEventType().getName(), summary.getMarketCount());
        }
        return sports;
    }

    /** The sports the events tree lists, with their market counts. */
    static Map<String, Integer> sports(Intent events) {
        Map<String, Integer> listed = new TreeMap<>();
        // Items are cast to BODEventTypeResult, so a payload of any other type fails here with
        // ClassCastException.
        for (Object item : CatalogueStore.load(events.getStringExtra("intent_payload_key")).items) {
            listed.put(((BODEventTypeResult) item).eventType.name, ((BODEventTypeResult) item).marketCount);
        }
        return listed;
    }

    @Test
    public void startTodayListsTheSportsWithMarketsStartingToday() throws Exception {
        ExchangeClient client = StandInSession.logIn();
        MarketFilter filter = new MarketFilter();
        // Today runs from local midnight to 23:59:59; at 14:30 that is 00:00:00 to 23:59:59 of the
        // same day.
        filter.setMarketStartTimeFrom(LocalDateTime.now().truncatedTo(ChronoUnit.DAYS));
        filter.setMarketStartTimeTo(LocalDateTime.now().truncatedTo(ChronoUnit.DAYS).plusDays(1).minusSeconds(1));
        Map<String, Integer> expected = standInSports(client, filter);
        try (ActivityController<? extends Activity> controller = launch()) {
            Activity activity = controller.get();
            Intent events = openedList(activity, R.id.button_starttoday);
            assertEquals(activity.getString(R.string.StartToday), events.getStringExtra("com.selvevia.betfair.40"));
            assertEquals(expected, sports(events));
            // The tree lists them by start time.
            assertTrue(events.getBooleanExtra("com.selvevia.betfair.47", false));
        }
    }

    @Test
    public void winnerButtonListsOnlySportsWithWinnerMarkets() throws Exception {
        StandInSession.logIn();
        try (ActivityController<? extends Activity> controller = launch()) {
            Activity activity = controller.get();
            Intent events = openedList(activity, R.id.button_customizable_market1);
            assertEquals("Winner", events.getStringExtra("com.selvevia.betfair.40"));
            // The stand-in has match odds, over/under, win and place markets, no outright winner.
            assertEquals(Collections.emptyMap(), sports(events));
        }
    }

    @Test
    public void drawerShowsTheAccountsAvailableBalanceWhenOpened() throws Exception {
        StandInSession.logIn();
        try (ActivityController<? extends Activity> controller = launch()) {
            FirstScreenActivity activity = (FirstScreenActivity) controller.get();
            TextView balance = activity.findViewById(R.id.nav_drawer_balance);
            // The balance line stays hidden until the drawer is opened.
            assertEquals(View.GONE, balance.getVisibility());
            ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
            waitFor("the balance", () -> balance.getVisibility() == View.VISIBLE);
            // The expected text is built with the app's own currency formatter from the amount the
            // exchange holds for DEMO_USERNAME, so it does not depend on a fixed number.
            assertEquals(activity.getString(R.string.nav_balance, SelveViaSettings.formatCurrencyTwoDecimals(
                    session.standIn().availableToBet(ExchangeStandIn.DEMO_USERNAME))), balance.getText().toString());
        }
    }
}
