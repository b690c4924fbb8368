package com.selvevia.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvevia.R;

import org.junit.AfterClass;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ExchangeStandIn;
import unnamed.BetResultGroup;
import unnamed.BetSideKind;
import unnamed.DepositSummaryText;
import unnamed.ExchangeClient;
import unnamed.Jurisdiction;
import unnamed.ListMarketBookRequest;
import unnamed.ListMarketCatalogueRequest;
import unnamed.MarketFilter;
import unnamed.MarketInfo;
import unnamed.MarketProjection;
import unnamed.OrderRequest;
import unnamed.OrderType;
import unnamed.PersistenceType;
import unnamed.PlaceBetRequest;
import unnamed.PlaceInstruction;
import unnamed.Runner;
import unnamed.SelveViaSettings;
import unnamed.TransactionsFragment;

/**
 * My account as the start screen opens it for a logged-in user: the overview shows the funds the
 * exchange reports and the statement lists a bet settled on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @After
    public void forgetTheSettings() {
        // The settings store outlives a test class; the next one starts from a fresh install.
        SelveViaSettings.getPreferences().edit().clear().commit();
    }
    private static final String APP_KEY = "YOUR_APP_KEY";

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

    /** Runs the main looper until the condition holds (background work posts to it). */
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

    private static String text(View root) {
        StringBuilder b = new StringBuilder();
        if (root instanceof TextView) {
            b.append(((TextView) root).getText()).append('\n');
        } else if (root instanceof LinearLayout) {
            for (int i = 0; i < ((LinearLayout) root).getChildCount(); i++) {
                b.append(text(((LinearLayout) root).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** Logs a new account in (as the login screen leaves it) and settles a won back bet for it. */
    private static Runner settledBet(String user) throws Exception {
        standIn.addAccount(user, "account-pass", 500.0);
        ExchangeClient client = ExchangeClient.LoginInteractive(Jurisdiction.INTERNATIONAL, APP_KEY,
                user, "account-pass", false);
        SelveViaSettings.remoteClient = client;

        // A back bet at the lowest price matches at once; the stand-in then settles it as won.
        ListMarketCatalogueRequest catalogue = new ListMarketCatalogueRequest();
        MarketFilter filter = new MarketFilter();
        filter.addEventTypeId(1);
        catalogue.setMarketFilter(filter);
        catalogue.setLocale("en");
        catalogue.addMarketProjection(MarketProjection.RUNNER_DESCRIPTION);
        catalogue.setNumberOfItemsToFetch(1);
        MarketInfo market = client.ListMarketCatalogue(catalogue).getMarketsCatalogue().get(0);
        Runner runner = market.getRunnerCatalogue().get(0);
        PlaceBetRequest bet = new PlaceBetRequest(market.getMarketId());
        PlaceInstruction instruction = new PlaceInstruction(OrderType.LIMIT, runner.getSelectionId(), 0, BetSideKind.BACK);
        instruction.setLimitOrder(new OrderRequest(10, 1.01, PersistenceType.LAPSE));
        bet.addPlaceInstruction(instruction);
        assertEquals("SUCCESS", String.valueOf(client.PlaceOrders(bet).getStatus()));
        standIn.settleMarket("1." + market.getMarketId(), runner.getSelectionId());
        return runner;
    }

    /**
     * Opens My account as the drawer's "My account" (FirstScreenActivity.openAccount) does once a
     * session exists: a plain intent.
     */
    private static ActivityController<AccountActivity> open() {
        assertTrue(SelveViaSettings.hasSessionToken());
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class);
        return Robolectric.buildActivity(AccountActivity.class, opened).setup();
    }

    /** Shows the statement tab and waits for the load that fills it. */
    private static TransactionsFragment statement(AccountActivity activity) {
        activity.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the statement", () -> activity.getFragment(1) != null && !activity.accountManager.loading
                && ((TransactionsFragment) activity.getFragment(1)).transactionCount > 0);
        return (TransactionsFragment) activity.getFragment(1);
    }

    private static List<Class<?>> groupTypes(TransactionsFragment statement) {
        List<Class<?>> types = new ArrayList<>();
        for (int g = 0; g < statement.getAdapter().getGroupCount(); g++) {
            types.add(statement.getAdapter().getGroup(g).getClass());
        }
        return types;
    }

    @Test
    public void overviewShowsTheFundsAndTheStatementListsTheSettledBet() throws Exception {
        Runner runner = settledBet("account-user");
        try (ActivityController<AccountActivity> controller = open()) {
            AccountActivity activity = controller.get();

            // Tab 0: the funds as the exchange reports them.
            String available = activity.getString(R.string.AvailableToBet) + ": "
                    + SelveViaSettings.formatCurrencyTwoDecimals(standIn.availableToBet("account-user"));
            waitFor("the overview", () -> activity.findViewById(R.id.account_overview_rows) != null
                    && text(activity.findViewById(R.id.account_overview_rows)).contains(available));

            // Tab 1: the statement groups the items by type; the bet results group holds the bet.
            TransactionsFragment statement = statement(activity);
            ExpandableListAdapter adapter = statement.getAdapter();
            List<String> rows = new ArrayList<>();
            for (int g = 0; g < adapter.getGroupCount(); g++) {
                if (adapter.getGroup(g) instanceof BetResultGroup) {
                    for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                        View child = adapter.getChildView(g, c, c == adapter.getChildrenCount(g) - 1, null, statement.listView);
                        rows.add(((TextView) child.findViewById(R.id.text)).getText().toString());
                    }
                }
            }
            assertEquals(1, rows.size());
            assertTrue(rows.get(0), rows.get(0).contains(runner.getRunnerName()));
            assertTrue(rows.get(0), rows.get(0).contains(activity.getString(R.string.WIN)));
        }
    }

    @Test
    public void includeExchangeHidesTheDepositUntilItsLastFlagIsTurnedOff() throws Exception {
        settledBet("include-user");
        SelveViaSettings.putIntPreference(4096, "statement1");
        try (ActivityController<AccountActivity> controller = open()) {
            AccountActivity activity = controller.get();
            assertTrue(groupTypes(statement(activity)).contains(DepositSummaryText.class));
            Menu menu = shadowOf(activity).getOptionsMenu();

            // Include > Exchange keeps the exchange items only: the bet and its commission.
            activity.onOptionsItemSelected(menu.findItem(R.id.menu_include_exchange));
            assertEquals(4, SelveViaSettings.getIntValue(4096, "statement1"));
            List<Class<?>> exchangeOnly = groupTypes(statement(activity));
            assertFalse(exchangeOnly.toString(), exchangeOnly.contains(DepositSummaryText.class));
            assertTrue(exchangeOnly.toString(), exchangeOnly.contains(BetResultGroup.class));

            // Turning the last flag off includes everything again (4096), never nothing.
            activity.onOptionsItemSelected(menu.findItem(R.id.menu_include_exchange));
            assertEquals(4096, SelveViaSettings.getIntValue(4096, "statement1"));
            assertTrue(groupTypes(statement(activity)).contains(DepositSummaryText.class));
        }
    }
}
