package com.selvevia.ui.marketview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.selvevia.StandInSession.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.selvevia.R;
import com.selvevia.StandInSession;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.RunnerAndPrice;
import com.selvevia.ui.marketview.view.betsize.multiple.MultipleBetsSizeActivity;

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
 * opened, loads the event's stats page.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketViewFabTest {

    @Rule
    public final StandInSession session = new StandInSession();

    /** A finger's tap on the view, through the activity (which routes it to the bet options button). */
    private static void tap(MVCViewActivity activity, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = location[0] + view.getWidth() / 2f;
        float y = location[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void multipleBetsButtonOpensTheMultipleBetsScreenWithTheMarket() throws Exception {
        ExchangeClient client = StandInSession.logIn();
        MarketInfo market = MVCViewActivityTest.market(client);
        try (ActivityController<MVCViewActivity> controller = MVCViewActivityTest.open(market)) {
            MVCViewActivity activity = controller.get();
            double bestBack = MVCViewActivityTest.ladderLoaded(activity, market);
            MarketViewFragment fragment = MVCViewActivityTest.fragment(activity);
            waitFor("the catalogue", () -> fragment.marketCatalogue != null);

            // The bet options button opens the stack with the multiple bets button.
            View multipleBets = activity.findViewById(R.id.multiple_bet_fab);
            assertEquals(View.GONE, activity.findViewById(R.id.fab_stack).getVisibility());
            tap(activity, fragment.betWagerFab);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.fab_stack).getVisibility());
            multipleBets.performClick();

            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull("a screen started", started);
            assertEquals(MultipleBetsSizeActivity.class.getName(), started.getComponent().getClassName());
            BODMarketCatalogue catalogue = (BODMarketCatalogue) CatalogueStore.catalogues.get(started.getStringExtra("intent_catalog_key"));
            assertEquals(market.getMarketId(), catalogue.marketId);
            LadderModel model = fragment.marketModel;
            assertEquals(model.numberOfWinners, started.getIntExtra("com.selvevia.betfair.34", -1));
            assertEquals(model.betDelay, started.getIntExtra("com.selvevia.betfair.5.1", -1));
            ArrayList<RunnerAndPrice> prices = started.getParcelableArrayListExtra("com.selvevia.betfair.35");
            assertEquals(market.getRunnerCatalogue().size(), prices.size());
            // The ladder's runner goes with its best back and lay prices.
            RunnerAndPrice shown = prices.stream().filter(p -> p.selectionId == model.selectionId).findFirst().orElse(null);
            assertNotNull("the ladder's runner", shown);
            assertEquals(bestBack, shown.price, 1e-9);
            assertTrue(shown.adjustment > bestBack);
            // The stack closes behind it.
            assertEquals(View.GONE, activity.findViewById(R.id.fab_stack).getVisibility());
        }
    }

    @Test
    public void statsTabOfTheOpenedSheetLoadsTheEventsStatsPage() throws Exception {
        ExchangeClient client = StandInSession.logIn();
        MarketInfo market = MVCViewActivityTest.market(client);
        try (ActivityController<MVCViewActivity> controller = MVCViewActivityTest.open(market)) {
            MVCViewActivity activity = controller.get();
            MVCViewActivityTest.ladderLoaded(activity, market);
            MarketViewFragment fragment = MVCViewActivityTest.fragment(activity);
            waitFor("the catalogue", () -> fragment.marketCatalogue != null);

            TabLayout tabs = activity.findViewById(R.id.bottom_sheet_tabs);
            assertEquals(4, tabs.getTabCount());
            tabs.getTabAt(2).select();
            fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            waitFor("the stats page", () -> fragment.bottomSheetAdapter.statsView != null
                    && shadowOf(fragment.bottomSheetAdapter.statsView).getLastLoadedUrl() != null);
            String url = shadowOf(fragment.bottomSheetAdapter.statsView).getLastLoadedUrl();
            assertTrue(url, url.contains("/pop-out-live-stream/" + market.getEvent().getId() + "?feedType=matchStats"));
        }
    }
}
