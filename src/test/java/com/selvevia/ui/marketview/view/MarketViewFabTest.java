/*
 * Tests MVCViewActivity's floating buttons and bottom sheet under Robolectric, on a market opened
 * through MVCViewActivityTest once its ladder has loaded. The first test taps the bet options
 * button with real touch events, checks that the button stack opens and closes, and reads the
 * intent the multiple bets button records, including the catalogue put in CatalogueStore's static
 * map. The sheet tests select a tab, expand the sheet and poll until the tab's WebView has
 * recorded a URL. Page loads never run here, so the video test calls the WebView client's
 * onPageFinished itself before checking the player's visibility and the volume key flag.
 */
package com.selvevia.ui.marketview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.selvevia.StandInSession.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.selvevia.R;
import com.selvevia.StandInSession;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.RunnerAndPrice;
import com.selvevia.ui.marketview.view.betsize.multiple.MultipleBetsSizeActivity;
import com.selvevia.ui.marketview.view.bottomsheet.BottomSheetVideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import unnamed.CatalogueStore;
import unnamed.ExchangeClient;
import unnamed.LadderModel;
import unnamed.MarketInfo;
import unnamed.MarketViewFragment;

/**
 * The market view's floating buttons and bottom sheet, on a stand-in market opened as the home
 * screen opens it: the bet options button opens the multiple bets button, which starts the
 * multiple bets screen with the market and its runners' prices; the bottom sheet's stats tab,
 * opened, loads the event's stats page, and its video tab the player page.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketViewFabTest {

    /**
     * JUnit builds this rule anew for each test and applies it around that test.
     */
    @Rule
    public final StandInSession session = new StandInSession();

    /** A finger's tap on the view, through the activity (which routes it to the bet options button). */
    private static void tap(MVCViewActivity activity, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Aims at the view's centre on screen; a view at x 100 with width 56 gives x = 100 + 28 =
        // 128.
        float x = location[0] + view.getWidth() / 2f;
        float y = location[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart go through dispatchTouchEvent, so the
        // activity's own touch handling sees them, unlike performClick.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the click handlers posted on the main thread before the caller checks the
        // stack.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void multipleBetsButtonOpensTheMultipleBetsScreenWithTheMarket() throws Exception {
        ExchangeClient client = StandInSession.logIn();
        MarketInfo market = MVCViewActivityTest.market(client);
        try (ActivityController<MVCViewActivity> controller = MVCViewActivityTest.open(market)) {
            MVCViewActivity activity = controller.get();
            // ladderLoaded returns the best back price it saw, used later to check the price
            // handed to the multiple bets screen.
            double bestBack = MVCViewActivityTest.ladderLoaded(activity, market);
            MarketViewFragment fragment = MVCViewActivityTest.fragment(activity);
            waitFor("the catalogue", () -> fragment.marketCatalogue != null);

            // The bet options button opens the stack with the multiple bets button.
            View multipleBets = activity.findViewById(R.id.multiple_bet_fab);
            // The stack starts hidden, so the VISIBLE check after the tap shows that the tap
            // opened it.
            assertEquals(View.GONE, activity.findViewById(R.id.fab_stack).getVisibility());
            tap(activity, fragment.betWagerFab);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.fab_stack).getVisibility());
            multipleBets.performClick();

            // Robolectric records the intent instead of starting the screen; null means the button
            // started nothing.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull("a screen started", started);
            assertEquals(MultipleBetsSizeActivity.class.getName(), started.getComponent().getClassName());
            // The catalogue travels as a key into CatalogueStore's static map rather than in the
            // intent itself.
            BODMarketCatalogue catalogue = (BODMarketCatalogue) CatalogueStore.catalogues.get(started.getStringExtra("intent_catalog_key"));
            assertEquals(market.getMarketId(), catalogue.marketId);
            LadderModel model = fragment.marketModel;
            // A default of -1 makes a missing extra fail unless the model's own value is also -1.
            assertEquals(model.numberOfWinners, started.getIntExtra("com.selvevia.betfair.34", -1));
            assertEquals(model.betDelay, started.getIntExtra("com.selvevia.betfair.5.1", -1));
            ArrayList<RunnerAndPrice> prices = started.getParcelableArrayListExtra("com.selvevia.betfair.35");
            // One price entry for every runner in the market, not just the ladder's runner.
            assertEquals(market.getRunnerCatalogue().size(), prices.size());
            // The ladder's runner goes with its best back and lay prices.
            RunnerAndPrice shown = prices.stream().filter(p -> p.selectionId == model.selectionId).findFirst().orElse(null);
            assertNotNull("the ladder's runner", shown);
            // Compared with a tolerance of 1e-9, since both are doubles.
            assertEquals(bestBack, shown.price, 1e-9);
            // The adjustment value must be strictly above the best back price.
            assertTrue(shown.adjustment > bestBack);
            // The stack closes behind it.
            assertEquals(View.GONE, activity.findViewById(R.id.fab_stack).getVisibility());
        }
    }

    /** Waits for the opened market's ladder and catalogue, then expands the bottom sheet on the tab. */
    private static MarketViewFragment openSheet(MVCViewActivity activity, MarketInfo market, int tab) {
        MVCViewActivityTest.ladderLoaded(activity, market);
        MarketViewFragment fragment = MVCViewActivityTest.fragment(activity);
        waitFor("the catalogue", () -> fragment.marketCatalogue != null);
        ((TabLayout) activity.findViewById(R.id.bottom_sheet_tabs)).getTabAt(tab).select();
        fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        return fragment;
    }

    @Test
    public void statsTabOfTheOpenedSheetLoadsTheEventsStatsPage() throws Exception {
        ExchangeClient client = StandInSession.logIn();
        MarketInfo market = MVCViewActivityTest.market(client);
        try (ActivityController<MVCViewActivity> controller = MVCViewActivityTest.open(market)) {
            MVCViewActivity activity = controller.get();
            MarketViewFragment fragment = openSheet(activity, market, 2);
            // Four tabs, so index 3, used for the video, is the last one.
            assertEquals(4, ((TabLayout) activity.findViewById(R.id.bottom_sheet_tabs)).getTabCount());
            // The adapter creates statsView only once the tab is shown, so the wait checks for
            // null before asking the shadow for its URL.
            waitFor("the stats page", () -> fragment.bottomSheetAdapter.statsView != null
                    && shadowOf(fragment.bottomSheetAdapter.statsView).getLastLoadedUrl() != null);
            String url = shadowOf(fragment.bottomSheetAdapter.statsView).getLastLoadedUrl();
            // The stats path carries the event's id, not the market's.
            assertTrue(url, url.contains("/pop-out-live-stream/" + market.getEvent().getId() + "?feedType=matchStats"));
        }
    }

    /**
     * The video tab, opened, loads the player page with the session's cookie; once the page has
     * loaded the video shows, and the volume keys go to the betting while it is paused (another
     * tab) and to the video again when it plays.
     */
    @Test
    public void videoTabOfTheOpenedSheetPlaysTheStreamWithTheSessionCookie() throws Exception {
        ExchangeClient client = StandInSession.logIn();
        MarketInfo market = MVCViewActivityTest.market(client);
        try (ActivityController<MVCViewActivity> controller = MVCViewActivityTest.open(market)) {
            MVCViewActivity activity = controller.get();
            MarketViewFragment fragment = openSheet(activity, market, 3);
            TabLayout tabs = activity.findViewById(R.id.bottom_sheet_tabs);
            waitFor("the video page", () -> fragment.bottomSheetAdapter.videoView != null
                    && shadowOf(fragment.bottomSheetAdapter.videoView).getLastLoadedUrl() != null);
            BottomSheetVideoView video = fragment.bottomSheetAdapter.videoView;
            String url = shadowOf(video).getLastLoadedUrl();
            // The player URL must match exactly, with the event id behind a "1." prefix.
            assertEquals("https://videoplayer.betfair.com/GetPlayer.do?popup=true&allowPopup=false&mID=1." + market.getEvent().getId(), url);
            // The cookie stored for that URL must be exactly the session token under the name
            // ssoid, with no other cookie beside it.
            assertEquals("ssoid=" + client.getSessionToken(), CookieManager.getInstance().getCookie(url));

            // Calls the client the video WebView registered, as a finished page load would; the
            // player layout must then be visible.
            shadowOf(video).getWebViewClient().onPageFinished(video, url);
            assertEquals(View.VISIBLE, fragment.bottomSheetAdapter.videoHolder.outerLayout.getVisibility());
            tabs.getTabAt(1).select();
            shadowOf(Looper.getMainLooper()).idle();
            // With tab 1 selected the flag is true; reselecting tab 3 must clear it again.
            assertTrue(activity.mVolumeKeyConsumed);
            tabs.getTabAt(3).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.mVolumeKeyConsumed);
        }
    }
}
