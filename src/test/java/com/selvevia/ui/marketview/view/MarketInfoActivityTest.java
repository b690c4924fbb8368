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
import unnamed.BetfairSession;
import unnamed.ExchangeClient;
import unnamed.ListMarketCatalogueRequest;
import unnamed.MarketFilter;
import unnamed.MarketInfo;
import unnamed.MarketProjection;
import unnamed.MarketRulesFragment;

/**
 * Market information as the market view's menu opens it: the catalogue and the runners' summaries
 * handed over through BetfairSession, the runner's id in the intent. The screen shows the stand-in
 * market's details, its rules in the rules dialog, and steps to the next runner.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketInfoActivityTest {

    @Rule
    public final StandInSession session = new StandInSession();

    @Test
    public void showsTheMarketsDetailsRulesAndStepsThroughItsRunners() throws Exception {
        ExchangeClient client = StandInSession.connect();
        ListMarketCatalogueRequest request = new ListMarketCatalogueRequest();
        MarketFilter filter = new MarketFilter();
        filter.addEventTypeId(1);
        request.setMarketFilter(filter);
        request.setLocale("en");
        request.addMarketProjection(MarketProjection.MARKET_DESCRIPTION);
        request.addMarketProjection(MarketProjection.RUNNER_DESCRIPTION);
        request.addMarketProjection(MarketProjection.EVENT);
        request.addMarketProjection(MarketProjection.EVENT_TYPE);
        request.setNumberOfItemsToFetch(1);
        MarketInfo market = client.ListMarketCatalogue(request).getMarketsCatalogue().get(0);
        BODMarketCatalogue catalogue = new BODMarketCatalogue(market);
        BODRunnerCatalogue first = catalogue.runners.get(0);
        BODRunnerCatalogue second = catalogue.runners.get(1);

        // As MVCViewActivity hands them over before it opens the screen.
        BetfairSession.marketCatalogue = catalogue;
        BetfairSession.runnerSummaries = new ArrayList<BODRunnerLightweightSummary>();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketInfoActivity.class);
        intent.putExtra("com.selvevia.betfair.1", catalogue.marketId);
        intent.putExtra("com.selvevia.betfair.5", first.runnerId);
        intent.putExtra("com.selvevia.betfair.10", first.adjustmentFactor);
        intent.putExtra("com.selvevia.betfair.11", false);
        try (ActivityController<MarketInfoActivity> controller = Robolectric.buildActivity(MarketInfoActivity.class, intent).setup()) {
            MarketInfoActivity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(first.runnerName, String.valueOf(activity.getTitle()));
            String details = String.valueOf(((android.widget.TextView) activity.findViewById(R.id.market_details_text)).getText());
            assertTrue(details, details.contains(catalogue.marketName));
            assertTrue(details, details.contains(catalogue.event.name));

            activity.findViewById(R.id.market_info_rules_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            MarketRulesFragment rules = (MarketRulesFragment) activity.getSupportFragmentManager().findFragmentByTag("market_rules");
            assertNotNull(rules);
            WebView page = rules.webView;
            String shown = shadowOf(page).getLastLoadDataWithBaseURL().data;
            assertTrue(shown, shown.contains(catalogue.description.rules));
            assertTrue(shown, shown.contains(catalogue.marketName));

            assertTrue(shadowOf(activity).clickMenuItem(R.id.navigate_after));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(second.runnerName, String.valueOf(activity.getTitle()));
        }
    }
}
