package com.selvevia.ui.marketview.view.betsize.multiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.selvevia.R;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODRunnerCatalogue;
import com.selvevia.helpers.RunnerAndPrice;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import standin.ExchangeStandIn;
import unnamed.AllMinFragment;
import unnamed.Bet;
import unnamed.BetSideKind;
import unnamed.CatalogueStore;
import unnamed.ExchangeClient;
import unnamed.ExecutionStatusFilter;
import unnamed.Jurisdiction;
import unnamed.ListBetsRequest;
import unnamed.ListItem;
import unnamed.ListMarketCatalogueRequest;
import unnamed.MarketFilter;
import unnamed.MarketProjection;
import unnamed.SelveViaSettings;
import unnamed.SortOrder;

/**
 * The multiple bets screen as the market view's button opens it (the intent MultipleBetsClickListener
 * builds): the lay-all page works out each runner's stake from the amount and places the bets on
 * the stand-in, then closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MultipleBetsSizeActivityTest {

    @After
    public void forgetTheSettings() {
        // The settings store outlives a test class; the next one starts from a fresh install.
        SelveViaSettings.getPreferences().edit().clear().commit();
    }
    private static ExchangeStandIn standIn;

    @BeforeClass
    public static void startStandIn() {
        standIn = ExchangeStandIn.start();
        System.setProperty(ExchangeStandIn.URL_PROPERTY, standIn.baseUrl());
    }

    @AfterClass
    public static void stopStandIn() {
        System.clearProperty(ExchangeStandIn.URL_PROPERTY);
        standIn.stop();
    }

    @After
    public void forgetSession() {
        SelveViaSettings.remoteClient = null;
    }

    private static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void layAllPageWorksOutTheStakesAndPlacesTheBets() throws Exception {
        standIn.addAccount("multi-user", "multi-pass", 1000.0);
        ExchangeClient client = ExchangeClient.LoginInteractive(Jurisdiction.INTERNATIONAL, "YOUR_APP_KEY", "multi-user", "multi-pass", false);
        SelveViaSettings.remoteClient = client;
        ListMarketCatalogueRequest request = new ListMarketCatalogueRequest();
        MarketFilter filter = new MarketFilter();
        filter.addEventTypeId(1);
        request.setMarketFilter(filter);
        request.setLocale("en");
        request.addMarketProjection(MarketProjection.MARKET_DESCRIPTION);
        request.addMarketProjection(MarketProjection.RUNNER_DESCRIPTION);
        request.addMarketProjection(MarketProjection.EVENT);
        request.setNumberOfItemsToFetch(1);
        BODMarketCatalogue catalogue = new BODMarketCatalogue(client.ListMarketCatalogue(request).getMarketsCatalogue().get(0));

        // As MultipleBetsClickListener hands the market over.
        String key = UUID.randomUUID().toString();
        CatalogueStore.catalogues.put(key, catalogue);
        ArrayList<RunnerAndPrice> prices = new ArrayList<>();
        for (BODRunnerCatalogue runner : catalogue.runners) {
            RunnerAndPrice price = new RunnerAndPrice();
            price.selectionId = runner.runnerId;
            price.runnerName = "ACTIVE";
            prices.add(price);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultipleBetsSizeActivity.class);
        intent.putExtra("com.selvevia.betfair.5.1", 2);
        intent.putExtra("com.selvevia.betfair.7", false);
        intent.putExtra("com.selvevia.betfair.8", catalogue.description.turnInPlayEnabled);
        intent.putExtra("intent_catalog_key", key);
        intent.putExtra("com.selvevia.betfair.34", 1);
        intent.putExtra("com.selvevia.betfair.35", prices);

        // The lay-all page was used last, laying each runner for a liability of 2.
        SelveViaSettings.putIntPreference(3, "multi");
        SelveViaSettings.putIntPreference(7, "bookmaking21");
        SelveViaSettings.putDoublePreference("bookmaking23", 2.0);
        try (ActivityController<MultipleBetsSizeActivity> controller = Robolectric.buildActivity(MultipleBetsSizeActivity.class, intent).setup()) {
            MultipleBetsSizeActivity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3, activity.viewPager.getCurrentItem());
            AllMinFragment page = (AllMinFragment) activity.getFragment(3);
            // Laid at 1.01, a liability of 2 is a stake of 2 / 0.01.
            assertEquals(catalogue.runners.size(), page.runnerAdapter.getItemCount());
            for (int i = 0; i < page.runnerAdapter.getItemCount(); i++) {
                ListItem row = (ListItem) page.runnerAdapter.model.get(i);
                assertEquals(1.01, row.price, 1e-9);
                assertEquals(200.0, row.wager, 1e-9);
            }

            assertTrue(shadowOf(activity).clickMenuItem(R.id.action_place));
            waitFor("the screen to close after placing", activity::isFinishing);
        }
        assertEquals(3, SelveViaSettings.getIntValue(-1, "multi"));

        ListBetsRequest orders = new ListBetsRequest();
        orders.setOrderProjection(ExecutionStatusFilter.ALL);
        orders.setOrderBy(SortOrder.BY_PLACE_TIME);
        orders.setRecordCount(1000);
        orders.setDateFrom(LocalDateTime.now().minusMinutes(5));
        orders.setDateTo(LocalDateTime.now().plusMinutes(1));
        List<Bet> placed = client.ListCurrentOrders(orders).getOrdersSummary();
        assertEquals(catalogue.runners.size(), placed.size());
        for (Bet bet : placed) {
            assertEquals(catalogue.marketId, bet.getMarketId());
            assertEquals(BetSideKind.LAY, bet.getSide());
            assertEquals(1.01, bet.getPriceSize().getPrice(), 1e-9);
            assertEquals(200.0, bet.getPriceSize().getSize(), 1e-9);
        }
    }
}
