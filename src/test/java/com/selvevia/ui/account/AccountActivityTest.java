/*
 * Drives the account screen under Robolectric against the exchange that the StandInSession rule
 * serves. Each test first creates a new user and has a back bet matched and settled for it through
 * ExchangeClient. It then opens AccountActivity with a plain intent and polls until the background
 * loads land. The helpers must run in order: settledBet leaves a session token in
 * SelveViaSettings, open asserts that token, and statement switches the pager to tab 1 and waits
 * until accountManager has finished loading. Tests then compare the overview rows, the statement
 * adapter, the chart data or the menu-driven filters with what session.standIn() reports.
 */
package com.selvevia.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.selvevia.StandInSession.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvevia.R;
import com.selvevia.StandInSession;

import com.github.mikephil.charting.data.Entry;
import com.google.android.material.datepicker.MaterialDatePicker;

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

import unnamed.AccountBalanceFragment;
import unnamed.Amount;
import unnamed.BetResultGroup;
import unnamed.BetSideKind;
import unnamed.DepositSummaryText;
import unnamed.ExchangeClient;
import unnamed.MarketInfo;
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
 * exchange reports, the statement lists a bet settled on the stand-in, the balance chart follows the
 * statement, and a chosen period narrows it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    /**
     * Each test uses the rule's standIn() to add its own user, with a name no other test here
     * uses, and to settle that user's market.
     */
    @Rule
    public final StandInSession session = new StandInSession();

    /**
     * Flattens a view tree into its texts, one per line, depth first. Only TextView leaves and
     * LinearLayout children are walked, so text under any other ViewGroup is missed. Example: a
     * LinearLayout holding TextViews "A" and "B" gives "A\nB\n".
     */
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
    private Runner settledBet(String user) throws Exception {
        // The user opens with 500.0, and its password is the same one the logIn call below uses.
        session.standIn().addAccount(user, "account-pass", 500.0);
        // Per the method comment, this leaves the app as the login screen would, and open relies
        // on that when it asserts a stored session token.
        ExchangeClient client = StandInSession.logIn(user, "account-pass");

        // A back bet at the lowest price matches at once; the stand-in then settles it as won.
        MarketInfo market = StandInSession.footballMarket(client);
        // The first runner in the catalogue is both the one backed and the one settled as winner,
        // so its name is what the statement row must show.
        Runner runner = market.getRunnerCatalogue().get(0);
        PlaceBetRequest bet = new PlaceBetRequest(market.getMarketId());
        // Handicap 0 and side BACK. The OrderRequest below gives a stake of 10 at 1.01 with LAPSE
        // persistence.
        PlaceInstruction instruction = new PlaceInstruction(OrderType.LIMIT, runner.getSelectionId(), 0, BetSideKind.BACK);
        // If it wins, a back of 10 at 1.01 gains 10 × (1.01 − 1) = 0.10 before commission.
        instruction.setLimitOrder(new OrderRequest(10, 1.01, PersistenceType.LAPSE));
        bet.addPlaceInstruction(instruction);
        // String.valueOf turns whatever getStatus returns, null included, into text. Anything but
        // "SUCCESS" fails here, before the market is settled.
        assertEquals("SUCCESS", String.valueOf(client.PlaceOrders(bet).getStatus()));
        // settleMarket is given the market id with a "1." prefix, while PlaceBetRequest took the
        // bare getMarketId(). The backed runner's selection id is named as the winner.
        session.standIn().settleMarket("1." + market.getMarketId(), runner.getSelectionId());
        return runner;
    }

    /**
     * Opens My account as the drawer's "My account" (FirstScreenActivity.openAccount) does once a
     * session exists: a plain intent.
     */
    private static ActivityController<AccountActivity> open() {
        // Checks the precondition that a login has already run. Without a stored token the test
        // stops here instead of polling for loads that never fill.
        assertTrue(SelveViaSettings.hasSessionToken());
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class);
        // setup() creates, starts, resumes and shows the activity, so its views and options menu
        // exist when the controller is returned. Callers close the controller in
        // try-with-resources.
        return Robolectric.buildActivity(AccountActivity.class, opened).setup();
    }

    /** Shows the statement tab and waits for the load that fills it. */
    private static TransactionsFragment statement(AccountActivity activity) {
        // Passing false jumps the pager straight to tab 1. Idling the main looper then runs the
        // page's creation before the poll starts.
        activity.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Polls every 20 ms until the fragment exists, loading has ended and at least one row is
        // counted. An account whose statement is empty would never meet this, so the helper only
        // suits users with a settled bet.
        waitFor("the statement", Duration.ofMillis(20), () -> activity.getFragment(1) != null && !activity.accountManager.loading
                && ((TransactionsFragment) activity.getFragment(1)).transactionCount > 0);
        return (TransactionsFragment) activity.getFragment(1);
    }

    /**
     * Lists the runtime class of each statement group in adapter order. Duplicates are kept, and
     * the list is empty when there are no groups. Tests ask it whether a deposit or bet-result
     * group is present.
     */
    private static List<Class<?>> groupTypes(TransactionsFragment statement) {
        List<Class<?>> types = new ArrayList<>();
        for (int g = 0; g < statement.getAdapter().getGroupCount(); g++) {
            types.add(statement.getAdapter().getGroup(g).getClass());
        }
        return types;
    }

    @Test
    public void overviewShowsTheFundsAndTheStatementListsTheSettledBet() throws Exception {
        // The bet is settled before the screen opens, so the first load already includes it.
        Runner runner = settledBet("account-user");
        try (ActivityController<AccountActivity> controller = open()) {
            AccountActivity activity = controller.get();

            // Tab 0: the funds as the exchange reports them.
            String available = activity.getString(R.string.AvailableToBet) + ": "
                    + SelveViaSettings.formatCurrencyTwoDecimals(session.standIn().availableToBet("account-user"));
            // The expected line is built with the app's own string and currency formatter, so
            // formatting cannot cause a mismatch. The poll also covers the rows view not yet
            // existing, because findViewById is null-checked first.
            waitFor("the overview", Duration.ofMillis(20), () -> activity.findViewById(R.id.account_overview_rows) != null
                    && text(activity.findViewById(R.id.account_overview_rows)).contains(available));

            // Tab 1: the statement groups the items by type; the bet results group holds the bet.
            TransactionsFragment statement = statement(activity);
            ExpandableListAdapter adapter = statement.getAdapter();
            List<String> rows = new ArrayList<>();
            for (int g = 0; g < adapter.getGroupCount(); g++) {
                // Only BetResultGroup groups are read; deposit and commission groups are skipped.
                if (adapter.getGroup(g) instanceof BetResultGroup) {
                    for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                        // Each child view is built through the adapter with no recycled view and
                        // the list as parent. isLastChild is true only for the final child.
                        View child = adapter.getChildView(g, c, c == adapter.getChildrenCount(g) - 1, null, statement.listView);
                        rows.add(((TextView) child.findViewById(R.id.text)).getText().toString());
                    }
                }
            }
            // Exactly one bet-result row is expected: the single bet that settledBet placed.
            assertEquals(1, rows.size());
            assertTrue(rows.get(0), rows.get(0).contains(runner.getRunnerName()));
            // The row must carry both the runner's name and the WIN text, since the backed runner
            // was settled as winner.
            assertTrue(rows.get(0), rows.get(0).contains(activity.getString(R.string.WIN)));
        }
    }

    @Test
    public void includeExchangeHidesTheDepositUntilItsLastFlagIsTurnedOff() throws Exception {
        settledBet("include-user");
        // Stores 4096 in "statement1" before the screen opens, so the test starts from the same
        // value it expects back at the end.
        SelveViaSettings.putIntPreference(4096, "statement1");
        try (ActivityController<AccountActivity> controller = open()) {
            AccountActivity activity = controller.get();
            // Baseline check: with that value, a deposit group is listed before any filter is
            // chosen.
            assertTrue(groupTypes(statement(activity)).contains(DepositSummaryText.class));
            // The options menu is taken from the shadow, so its items can be passed straight to
            // onOptionsItemSelected.
            Menu menu = shadowOf(activity).getOptionsMenu();

            // Include > Exchange keeps the exchange items only: the bet and its commission.
            activity.onOptionsItemSelected(menu.findItem(R.id.menu_include_exchange));
            // Selecting Include > Exchange stores 4 in the same preference. The stored value is
            // checked before the statement is read again.
            assertEquals(4, SelveViaSettings.getIntValue(4096, "statement1"));
            // statement() is called again so the list is re-read after the change. Its wait still
            // passes because the bet keeps at least one row.
            List<Class<?>> exchangeOnly = groupTypes(statement(activity));
            assertFalse(exchangeOnly.toString(), exchangeOnly.contains(DepositSummaryText.class));
            assertTrue(exchangeOnly.toString(), exchangeOnly.contains(BetResultGroup.class));

            // Turning the last flag off includes everything again (4096), never nothing.
            activity.onOptionsItemSelected(menu.findItem(R.id.menu_include_exchange));
            // Selecting the same item a second time clears its flag. With no flag left, the value
            // goes back to 4096 rather than 0.
            assertEquals(4096, SelveViaSettings.getIntValue(4096, "statement1"));
            assertTrue(groupTypes(statement(activity)).contains(DepositSummaryText.class));
        }
    }

    @Test
    public void balanceChartDrawsTheStatementBalancesOldestFirst() throws Exception {
        settledBet("chart-user");
        try (ActivityController<AccountActivity> controller = open()) {
            AccountActivity activity = controller.get();
            // The statement is loaded first because the points are compared with
            // accountManager.transactions, which this load fills.
            statement(activity);
            activity.viewPager.setCurrentItem(2, false);
            // Tab 2 holds the chart. Idling lets its fragment be created before getFragment(2) is
            // cast.
            shadowOf(Looper.getMainLooper()).idle();
            AccountBalanceFragment chart = (AccountBalanceFragment) activity.getFragment(2);
            // chart is captured before the poll, so the fragment must already exist here; the poll
            // only waits for its data.
            waitFor("the chart", Duration.ofMillis(20), () -> chart.chartView.getData() != null);

            // The statement lists the newest item first (commission, bet, deposit); the chart
            // draws one point per item from the deposit on, ending at the balance the exchange holds.
            List<Float> statementBalances = new ArrayList<>();
            for (Object item : activity.accountManager.transactions) {
                // Inserting at index 0 reverses the newest-first statement, so balances [c, b, a]
                // become [a, b, c], oldest first. Every item is cast to Amount.
                statementBalances.add(0, (float) ((Amount) item).getBalance());
            }
            List<Float> points = new ArrayList<>();
            // Only the first data set is read, and each entry's y value is a drawn balance.
            for (Entry e : chart.chartView.getData().getDataSets().get(0).getEntries()) {
                points.add(e.getY());
            }
            // Three points: one each for the deposit, the bet and the commission.
            assertEquals(3, points.size());
            assertEquals(statementBalances, points);
            // The last point must equal the exchange's balance for the user within 0.001, so the
            // chart ends at the current balance.
            assertEquals((float) session.standIn().balance("chart-user"), points.get(2), 0.001f);
        }
    }

    @Test
    public void customPeriodBeforeTheBetEmptiesTheStatement() throws Exception {
        settledBet("period-user");
        // A day a month back, as an earlier pick in the date picker leaves it (UTC midnight).
        long monthAgo = MaterialDatePicker.todayInUtcMilliseconds() - Duration.ofDays(30).toMillis();
        // Both preferences get the same day; per the comment below, the custom picker then reopens
        // on that single day.
        SelveViaSettings.putLongPreference(monthAgo, "weight_divider2");
        SelveViaSettings.putLongPreference(monthAgo, "weight_divider3");
        try (ActivityController<AccountActivity> controller = open()) {
            AccountActivity activity = controller.get();
            // This fragment still holds the settled bet. The same object is checked again after
            // the reload.
            TransactionsFragment statement = statement(activity);

            // Period > Custom reopens the picker on that day; confirming it asks for that day only.
            activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.submenu_time_period_custom));
            // Idling lets the picker be added to the fragment manager under the tag looked up
            // next.
            shadowOf(Looper.getMainLooper()).idle();
            MaterialDatePicker<?> picker = (MaterialDatePicker<?>) activity.getSupportFragmentManager().findFragmentByTag("Date range picker");
            // Confirming accepts the preselected range unchanged, which triggers the reload.
            picker.requireView().findViewById(R.id.confirm_button).performClick();
            // The test only waits for loading to end, since the expected result is zero rows,
            // which statement() could never wait for.
            waitFor("the reload", Duration.ofMillis(20), () -> !activity.accountManager.loading);
            assertEquals(0, statement.transactionCount);
            // An empty period shows the period-specific message in the statement's empty view.
            assertEquals(activity.getString(R.string.NoTransactionsFoundForPeriod), statement.emptyText.getText().toString());
        }
    }
}
