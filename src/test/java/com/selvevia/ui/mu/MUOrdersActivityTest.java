package com.selvevia.ui.mu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.selvevia.StandInSession.waitFor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.selvevia.R;
import com.selvevia.StandInSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.Bet;
import unnamed.BetSideKind;
import unnamed.BetStatus;
import unnamed.EventItem;
import unnamed.ExecutionStatusFilter;
import unnamed.ListClearedOrdersRequest;
import unnamed.ExchangeClient;
import unnamed.MarketInfo;
import unnamed.OrderRequest;
import unnamed.OrderType;
import unnamed.PersistenceType;
import unnamed.PlaceBetRequest;
import unnamed.PlaceInstruction;
import unnamed.PlaceOrdersResult;
import unnamed.ReportFragment;

/**
 * My bets as the drawer opens it: bets placed on the exchange stand-in show in the unmatched tab,
 * a settled market's bet in the settled tab; opened from a market, it keeps to that market; an
 * unmatched bet's row updates or cancels it on the exchange.
 */
@RunWith(RobolectricTestRunner.class)
public class MUOrdersActivityTest {

    @Rule
    public final StandInSession session = new StandInSession();

    /** Match odds markets of the stand-in that are not in play, with their runners. */
    static List<MarketInfo> markets(ExchangeClient client) throws Exception {
        return StandInSession.matchOdds(client, false, 0, 2);
    }

    /** Backs the market's first runner for 5 at the price; 1.01 takes what is offered. */
    static void back(ExchangeClient client, MarketInfo market, double price) throws Exception {
        PlaceInstruction instruction = new PlaceInstruction();
        instruction.setOrderType(OrderType.LIMIT);
        instruction.setSide(BetSideKind.BACK);
        instruction.setSelectionId(market.getRunnerCatalogue().get(0).getSelectionId());
        // Stake 5 with LAPSE persistence; the update test later changes this to PERSIST through
        // the dialog.
        instruction.setLimitOrder(new OrderRequest(5.0, price, PersistenceType.LAPSE));
        PlaceBetRequest request = new PlaceBetRequest(market.getMarketId());
        request.addPlaceInstruction(instruction);
        PlaceOrdersResult result = client.PlaceOrders(request);
        // The test fails here, with the exchange's error text, if placing is not reported as
        // successful; every later check relies on the bet existing.
        assertTrue(result.getDetailedError(), result.isSuccessfulReport());
    }

    /** Selects the tab as a tap on it does and waits until its list has loaded. */
    static BaseFragment openTab(MUOrdersActivity activity, int tab) {
        // Selecting the tab through the TabLayout runs the same listener a tap runs. The idle lets
        // the tab start loading.
        activity.tabLayout.getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Ready only when the fragment exists, its loading flag is false and its adapter is set.
        // This keeps rows() from reading a list that is still loading.
        waitFor("tab " + tab, () -> activity.getFragment(tab) != null && !activity.loadingTabs[tab]
                && ((BaseFragment) activity.getFragment(tab)).getAdapter() != null);
        return (BaseFragment) activity.getFragment(tab);
    }

    /** The text of every row the tab's list shows, group by group. */
    static List<String> rows(BaseFragment fragment) {
        ExpandableListView list = fragment.listView;
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> rows = new ArrayList<>();
        // Goes through every group and every child in order. Passing a null convertView makes the
        // adapter build a fresh row, so the text is what it binds now.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, list);
                // Only the child rows' R.id.text content is collected; group headers are not
                // included.
                rows.add(((TextView) row.findViewById(R.id.text)).getText().toString());
            }
        }
        return rows;
    }

    /** Taps the tab's first row, as the user does. */
    static void tapFirstRow(BaseFragment fragment) {
        // Assumes the list has at least one group with at least one child, which is why each
        // caller places a bet first.
        View row = fragment.listView.getExpandableListAdapter().getChildView(0, 0, false, null, fragment.listView);
        // The click goes to the text view inside the row, where the row's tap handler is reached
        // in this test.
        row.findViewById(R.id.text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the tab's first row and chooses "edit order" among its options; returns the update dialog's view. */
    static View openUpdateDialog(BaseFragment fragment) {
        tapFirstRow(fragment);
        // The row tap shows an options dialog in the fragment's child manager under the tag
        // dialog. Item 0 of its list is the one that leads to the update dialog.
        DialogFragment options = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("dialog");
        ((AlertDialog) options.getDialog()).getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ReportFragment update = (ReportFragment) fragment.getChildFragmentManager().findFragmentByTag("updateBetDialog");
        // The update dialog's root view, from which the callers find the spinner and the buttons.
        return update.getDialog().getWindow().getDecorView();
    }

    /** My bets as the drawer opens it. */
    static ActivityController<MUOrdersActivity> myBets() {
        // The same intent the first test builds inline.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MUOrdersActivity.class)
                .putExtra("com.selvevia.betfair.29.1", true);
        return Robolectric.buildActivity(MUOrdersActivity.class, intent).setup();
    }

    @Test
    public void unmatchedAndSettledTabsListTheStandInsBets() throws Exception {
        ExchangeClient client = StandInSession.logIn();
        List<MarketInfo> markets = markets(client);
        MarketInfo resting = markets.get(0);
        MarketInfo settled = markets.get(1);
        // At 1000 the back bet finds nothing to match and stays unmatched. At 1.01 it takes what
        // is offered, so the second market holds a bet to settle.
        back(client, resting, 1000.0);
        back(client, settled, 1.01);
        session.standIn().settleMarket("1." + settled.getMarketId(), settled.getRunnerCatalogue().get(0).getSelectionId());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MUOrdersActivity.class)
                .putExtra("com.selvevia.betfair.29.1", true);
        try (ActivityController<MUOrdersActivity> controller = Robolectric.buildActivity(MUOrdersActivity.class, intent).setup()) {
            MUOrdersActivity activity = controller.get();
            // Four tabs, with the unmatched one at index 1; the settled one at index 2 is opened
            // below.
            assertEquals(4, activity.tabLayout.getTabCount());
            assertEquals(activity.getString(R.string.MyBetsTabUnmatched), activity.tabLayout.getTabAt(1).getText().toString());

            // Unmatched: the resting bet, with its market and selection, side, stake and price.
            BaseFragment unmatched = openTab(activity, 1);
            List<String> unmatchedRows = rows(unmatched);
            assertEquals(1, unmatchedRows.size());
            String row = unmatchedRows.get(0);
            assertTrue(row, row.contains(resting.getMarketName() + ": " + resting.getRunnerCatalogue().get(0).getRunnerName()));
            assertTrue(row, row.contains("@ 1000"));
            // The unmatched tab's badge shows the count of unmatched bets, here 1.
            assertEquals(1, activity.tabLayout.getTabAt(1).getBadge().getNumber());

            // Settled: the settled market, won by the backed runner.
            BaseFragment settledTab = openTab(activity, 2);
            List<String> settledRows = rows(settledTab);
            assertEquals(1, settledRows.size());
            String settledRow = settledRows.get(0);
            assertTrue(settledRow, settledRow.startsWith("+"));
            assertTrue(settledRow, settledRow.contains(settled.getMarketName()));
            // The settled row carries the label for the bet count followed by 1, since only one
            // bet was on that market.
            assertTrue(settledRow, settledRow.contains(activity.getString(R.string.SettledBetsNumber) + " 1"));
            assertTrue(settledRow, settledRow.contains(settled.getEvent().getName()));
            // The settled market's bet is no longer among the unmatched ones.
            assertFalse(row, row.contains(settled.getEvent().getName()));
        }
    }

    @Test
    public void openedFromAMarketTheUnmatchedTabKeepsToThatMarket() throws Exception {
        ExchangeClient client = StandInSession.logIn();
        List<MarketInfo> markets = markets(client);
        // Both markets get a resting bet at 1000, so a list that ignored the market filter would
        // show two rows.
        back(client, markets.get(0), 1000.0);
        back(client, markets.get(1), 1000.0);

        // As the market view's "my bets on this market" opens it: on the unmatched tab, for one
        // market, without the period menu.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MUOrdersActivity.class)
                .putExtra("com.selvevia.betfair.1", markets.get(1).getMarketId())
                .putExtra("com.selvevia.betfair.5.1", 0)
                .putExtra("com.selvevia.betfair.29.1", false)
                .putExtra("com.selvevia.betfair.30", 1);
        try (ActivityController<MUOrdersActivity> controller = Robolectric.buildActivity(MUOrdersActivity.class, intent).setup()) {
            MUOrdersActivity activity = controller.get();
            // The screen starts on tab 1 straight from the intent, with no tap.
            assertEquals(1, activity.tabLayout.getSelectedTabPosition());
            BaseFragment unmatched = openTab(activity, 1);
            List<String> rows = rows(unmatched);
            // Only the second market's bet is listed, though the first market holds one too.
            assertEquals(1, rows.size());
            assertTrue(rows.get(0), rows.get(0).contains(markets.get(1).getEvent().getName()));
            // The time period item is hidden when the screen is opened for one market.
            assertFalse(activity.menu.findItem(R.id.mu_bets_time_period).isVisible());
        }
    }

    @Test
    public void updatingAnUnmatchedBetFromItsRowKeepsItInPlayAndMovesItToTheNewPrice() throws Exception {
        ExchangeClient client = StandInSession.logIn();
        back(client, markets(client).get(0), 1000.0);
        try (ActivityController<MUOrdersActivity> controller = myBets()) {
            MUOrdersActivity activity = controller.get();
            BaseFragment unmatched = openTab(activity, 1);
            // The label at index 1 of the full persistence array is searched for by text in the
            // spinner, rather than assumed to sit at the same position there.
            String keep = activity.getResources().getStringArray(R.array.ArrayPersistenceEntriesFull)[1];

            // "Keep in play", then "update persistence".
            View form = openUpdateDialog(unmatched);
            Spinner persistence = form.findViewById(R.id.spinner_persistence);
            int keepAt = -1;
            for (int i = 0; i < persistence.getCount(); i++) {
                // The last matching position wins, and -1 stays when none matches; the assertion
                // below fails the test in that case.
                keepAt = keep.equals(persistence.getItemAtPosition(i).toString()) ? i : keepAt;
            }
            assertTrue("the dialog offers to keep the bet in play", keepAt >= 0);
            persistence.setSelection(keepAt);
            shadowOf(Looper.getMainLooper()).idle();
            form.findViewById(R.id.button_update_persistence).performClick();
            // The update dialog leaves the child manager once the exchange has answered. The
            // second update must wait for this, or it would act on the old dialog.
            waitFor("the persistence update's answer", () -> unmatched.getChildFragmentManager().findFragmentByTag("updateBetDialog") == null);

            // The price one tick down, then "update price".
            form = openUpdateDialog(unmatched);
            // One decrement from 1000 gives 990, the next lower price on the exchange's ladder, as
            // the assertion below confirms.
            form.findViewById(R.id.price_button_decrement).performClick();
            form.findViewById(R.id.button_update_price).performClick();
            waitFor("the price update's answer", () -> unmatched.getChildFragmentManager().findFragmentByTag("updateBetDialog") == null);

            // Still a single executable bet with its whole stake of 5. The price update left the
            // bet resting at 990 and kept the PERSIST set by the first update.
            List<Bet> resting = StandInSession.currentOrders(client, ExecutionStatusFilter.EXECUTABLE);
            assertEquals(1, resting.size());
            assertEquals(990.0, resting.get(0).getPriceSize().getPrice(), 1e-9);
            assertEquals(5.0, resting.get(0).getSizeRemaining(), 1e-9);
            assertEquals(PersistenceType.PERSIST, resting.get(0).getPersistenceType());

            // Refreshed, the list shows the bet at its new price, kept in play.
            shadowOf(activity).clickMenuItem(R.id.mu_bets_refresh);
            // The refresh reloads tab 1, and the flag returns to false once the new list is in the
            // adapter.
            waitFor("the refreshed list", () -> !activity.loadingTabs[1]);
            List<String> rows = rows(unmatched);
            assertEquals(1, rows.size());
            assertTrue(rows.get(0), rows.get(0).contains("@ 990") && rows.get(0).contains(keep));
        }
    }

    @Test
    public void cancellingAnUnmatchedBetFromItsRowCancelsItOnTheExchange() throws Exception {
        ExchangeClient client = StandInSession.logIn();
        back(client, markets(client).get(0), 1000.0);
        try (ActivityController<MUOrdersActivity> controller = myBets()) {
            MUOrdersActivity activity = controller.get();
            BaseFragment unmatched = openTab(activity, 1);

            // The tab's tap action set to "cancel bet"; a tap on the row asks, OK confirms.
            shadowOf(activity).clickMenuItem(R.id.submenu_cancel_bet);
            tapFirstRow(unmatched);
            // The confirmation lives in the activity's fragment manager, unlike the options
            // dialog, which sits in the fragment's child manager.
            DialogFragment question = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
            ((AlertDialog) question.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Waits until the cancellation has come back and the list has been reloaded without
            // the bet.
            waitFor("the bet to leave the list", () -> rows(unmatched).isEmpty());

            assertTrue(StandInSession.currentOrders(client, ExecutionStatusFilter.EXECUTABLE).isEmpty());
            ListClearedOrdersRequest request = new ListClearedOrdersRequest();
            request.setBetStatus(BetStatus.CANCELLED);
            // The cancelled bet shows among the cleared orders with its full stake of 5 cancelled.
            List<EventItem> cancelled = client.ListClearedOrders(request).getOrdersSummary();
            assertEquals(1, cancelled.size());
            assertEquals(5.0, cancelled.get(0).getSizeCancelled(), 1e-9);
        }
    }
}
