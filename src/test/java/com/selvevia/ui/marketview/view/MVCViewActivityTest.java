/*
 * Exercises MVCViewActivity under Robolectric against the StandInSession exchange. Each test logs
 * in, picks a match odds market that is not in play, opens the view with only its id and waits
 * until the first runner's ladder holds prices. The helpers turn a price and column into an
 * adapter position, row × columnCount + column. They lay the ladder out at 1080×1600 and dispatch
 * real touch events, so taps and drags go through the view's own handling. confirm then presses OK
 * on the question tagged "dialog". Results are checked at the exchange through currentOrders and
 * on screen through cell texts, the cancel-all count and the menu.
 */
package com.selvevia.ui.marketview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.selvevia.StandInSession.waitFor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.selvevia.R;
import com.selvevia.SelveVia;
import com.selvevia.StandInSession;
import com.selvevia.ui.marketview.view.priceladder.PriceLadderView;
import com.selvevia.ui.marketview.view.selectionslist.spinnerview.RunnersSpinnerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import unnamed.Bet;
import unnamed.BetSideKind;
import unnamed.CellHolder;
import unnamed.ExchangeClient;
import unnamed.ExecutionStatusFilter;
import unnamed.FavoriteMarket;
import unnamed.LadderModel;
import unnamed.MarketInfo;
import unnamed.MarketPrices;
import unnamed.MarketViewFragment;
import unnamed.RunnerItem;
import unnamed.SelveViaSettings;

/**
 * The market view as the home screen opens it (with only the market id): it loads the stand-in's
 * market, shows its runners and the first runner's ladder, places a back bet from a tap on the
 * ladder, and cancels all the market's bets from its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MVCViewActivityTest {

    /**
     * The rule serves the exchange that login, market lookup and order queries go to.
     */
    @Rule
    public final StandInSession session = new StandInSession();

    /** A match odds market of the stand-in that is not in play, with its runners. */
    static MarketInfo market(ExchangeClient client) throws Exception {
        // Asks matchOdds for markets that are not in play and uses the first one; unmatched bets
        // are placed on it.
        return StandInSession.matchOdds(client, false, 0, 1).get(0);
    }

    /** The user's unmatched bets the stand-in holds. */
    static List<Bet> unmatched(ExchangeClient client) throws Exception {
        // EXECUTABLE selects orders still waiting to be matched. They are copied into a new
        // ArrayList so tests can index them.
        return new ArrayList<>(StandInSession.currentOrders(client, ExecutionStatusFilter.EXECUTABLE));
    }

    /** Waits until the user's unmatched bets at the stand-in meet the condition. */
    static void waitForUnmatched(ExchangeClient client, String what, Predicate<List<Bet>> condition) {
        // The poll goes through StandInSession.waitFor's default interval.
        waitFor(what, () -> {
            try {
                return condition.test(unmatched(client));
            } catch (Exception e) {
                // A Predicate cannot throw checked exceptions, so a failing exchange call ends the
                // wait as an AssertionError that keeps the cause.
                throw new AssertionError(e);
            }
        });
    }

    static MarketViewFragment fragment(MVCViewActivity activity) {
        // The market view's fragment is found by the tag "Market_fragment_tag"; the result is null
        // until that fragment is added.
        return (MarketViewFragment) activity.getSupportFragmentManager().findFragmentByTag("Market_fragment_tag");
    }

    /** The text of the ladder cell at the price, column 0 to 4. */
    static String cell(PriceLadderView ladder, double price, int column) {
        // Positions are row-major. With 5 columns, price index 10 and column 1 give position 10 ×
        // 5 + 1 = 51.
        int row = ladder.adapter.ladder.prices.priceToIndex(price);
        // A fresh cell is built with no recycled view and the ladder as parent. Its text is read
        // from the CellHolder stored as the view's tag.
        View view = ladder.adapter.getView(row * ladder.adapter.columnCount + column, null, ladder);
        return ((CellHolder) view.getTag()).valueText.getText().toString();
    }

    /** Taps the ladder cell at the price and column as a finger does. */
    static void tap(PriceLadderView ladder, double price, int column) {
        int position = ladder.adapter.ladder.prices.priceToIndex(price) * ladder.adapter.columnCount + column;
        // setSelection brings the position into the list. The forced measure and layout then
        // create the child views that getChildAt reads.
        ladder.setSelection(position);
        ladder.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        ladder.layout(0, 0, 1080, 1600);
        // Child indexes count from the first visible position, so that offset is subtracted. A
        // cell outside the 1600 px window gives null.
        View child = ladder.getChildAt(position - ladder.getFirstVisiblePosition());
        assertNotNull("cell on screen", child);
        // The touch lands at the centre of the cell.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // ACTION_DOWN, then ACTION_UP 50 ms later at the same point, makes a short tap with meta
        // state 0.
        ladder.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ladder.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the tap posted, such as showing the question.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses OK in the question the market view shows under the tag "dialog". */
    static void confirm(MVCViewActivity activity) {
        // Polls until the question fragment is added, then clicks its positive button directly on
        // the AlertDialog.
        waitFor("the question", () -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment question = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        ((AlertDialog) question.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the OK click posted, such as the order call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<MVCViewActivity> open(MarketInfo market) {
        // As the home screen's market buttons open it: the market id only.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MVCViewActivity.class)
                .putExtra("com.selvevia.betfair.1", market.getMarketId());
        // setup() brings the activity to resumed and visible before the ladder is awaited.
        return Robolectric.buildActivity(MVCViewActivity.class, intent).setup();
    }

    /** Waits until the first runner's ladder holds the stand-in's offers; its best back price. */
    static double ladderLoaded(MVCViewActivity activity, MarketInfo market) {
        LadderModel model = fragment(activity).marketModel;
        // Waits until the model shows the first runner and both best indexes are zero or above.
        waitFor("the first runner's ladder", () -> model.selectionId == market.getRunnerCatalogue().get(0).getSelectionId()
                && model.prices.bestBackIndex >= 0 && model.prices.bestLayIndex >= 0);
        MarketPrices prices = model.prices;
        // The returned value is the price at the best back index in the model's price table.
        return prices.prices[prices.bestBackIndex];
    }

    @Test
    public void opensTheMarketAndPlacesABackBetFromTheLadder() throws Exception {
        ExchangeClient client = StandInSession.logIn();
        MarketInfo market = market(client);
        try (ActivityController<MVCViewActivity> controller = open(market)) {
            MVCViewActivity activity = controller.get();
            double bestBack = ladderLoaded(activity, market);

            // The title, the runners and the selected runner's offers as the stand-in has them.
            assertEquals(market.getMarketName(), activity.getSupportActionBar().getSubtitle().toString());
            // The spinner must list every runner, by name and in catalogue order.
            RunnersSpinnerView runners = activity.findViewById(R.id.market_runners);
            SpinnerAdapter adapter = runners.getAdapter();
            assertEquals(market.getRunnerCatalogue().size(), adapter.getCount());
            for (int i = 0; i < adapter.getCount(); i++) {
                assertEquals(market.getRunnerCatalogue().get(i).getRunnerName(), ((RunnerItem) adapter.getItem(i)).name);
            }
            // The first runner is the one selected when the view opens.
            assertEquals(market.getRunnerCatalogue().get(0).getRunnerName(), runners.getCurrentSelectionName());
            PriceLadderView ladder = activity.findViewById(R.id.price_ladder);
            LadderModel model = fragment(activity).marketModel;
            // backSizes keeps doubles as raw long bits keyed by price index. The default 0L
            // decodes to 0.0, so a missing size fails the next check.
            double backSize = Double.longBitsToDouble(model.prices.backSizes.get(model.prices.bestBackIndex, 0L));
            assertTrue(backSize > 0.0);
            // Column 1 shows the offered size as formatMoney prints it, and column 2 contains the
            // price.
            assertEquals(unnamed.PriceGridAdapter.formatMoney(backSize), cell(ladder, bestBack, 1));
            assertTrue(cell(ladder, bestBack, 2).contains(Double.toString(bestBack)));

            // A tap on the back column five ticks above the best back price backs the runner there
            // for the default stake of 2, after the confirmation.
            double price = model.prices.prices[model.prices.bestBackIndex - 5];
            // bestBackIndex - 5 is five rows from the best back toward lower indexes; per the
            // comment above, that is five ticks higher, so the back bet stays unmatched.
            tap(ladder, price, 1);
            confirm(activity);
            // Waits until the exchange lists at least one unmatched bet for the user.
            waitForUnmatched(client, "the bet at the stand-in", bets -> !bets.isEmpty());
            Bet bet = unmatched(client).get(0);
            assertEquals(market.getMarketId(), bet.getMarketId());
            assertEquals(market.getRunnerCatalogue().get(0).getSelectionId(), bet.getSelectionId());
            assertEquals(BetSideKind.BACK, bet.getSide());
            // The bet sits at the tapped price, for the default stake of 2.0.
            assertEquals(price, bet.getPriceSize().getPrice(), 1e-9);
            assertEquals(2.0, bet.getPriceSize().getSize(), 1e-9);

            // The ladder shows the unmatched stake in the user's back column at that price, and
            // the menu's cancel-all badge counts it.
            waitFor("the bet on the ladder", () -> !cell(ladder, price, 0).isEmpty());
            // Column 0 is the user's back column, and it shows the unmatched stake of 2.
            assertTrue(cell(ladder, price, 0), cell(ladder, price, 0).contains("2"));
            // mCancelAllCount counts the user's unmatched bets on this market.
            assertEquals(1, activity.mCancelAllCount);
        }
    }

    @Test
    public void cancelAllCancelsTheMarketsUnmatchedBets() throws Exception {
        ExchangeClient client = StandInSession.logIn();
        MarketInfo market = market(client);
        try (ActivityController<MVCViewActivity> controller = open(market)) {
            MVCViewActivity activity = controller.get();
            double bestBack = ladderLoaded(activity, market);
            LadderModel model = fragment(activity).marketModel;
            PriceLadderView ladder = activity.findViewById(R.id.price_ladder);
            // Both prices lie above the best back, four and six rows away, so two separate bets
            // stay unmatched.
            double first = model.prices.prices[model.prices.bestBackIndex - 4];
            double second = model.prices.prices[model.prices.bestBackIndex - 6];
            tap(ladder, first, 1);
            confirm(activity);
            // The first bet is awaited on the ladder before the second tap, so the two questions
            // come one at a time.
            waitFor("the first bet on the ladder", () -> !cell(ladder, first, 0).isEmpty());
            tap(ladder, second, 1);
            confirm(activity);
            waitFor("the second bet on the ladder", () -> !cell(ladder, second, 0).isEmpty());
            assertEquals(2, unmatched(client).size());
            assertEquals(2, activity.mCancelAllCount);
            TextView badge = activity.findViewById(R.id.cancel_all_count);
            // The badge shows the same count as text.
            assertEquals("2", badge.getText().toString());

            // Cancel all, confirmed, leaves nothing unmatched on the market at the stand-in, on
            // the ladder or on the badge.
            assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_cancel_all));
            confirm(activity);
            waitForUnmatched(client, "the bets cancelled", bets -> bets.isEmpty());
            // Both rows of the user's back column must be empty again.
            waitFor("the ladder cleared", () -> cell(ladder, first, 0).isEmpty() && cell(ladder, second, 0).isEmpty());
            assertEquals(0, activity.mCancelAllCount);
            // With nothing unmatched, the badge is hidden rather than showing 0.
            assertEquals(View.GONE, badge.getVisibility());
        }
    }

    /**
     * The menu's star keeps the market among the home screen's favourites and drops it again; a
     * market of the event's other markets opens in a new market view in place of this one.
     */
    @Test
    public void menuKeepsTheFavouriteAndOpensAnOtherMarketOfTheEvent() throws Exception {
        ExchangeClient client = StandInSession.logIn();
        MarketInfo market = market(client);
        try (ActivityController<MVCViewActivity> controller = open(market)) {
            MVCViewActivity activity = controller.get();
            ladderLoaded(activity, market);

            // The first click stores the market as a favourite, and the stored entry is parsed
            // back with FavoriteMarket.fromString.
            assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_favorites));
            assertTrue(SelveViaSettings.containsMarket(market.getMarketId()));
            // Reads the first entry of the "nameToPass2" set; the test expects this market to be
            // the only entry there.
            FavoriteMarket favourite = FavoriteMarket.fromString(SelveViaSettings.getStringSet2("nameToPass2").iterator().next());
            assertEquals(market.getMarketName(), favourite.marketName);
            assertEquals(market.getEvent().getName(), favourite.eventName);
            // A second click on the same item removes the market again.
            assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_favorites));
            assertFalse(SelveViaSettings.containsMarket(market.getMarketId()));

            // More than one market is required, so at least one differs from the open market.
            waitFor("the event's other markets", () -> activity.mOtherMarkets != null && activity.mOtherMarkets.size() > 1);
            SubMenu others = activity.mMenu.findItem(R.id.menu_other_markets).getSubMenu();
            assertEquals(activity.mOtherMarkets.size(), others.size());
            // Skips the first entry only when it is the open market itself.
            int index = activity.mOtherMarkets.get(0).getMarketId() == market.getMarketId() ? 1 : 0;
            assertEquals(activity.mOtherMarkets.get(index).getMarketName(), others.getItem(index).getTitle().toString());
            // Selecting the item starts a new market view with that id and finishes this one.
            activity.onOptionsItemSelected(others.getItem(index));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(activity.mOtherMarkets.get(index).getMarketId(), next.getLongExtra("com.selvevia.betfair.1", 0));
            assertTrue(activity.isFinishing());
        }
    }

    /** Drags the ladder cell at the price in the column to the row of the other price, as a finger does. */
    static void drag(PriceLadderView ladder, double from, double to, int column) {
        // The start and end positions use the same row-major formula as tap.
        int start = ladder.adapter.ladder.prices.priceToIndex(from) * ladder.adapter.columnCount + column;
        int end = ladder.adapter.ladder.prices.priceToIndex(to) * ladder.adapter.columnCount + column;
        // Selecting the smaller position scrolls the upper cell into view. Both cells must then
        // fit in the 1600 px layout, or getChildAt returns null.
        ladder.setSelection(Math.min(start, end));
        ladder.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        ladder.layout(0, 0, 1080, 1600);
        View a = ladder.getChildAt(start - ladder.getFirstVisiblePosition());
        View b = ladder.getChildAt(end - ladder.getFirstVisiblePosition());
        // The finger keeps the start cell's x and moves only vertically.
        float x = a.getLeft() + a.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        // DOWN on the start cell, MOVE to the end cell's centre at 50 ms and UP there at 100 ms,
        // with no moves in between.
        ladder.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, a.getTop() + a.getHeight() / 2f, 0));
        ladder.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x, b.getTop() + b.getHeight() / 2f, 0));
        ladder.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, b.getTop() + b.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The volume-down key, set to lay at 1.01, lays the selected runner there for the key's own stake. */
    @Test
    public void volumeKeyPlacesTheBetItsSettingNames() throws Exception {
        ExchangeClient client = StandInSession.logIn();
        MarketInfo market = market(client);
        // commit() writes the action and its stake synchronously, before the view opens and reads
        // them.
        SelveViaSettings.getPreferences().edit()
                .putString(SelveVia.appContext.getString(R.string.PrefsVolumeDownButtonActionKey), "VOLUME_BET_ACTION_LAY_1")
                .putString(SelveVia.appContext.getString(R.string.PrefsVolumeDownBetSizeKey), "3").commit();
        try (ActivityController<MVCViewActivity> controller = open(market)) {
            MVCViewActivity activity = controller.get();
            ladderLoaded(activity, market);
            // A down and up of the volume key make one press; it acts on the selected runner,
            // runner 0.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
            // The key's bet also asks for confirmation.
            confirm(activity);
            waitForUnmatched(client, "the bet at the stand-in", bets -> !bets.isEmpty());
            Bet bet = unmatched(client).get(0);
            assertEquals(market.getRunnerCatalogue().get(0).getSelectionId(), bet.getSelectionId());
            // A lay at 1.01 for 3.0, as the two preferences set it.
            assertEquals(BetSideKind.LAY, bet.getSide());
            assertEquals(1.01, bet.getPriceSize().getPrice(), 1e-9);
            assertEquals(3.0, bet.getPriceSize().getSize(), 1e-9);
        }
    }

    /** Dragging the user's unmatched back bet along the ladder moves it, once confirmed, to the price it is dropped at. */
    @Test
    public void dragOnTheLadderMovesTheUnmatchedBet() throws Exception {
        ExchangeClient client = StandInSession.logIn();
        MarketInfo market = market(client);
        try (ActivityController<MVCViewActivity> controller = open(market)) {
            MVCViewActivity activity = controller.get();
            ladderLoaded(activity, market);
            MarketPrices prices = fragment(activity).marketModel.prices;
            PriceLadderView ladder = activity.findViewById(R.id.price_ladder);
            double from = prices.prices[prices.bestBackIndex - 5];
            // The target lies three rows further from the best back than the bet's price, still on
            // the unmatched side.
            double to = prices.prices[prices.bestBackIndex - 8];
            tap(ladder, from, 1);
            confirm(activity);
            waitFor("the bet on the ladder", () -> !cell(ladder, from, 0).isEmpty());

            // The drag runs in column 0, where the unmatched stake is shown, from the bet's row to
            // the target row.
            drag(ladder, from, to, 0);
            confirm(activity);
            // Waits until there is still exactly one bet, now at the target price, compared with
            // ==.
            waitForUnmatched(client, "the bet moved at the stand-in", bets -> bets.size() == 1 && bets.get(0).getPriceSize().getPrice() == to);
            // The move keeps the original stake of 2.0.
            assertEquals(2.0, unmatched(client).get(0).getPriceSize().getSize(), 1e-9);
            waitFor("the bet moved on the ladder", () -> cell(ladder, from, 0).isEmpty() && !cell(ladder, to, 0).isEmpty());
        }
    }

    /**
     * With the seeder button on, a tap on the back column seeds the runner: the seeder's back bets
     * go in, once confirmed, a tick and more above the tapped price.
     */
    @Test
    public void seederButtonMakesATapSeedTheMarket() throws Exception {
        ExchangeClient client = StandInSession.logIn();
        MarketInfo market = market(client);
        try (ActivityController<MVCViewActivity> controller = open(market)) {
            MVCViewActivity activity = controller.get();
            ladderLoaded(activity, market);
            MarketPrices prices = fragment(activity).marketModel.prices;
            PriceLadderView ladder = activity.findViewById(R.id.price_ladder);
            double price = prices.prices[prices.bestBackIndex - 5];
            // performClick returns true only when the button has a click listener. The click turns
            // the seeder on for the next tap.
            assertTrue(activity.findViewById(R.id.market_seeder_fab).performClick());
            tap(ladder, price, 1);
            confirm(activity);
            // This tap is expected to produce exactly three back bets.
            waitForUnmatched(client, "the seeder's bets at the stand-in", bets -> bets.size() == 3);
            double total = 0;
            for (Bet bet : unmatched(client)) {
                assertEquals(BetSideKind.BACK, bet.getSide());
                // Every seeded bet is priced above the tapped price.
                assertTrue(bet.getPriceSize().getPrice() > price);
                total += bet.getPriceSize().getSize();
            }
            // Their stakes must add up to 20 within 0.05.
            assertEquals(20.0, total, 0.05);
        }
    }
}
