/*
 * Runs MarketInfoActivity under Robolectric in three ways: built straight from an intent, with the
 * catalogue and an empty summary list put in BetfairSession's static fields first; and opened from
 * a running MVCViewActivity's menu after bets are placed or a market is fetched through the
 * client. Each test idles the main looper after a click so that posted work and fragment
 * transactions finish before it asserts. What the WebViews would show is read from the Robolectric
 * shadows' record of the last loadDataWithBaseURL or loadUrl call, and asynchronous content is
 * polled with StandInSession.waitFor.
 */
package com.selvevia.ui.marketview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.selvevia.R;
import com.selvevia.StandInSession;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODRunnerCatalogue;
import com.selvevia.helpers.BODRunnerLightweightSummary;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import standin.ExchangeStandIn;
import unnamed.BetSideKind;
import unnamed.BetfairSession;
import unnamed.ExchangeClient;
import unnamed.ListMarketCatalogueRequest;
import unnamed.MarketFilter;
import unnamed.MarketInfo;
import unnamed.MarketInfoFragment;
import unnamed.MarketRulesFragment;
import unnamed.OrderRequest;
import unnamed.OrderType;
import unnamed.PersistenceType;
import unnamed.PlaceBetRequest;
import unnamed.PlaceInstruction;
import unnamed.PriceChartFragment;
import unnamed.SelveViaSettings;

/**
 * Market information as the market view's menu opens it: the catalogue and the runners' summaries
 * handed over through BetfairSession, the runner's id in the intent. The screen shows the stand-in
 * market's details, the runner's details, its rules in the rules dialog, and steps to the next
 * runner; opened from the market view, the price chart page shows the runner's bets, and a horse's
 * details show its silks and jockey.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketInfoActivityTest {

    /**
     * JUnit builds this rule anew for each test and applies it around that test; the tests also
     * call StandInSession's static helpers.
     */
    @Rule
    public final StandInSession session = new StandInSession();

    @Test
    public void showsTheMarketsDetailsRulesAndStepsThroughItsRunners() throws Exception {
        ExchangeClient client = StandInSession.connect();
        MarketInfo market = StandInSession.footballMarket(client);
        BODMarketCatalogue catalogue = new BODMarketCatalogue(market);
        // The market needs at least two runners: get(1) throws otherwise, and the second runner is
        // what the next-runner step must reach.
        BODRunnerCatalogue first = catalogue.runners.get(0);
        BODRunnerCatalogue second = catalogue.runners.get(1);

        // As MVCViewActivity hands them over before it opens the screen.
        BetfairSession.marketCatalogue = catalogue;
        // An empty list rather than null, so no runner summaries are handed over.
        BetfairSession.runnerSummaries = new ArrayList<BODRunnerLightweightSummary>();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketInfoActivity.class);
        // The intent carries the catalogue's market id, the first runner's id, its adjustment
        // factor and a false flag, under the keys the activity reads.
        intent.putExtra("com.selvevia.betfair.1", catalogue.marketId);
        intent.putExtra("com.selvevia.betfair.5", first.runnerId);
        intent.putExtra("com.selvevia.betfair.10", first.adjustmentFactor);
        intent.putExtra("com.selvevia.betfair.11", false);
        // setup() takes the activity through create, start and resume, so the screen is built
        // before the assertions; the controller is closed when the try block ends.
        try (ActivityController<MarketInfoActivity> controller = Robolectric.buildActivity(MarketInfoActivity.class, intent).setup()) {
            MarketInfoActivity activity = controller.get();
            // Runs work still queued on the main thread, so the title and details text are set
            // before they are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(first.runnerName, String.valueOf(activity.getTitle()));
            String details = String.valueOf(((android.widget.TextView) activity.findViewById(R.id.market_details_text)).getText());
            assertTrue(details, details.contains(catalogue.marketName));
            assertTrue(details, details.contains(catalogue.event.name));
            MarketInfoFragment fragment = (MarketInfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.info_container);
            // The runner's HTML can reach the WebView after setup, so the test polls until the
            // shadow has recorded a loadDataWithBaseURL call instead of asserting at once.
            StandInSession.waitFor("the runner's details", () -> shadowOf(fragment.runnerInfoView).getLastLoadDataWithBaseURL() != null);
            String runner = shadowOf(fragment.runnerInfoView).getLastLoadDataWithBaseURL().data;
            // The id must appear as a whole table cell, so an id that is only part of a longer
            // number does not match.
            assertTrue(runner, runner.contains("<td>" + first.runnerId + "</td>"));

            activity.findViewById(R.id.market_info_rules_button).performClick();
            // Idling commits the dialog's fragment transaction; without it the lookup by the
            // "market_rules" tag would return null.
            shadowOf(Looper.getMainLooper()).idle();
            MarketRulesFragment rules = (MarketRulesFragment) activity.getSupportFragmentManager().findFragmentByTag("market_rules");
            assertNotNull(rules);
            WebView page = rules.webView;
            String shown = shadowOf(page).getLastLoadDataWithBaseURL().data;
            assertTrue(shown, shown.contains(catalogue.description.rules));
            assertTrue(shown, shown.contains(catalogue.marketName));

            // clickMenuItem returns true only if the item was found and handled; afterwards the
            // title must be the second runner's name.
            assertTrue(shadowOf(activity).clickMenuItem(R.id.navigate_after));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(second.runnerName, String.valueOf(activity.getTitle()));
        }
    }

    /** Opens market info from the market view's menu, as a tap on it does. */
    static ActivityController<MarketInfoActivity> openInfo(MVCViewActivity marketView) {
        // Robolectric records started activities instead of launching them, so the intent the menu
        // click produced is taken from the shadow and used to build the info screen by hand.
        // getNextStartedActivity removes that intent, and the caller must close the returned
        // controller.
        assertTrue(shadowOf(marketView).clickMenuItem(R.id.menu_market_info));
        return Robolectric.buildActivity(MarketInfoActivity.class, shadowOf(marketView).getNextStartedActivity()).setup();
    }

    /** Places a limit bet on the market's first runner at the stand-in. */
    static void place(ExchangeClient client, MarketInfo market, BetSideKind side, double size, double price) throws Exception {
        // A limit bet on the first runner's selection id with handicap 0.0; the order lapses
        // rather than persisting.
        PlaceInstruction instruction = new PlaceInstruction(OrderType.LIMIT, market.getRunnerCatalogue().get(0).getSelectionId(), 0.0, side);
        instruction.setLimitOrder(new OrderRequest(size, price, PersistenceType.LAPSE));
        PlaceBetRequest request = new PlaceBetRequest(market.getMarketId());
        request.addPlaceInstruction(instruction);
        // A rejected placement fails the test here, before the screen is opened.
        assertTrue(client.PlaceOrders(request).isSuccessfulReport());
    }

    @Test
    public void priceChartPageShowsTheRunnersMatchedAndUnmatchedLiability() throws Exception {
        ExchangeClient client = StandInSession.logIn();
        MarketInfo market = MVCViewActivityTest.market(client);
        // The same selection id picks the runner out of the market book below and must appear in
        // the chart's URL.
        long selectionId = market.getRunnerCatalogue().get(0).getSelectionId();
        place(client, market, BetSideKind.BACK, 5.0, 1.01); // matched at once: liability 5
        place(client, market, BetSideKind.LAY, 10.0, 1.2); // below every offer, unmatched: 10 x 0.2 = 2
        try (ActivityController<MVCViewActivity> view = MVCViewActivityTest.open(market)) {
            MVCViewActivity marketView = view.get();
            MVCViewActivityTest.ladderLoaded(marketView, market);
            // Waits until the market book holds both placed orders on this runner, so the page
            // built next counts them.
            StandInSession.waitFor("the bets in the market book", () -> marketView.mMarketBook != null
                    && marketView.mMarketBook.getRunners().stream().anyMatch(r -> r.getSelectionId() == selectionId && r.getOrders().size() == 2));
            try (ActivityController<MarketInfoActivity> info = openInfo(marketView)) {
                MarketInfoActivity activity = info.get();
                activity.findViewById(R.id.market_info_price_chart_button).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                PriceChartFragment chart = (PriceChartFragment) activity.getSupportFragmentManager().findFragmentByTag("price_chart");
                android.view.View page = chart.getView();
                assertEquals(SelveViaSettings.formatCurrencyTwoDecimals(5.0), text(page, R.id.my_matched_liability_view));
                assertEquals(SelveViaSettings.formatCurrencyTwoDecimals(2.0), text(page, R.id.my_unmatched_liability_view));
                // One matched and one unmatched order: the back bet and the lay bet placed above.
                assertEquals("1", text(page, R.id.my_matched_orders_view));
                assertEquals("1", text(page, R.id.my_unmatched_orders_view));
                String url = shadowOf(chart.webView).getLastLoadedUrl();
                // The URL's end is built from the market id with a "1." prefix, the selection id
                // and handicap 0, the handicap the bets were placed with.
                assertTrue(url, url.endsWith("?marketId=1." + market.getMarketId() + "&selectionId=" + selectionId + "&handicap=0"));
            }
        }
    }

    @Test
    public void runnerInfoShowsAHorsesSilksAndJockey() throws Exception {
        ExchangeClient client = StandInSession.logIn();
        ListMarketCatalogueRequest request = new ListMarketCatalogueRequest();
        MarketFilter filter = new MarketFilter();
        filter.addEventTypeId(7);
        filter.addMarketTypeCode("WIN");
        request.setMarketFilter(filter);
        request.setNumberOfItemsToFetch(1);
        // Takes the first market the filter on event type 7 and market type WIN returns; the test
        // fails with an exception if none comes back.
        MarketInfo market = client.ListMarketCatalogue(request).getMarketsCatalogue().get(0);
        unnamed.Runner horse = market.getRunnerCatalogue().get(0);
        try (ActivityController<MVCViewActivity> view = MVCViewActivityTest.open(market)) {
            MVCViewActivity marketView = view.get();
            MVCViewActivityTest.ladderLoaded(marketView, market);
            StandInSession.waitFor("the market book", () -> marketView.mMarketBook != null);
            try (ActivityController<MarketInfoActivity> info = openInfo(marketView)) {
                MarketInfoFragment fragment = (MarketInfoFragment) info.get().getSupportFragmentManager().findFragmentById(R.id.info_container);
                StandInSession.waitFor("the runner's details", () -> shadowOf(fragment.runnerInfoView).getLastLoadDataWithBaseURL() != null);
                String html = shadowOf(fragment.runnerInfoView).getLastLoadDataWithBaseURL().data;
                // The silks image's source must end in the runner's COLOURS_FILENAME metadata,
                // closed by the quote.
                assertTrue(html, html.contains("<img src='https://content.betfair.com/feeds_images/Horses/SilkColours/"
                        + horse.getMetadata("COLOURS_FILENAME") + "'"));
                assertTrue(html, html.contains("<td><b>Jockey</b></td><td>" + horse.getMetadata("JOCKEY_NAME") + "</td>"));
            }
        }
    }

    /**
     * String.valueOf turns a null text into "null" rather than throwing; a view that is not a
     * TextView throws ClassCastException.
     */
    static String text(android.view.View page, int id) {
        return String.valueOf(((android.widget.TextView) page.findViewById(id)).getText());
    }
}
