package com.selvevia.ui.marketview.view.betsize.multiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.selvevia.StandInSession.waitFor;

import android.content.Intent;
import android.os.Looper;

import com.selvevia.R;
import com.selvevia.StandInSession;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODRunnerCatalogue;
import com.selvevia.helpers.RunnerAndPrice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.AllMinFragment;
import unnamed.Bet;
import unnamed.BetSideKind;
import unnamed.CatalogueStore;
import unnamed.ExchangeClient;
import unnamed.ExecutionStatusFilter;
import unnamed.ListItem;
import unnamed.MultipleBetsPage;
import unnamed.SelveViaSettings;

/**
 * The multiple bets screen as the market view's button opens it (the intent MultipleBetsClickListener
 * builds): the lay-all page works out each runner's stake from the amount and places the bets on
 * the stand-in, then closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MultipleBetsSizeActivityTest {

    @Rule
    public final StandInSession session = new StandInSession();

    /**
     * Set by openMarket. The tests later use it to read back the orders the screen placed, so it
     * is null until openMarket has run.
     */
    ExchangeClient client;
    BODMarketCatalogue catalogue;

    /** The intent MultipleBetsClickListener builds for the stand-in's first football market. */
    Intent openMarket() throws Exception {
        // A fresh account with a balance of 1000, logged in right away, so every order the tests
        // read back was placed by the screen during this test.
        session.standIn().addAccount("multi-user", "multi-pass", 1000.0);
        client = StandInSession.logIn("multi-user", "multi-pass");
        catalogue = new BODMarketCatalogue(StandInSession.footballMarket(client));

        // As MultipleBetsClickListener hands the market over.
        String key = UUID.randomUUID().toString();
        // Only the key goes into the intent (as intent_catalog_key). The catalogue itself stays in
        // this static map, and a new UUID per call keeps one test's entry apart from another's.
        CatalogueStore.catalogues.put(key, catalogue);
        ArrayList<RunnerAndPrice> prices = new ArrayList<>();
        // One RunnerAndPrice per runner, in catalogue order. Each carries only the selection id
        // and the string ACTIVE in runnerName; no price is set.
        for (BODRunnerCatalogue runner : catalogue.runners) {
            RunnerAndPrice price = new RunnerAndPrice();
            price.selectionId = runner.runnerId;
            price.runnerName = "ACTIVE";
            prices.add(price);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultipleBetsSizeActivity.class);
        // These extras repeat what the click listener puts in. All values are fixed except the
        // last boolean, which is copied from the market description's turnInPlayEnabled.
        intent.putExtra("com.selvevia.betfair.5.1", 2);
        intent.putExtra("com.selvevia.betfair.7", false);
        intent.putExtra("com.selvevia.betfair.8", catalogue.description.turnInPlayEnabled);
        intent.putExtra("intent_catalog_key", key);
        intent.putExtra("com.selvevia.betfair.34", 1);
        intent.putExtra("com.selvevia.betfair.35", prices);
        return intent;
    }

    /**
     * Places a lay bet on every runner from the page stored as used last, and checks that the
     * stakes shown on the rows are the ones placed.
     */
    @Test
    public void layAllPageWorksOutTheStakesAndPlacesTheBets() throws Exception {
        Intent intent = openMarket();

        // The lay-all page was used last, laying each runner for a liability of 2.
        SelveViaSettings.putIntPreference(3, "multi");
        // Both values are stored before setup(), so the rows already show price 1.01 and stake 200
        // right after the first idle, with no input from the test.
        SelveViaSettings.putIntPreference(7, "bookmaking21");
        SelveViaSettings.putDoublePreference("bookmaking23", 2.0);
        try (ActivityController<MultipleBetsSizeActivity> controller = Robolectric.buildActivity(MultipleBetsSizeActivity.class, intent).setup()) {
            MultipleBetsSizeActivity activity = controller.get();
            // Idling runs the work posted during setup, so the pager has settled on its page and
            // getFragment(3) returns a built page with a filled adapter.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3, activity.viewPager.getCurrentItem());
            AllMinFragment page = (AllMinFragment) activity.getFragment(3);
            // Laid at 1.01, a liability of 2 is a stake of 2 / 0.01.
            assertEquals(catalogue.runners.size(), page.runnerAdapter.getItemCount());
            // Every row must show the same price and stake. The count check just above makes sure
            // no runner was left out: 2 / (1.01 - 1) = 200 for each row.
            for (int i = 0; i < page.runnerAdapter.getItemCount(); i++) {
                ListItem row = (ListItem) page.runnerAdapter.model.get(i);
                assertEquals(1.01, row.price, 1e-9);
                assertEquals(200.0, row.wager, 1e-9);
            }

            // clickMenuItem returns true only if the activity handled the place item. The placing
            // itself finishes later, which is why the test waits on isFinishing.
            assertTrue(shadowOf(activity).clickMenuItem(R.id.action_place));
            // waitFor holds the test until isFinishing turns true. The controller is closed when
            // the try block ends, after the screen has asked to finish.
            waitFor("the screen to close after placing", Duration.ofMillis(20), activity::isFinishing);
        }
        // Placing does not change the stored page: it is still 3 after the screen closes.
        assertEquals(3, SelveViaSettings.getIntValue(-1, "multi"));

        // ALL counts bets whether or not they were matched, so the count equals the number of
        // runners only if exactly one bet per runner reached the exchange.
        List<Bet> placed = StandInSession.currentOrders(client, ExecutionStatusFilter.ALL);
        assertEquals(catalogue.runners.size(), placed.size());
        for (Bet bet : placed) {
            // Each bet must match its row: this market, lay side, price 1.01 and size 200.
            assertEquals(catalogue.marketId, bet.getMarketId());
            assertEquals(BetSideKind.LAY, bet.getSide());
            assertEquals(1.01, bet.getPriceSize().getPrice(), 1e-9);
            assertEquals(200.0, bet.getPriceSize().getSize(), 1e-9);
        }
    }

    /**
     * Stakes under the exchange's minimum go in at the minimum at a price no one takes, the excess
     * is cancelled and the bet moved to its price; a bet wanted at that very price stays there, and
     * the screen still closes.
     */
    @Test
    public void layBookPagePlacesStakesUnderTheMinimum() throws Exception {
        Intent intent = openMarket();
        // With 1 stored as the page used last, the screen opens on page 1, as the assertion below
        // checks.
        SelveViaSettings.putIntPreference(1, "multi");
        try (ActivityController<MultipleBetsSizeActivity> controller = Robolectric.buildActivity(MultipleBetsSizeActivity.class, intent).setup()) {
            MultipleBetsSizeActivity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, activity.viewPager.getCurrentItem());
            // The first runner a tick up: its bet is moved there, the others stay at 1.01.
            MultipleBetsPage page = (MultipleBetsPage) activity.getFragment(1);
            ((ListItem) page.runnersAdapter.model.get(0)).price = 1.02;
            // recalculate() runs after the price edit, so the adapter's derived values follow the
            // new 1.02 before place is tapped.
            page.runnersAdapter.recalculate();
            assertTrue(shadowOf(activity).clickMenuItem(R.id.action_place));
            waitFor("the screen to close after placing", Duration.ofMillis(20), activity::isFinishing);
        }
        // ALL is needed here because each bet has been partly cancelled; the size remaining is
        // what tells the placed amount from the cancelled part.
        List<Bet> placed = StandInSession.currentOrders(client, ExecutionStatusFilter.ALL);
        assertEquals(catalogue.runners.size(), placed.size());
        for (Bet bet : placed) {
            assertEquals(BetSideKind.LAY, bet.getSide());
            boolean first = bet.getSelectionId() == catalogue.runners.get(0).runnerId;
            // Only the first runner's price was changed, so only its bet may end at 1.02; every
            // other bet must end at 1.01.
            assertEquals(first ? 1.02 : 1.01, bet.getPriceSize().getPrice(), 1e-9);
            // Every bet ends with 0.01 still on the exchange, both the one moved to 1.02 and the
            // ones left at 1.01.
            assertEquals(0.01, bet.getSizeRemaining(), 1e-9);
        }
    }
}
