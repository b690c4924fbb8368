package com.selvevia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.selvevia.StandInSession.waitFor;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.selvevia.R;
import com.selvevia.StandInSession;
import com.selvevia.ui.marketview.view.MVCViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.BODServiceProxy;
import unnamed.Bet;
import unnamed.BetSideKind;
import unnamed.BetStatus;
import unnamed.CurrentOrdersSummary;
import unnamed.EventItem;
import unnamed.ExchangeClient;
import unnamed.ExecutionStatusFilter;
import unnamed.Jurisdiction;
import unnamed.LiabilitySummary;
import unnamed.LimitOrder;
import unnamed.ListClearedOrdersRequest;
import unnamed.ListBetsRequest;
import unnamed.ListMarketBookRequest;
import unnamed.ListMarketCatalogueRequest;
import unnamed.MarketFilter;
import unnamed.MarketBookState;
import unnamed.MarketInfo;
import unnamed.MarketProjection;
import unnamed.OrderRequest;
import unnamed.OrderNotificationPoller;
import unnamed.OrderStatus;
import unnamed.OrderType;
import unnamed.PersistenceType;
import unnamed.PlaceBetRequest;
import unnamed.PlaceInstruction;
import unnamed.PlaceOrdersResult;
import unnamed.PriceDataType;
import unnamed.PriceLadder;
import unnamed.PriceLadderType;
import unnamed.PriceProjection;
import unnamed.SelveViaSettings;

/**
 * The background service as the start screen starts it after a login: the foreground
 * notification, the session it hands to the bound activities, the bet notifications of its order
 * poller and its automatic green-up, against the exchange stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BODServiceTest {

    @Rule
    public final StandInSession session = new StandInSession();

    private static int accounts;

    private Application app;
    private ExchangeClient client;
    private ServiceController<BODService> controller;

    @Before
    public void logInAndStartTheService() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // An account of its own for each test, so no test sees another's orders.
        String username = "service" + (++accounts);
        session.standIn().addAccount(username, "service-pass", 1000.0);
        client = StandInSession.connect(username, "service-pass");
        // The extras FirstScreenActivity.onActivityResult passes after a login.
        Intent start = new Intent(app, BODService.class);
        start.putExtra("extra_jurisdiction", client.getJurisdiction().ordinal());
        start.putExtra("extra_app_key", client.getAppKey());
        start.putExtra("extra_token", client.getSessionToken());
        controller = Robolectric.buildService(BODService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopTheService() {
        controller.destroy();
        SelveViaSettings.remoteService = null;
        SelveViaSettings.remoteClient = null;
        SelveViaSettings.serviceBound = false;
    }

    @Test
    public void serviceHoldsTheSessionAndNotifiesMatchedAndUnmatchedBets() throws Exception {
        BODService service = controller.get();
        Notification foreground = shadowOf(service).getLastForegroundNotification();
        assertEquals("com.selvevia.bodservice", foreground.getChannelId());
        assertEquals(app.getString(R.string.NotificationTitle), foreground.extras.getString(Notification.EXTRA_TITLE));

        // Activities bind as SuperActivity does; the binder reports the service's session.
        ComponentName component = new ComponentName(app, BODService.class);
        IBinder binder = controller.get().onBind(new Intent(app, BODService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(component, binder);
        assertTrue(app.bindService(new Intent(app, BODService.class), SelveViaSettings.serviceConnection, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(SelveViaSettings.remoteService);
        assertEquals(client.getSessionToken(), SelveViaSettings.remoteService.getSessionToken());
        // The activities run in another process than the service: there they talk through the
        // proxy, over the binder's transaction codes.
        BODServiceProxy proxy = new BODServiceProxy();
        proxy.remote = binder;
        assertEquals(client.getSessionToken(), proxy.getSessionToken());
        assertEquals(StandInSession.APP_KEY, proxy.getAppKey());
        assertEquals(Jurisdiction.INTERNATIONAL.ordinal(), proxy.getJurisdiction());
        // The remote config defaults do not mark this version as deprecated.
        assertFalse(proxy.isThisAppVersionDeprecated());
        assertEquals(client.getSessionToken(), SelveViaSettings.getRemoteClient().getSessionToken());

        // One bet at the best back price matches at once, one far above it rests.
        Market market = openMarket();
        long matched = place(market, BetSideKind.BACK, market.bestBack, 5.0, null);
        long unmatched = place(market, BetSideKind.BACK, 1000.0, 4.0, null);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the bet notifications", () -> find(manager, "com.selvevia.matched_bet_is_found", matched) != null
                && find(manager, "com.selvevia.unmatched_bet_is_found", unmatched) != null);

        Notification matchedNote = find(manager, "com.selvevia.matched_bet_is_found", matched);
        assertEquals(market.info.getEvent().getName(), matchedNote.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(market.info.getMarketName() + ": " + market.runnerName,
                matchedNote.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(lines(matchedNote).get(1).startsWith(app.getString(R.string.MatchedBet) + " BACK "));
        Notification unmatchedNote = find(manager, "com.selvevia.unmatched_bet_is_found", unmatched);
        assertTrue(lines(unmatchedNote).get(1).startsWith(app.getString(R.string.UnmatchedBet) + " BACK "));
        assertTrue(lines(unmatchedNote).get(1).endsWith("@1000.0"));

        // Tapping opens the market view on the bet's market and selection.
        Intent tap = shadowOf(matchedNote.contentIntent).getSavedIntent();
        assertEquals(MVCViewActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(market.info.getMarketId(), tap.getLongExtra("com.selvevia.betfair.1", 0));
        assertEquals(market.selectionId, tap.getLongExtra("com.selvevia.betfair.5", 0));

        // A poll that finds nothing new posts nothing again.
        int posted = shadowOf(manager).size();
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(posted, shadowOf(manager).size());
    }

    @Test
    public void aPollThatFailsLeavesItsWindowToTheNextPoll() throws Exception {
        // Polled by hand from here: the service's own polling stops after its first poll.
        waitFor("the first poll", () -> SelveViaSettings.getLastMUOrdersRequestTimestamp() != 0);
        OrderNotificationPoller poller = controller.get().pollScheduler;
        poller.stop();
        assertTrue(poller.scheduler.awaitTermination(10, TimeUnit.SECONDS));
        long saved = SelveViaSettings.getLastMUOrdersRequestTimestamp();
        Thread.sleep(10);
        // A network error on the orders request: the next poll still asks from the last good one.
        poller.client = new ExchangeClient(client.getJurisdiction(), client.getAppKey(), client.getSessionToken(), false) {
            @Override
            public CurrentOrdersSummary ListCurrentOrders(ListBetsRequest request) throws IOException {
                throw new IOException("network down");
            }
        };
        poller.run();
        assertEquals(saved, SelveViaSettings.getLastMUOrdersRequestTimestamp());
        poller.client = client;
        poller.run();
        assertTrue(SelveViaSettings.getLastMUOrdersRequestTimestamp() > saved);
    }

    @Test
    public void bspBetIsNotifiedWithItsLiabilityWhenTheRaceGoesOff() throws Exception {
        // A starting price bet on a race yet to start, matched at the off.
        ListMarketCatalogueRequest races = new ListMarketCatalogueRequest();
        MarketFilter filter = new MarketFilter();
        filter.addEventTypeId(7);
        filter.addMarketTypeCode("WIN");
        filter.setInPlayOnly(false);
        races.setMarketFilter(filter);
        races.addMarketProjection(MarketProjection.EVENT);
        races.setNumberOfItemsToFetch(1);
        MarketInfo race = client.ListMarketCatalogue(races).getMarketsCatalogue().get(0);
        PlaceBetRequest request = new PlaceBetRequest(race.getMarketId());
        PlaceInstruction instruction = new PlaceInstruction(OrderType.MARKET_ON_CLOSE,
                race.getRunnerCatalogue().get(0).getSelectionId(), 0.0, BetSideKind.BACK);
        instruction.setMarketOnCloseOrder(new LiabilitySummary(5.0));
        request.addPlaceInstruction(instruction);
        PlaceOrdersResult result = client.PlaceOrders(request);
        assertTrue(result.getErrorCode(), result.isSuccessfulReport());
        long betId = ((unnamed.InstructionReport) result.getInstructionReports().get(0)).getBetId();
        session.standIn().startMarket(race.getEndpointId() + "." + race.getMarketId());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the BSP bet's notification", () -> find(manager, "com.selvevia.bsp_bet_is_found", betId) != null);
        Notification note = find(manager, "com.selvevia.bsp_bet_is_found", betId);
        assertEquals(race.getEvent().getName(), note.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("BACK " + app.getString(R.string.BSPWithMaxLiability, SelveViaSettings.formatCurrencyTwoDecimals(5.0)),
                lines(note).get(1));
    }

    @Test
    public void greenUpOffsetsABetPlacedByHandAndReportsItToTheMarketView() throws Exception {
        Market market = openMarket();
        Bet offset = greenUp(market, 6.0);
        assertEquals(market.info.getEvent().getName() + "/" + market.info.getMarketName(),
                completed().getStringArrayListExtra("com.selvevia.betfair.42").get(0));
        assertEquals(6.0, offset.getPriceSize().getSize(), 1e-9);
    }

    @Test
    public void greenUpPlacesAnOffsetBelowTheMinimumStakeThroughTheMinimumStake() throws Exception {
        // 1.5 is under the minimum stake of 2: the offset goes in at 2 at a price that cannot
        // match, is cut down to 1.5 and then moved to its price.
        Market market = openMarket();
        Bet offset = greenUp(market, 1.5);
        assertEquals(1.5, offset.getPriceSize().getSize(), 1e-9);
        // The bet placed at the minimum stake was cut down and then replaced: it ends cancelled.
        ListClearedOrdersRequest request = new ListClearedOrdersRequest();
        request.setBetStatus(BetStatus.CANCELLED);
        List<EventItem> cancelled = client.ListClearedOrders(request).getOrdersSummary();
        assertEquals(1, cancelled.size());
        assertSame(BetSideKind.LAY, cancelled.get(0).getSide());
        assertEquals(1.01, cancelled.get(0).getPriceRequested(), 1e-9);
        assertEquals(2.0, cancelled.get(0).getSizeCancelled(), 1e-9);
    }

    /**
     * Turns the automatic offset on, backs the stake at the market's best price as the market view
     * does by hand (tagged with this device's manual tag), waits for the offset's completion
     * broadcast and returns the offset: a lay one tick below the matched price, tagged as an
     * offset, resting on the exchange.
     */
    private Bet greenUp(Market market, double stake) throws Exception {
        SelveViaSettings.putStringPreference(app.getString(R.string.PrefsAutomaticOffsetBettingTypeKey), "OFFSET_BET_TYPE_OFFSET");
        long backed = place(market, BetSideKind.BACK, market.bestBack, stake, SelveViaSettings.getManualTag());

        waitFor("the offset's completion broadcast", () -> completed() != null);
        assertNull(completed().getStringExtra("com.selvevia.betfair.offside.error"));
        Bet offset = null;
        for (Bet bet : orders()) {
            if (bet.getBetId() != backed && bet.getSelectionId() == market.selectionId && bet.getStatus() == OrderStatus.EXECUTABLE) {
                assertNull(offset);
                offset = bet;
            }
        }
        assertNotNull(offset);
        assertSame(BetSideKind.LAY, offset.getSide());
        assertEquals(PriceLadder.priceAt(market.bestBack, -1, PriceLadderType.CLASSIC), offset.getPriceSize().getPrice(), 1e-9);
        assertEquals("o" + SelveViaSettings.getManualTag().substring(1), offset.getCustomerStrategyRef());
        return offset;
    }

    /** The last offset-completed broadcast sent to the market view, or null. */
    private Intent completed() {
        Intent last = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.selvevia.action.offsidebetcompleted".equals(intent.getAction())) last = intent;
        }
        return last;
    }

    static final class Market {
        MarketInfo info;
        long selectionId;
        String runnerName;
        double bestBack;
    }

    /** An in-play match-odds market of the stand-in, its first runner and best back price. */
    private Market openMarket() throws Exception {
        Market market = new Market();
        market.info = StandInSession.matchOdds(client, true, 0, 1).get(0);
        market.selectionId = market.info.getRunnerCatalogue().get(0).getSelectionId();
        market.runnerName = market.info.getRunnerCatalogue().get(0).getRunnerName();
        ListMarketBookRequest bookRequest = new ListMarketBookRequest();
        bookRequest.addMarketId(1, market.info.getMarketId());
        PriceProjection projection = new PriceProjection();
        projection.setPriceData(PriceDataType.EX_BEST_OFFERS);
        bookRequest.setPriceProjection(projection);
        MarketBookState book = client.ListMarketBook(bookRequest).getMarketBookList().get(0);
        for (LimitOrder offer : book.getRunners().get(0).getExchangePrice().getAvailableToBack()) {
            market.bestBack = Math.max(market.bestBack, offer.getPrice());
        }
        return market;
    }

    /** Places one limit bet on the market's first runner and returns its bet id. */
    private long place(Market market, BetSideKind side, double price, double size, String strategyRef) {
        PlaceBetRequest request = new PlaceBetRequest(market.info.getMarketId());
        request.setCustomerStrategyRef(strategyRef);
        PlaceInstruction instruction = new PlaceInstruction(OrderType.LIMIT, market.selectionId, 0.0, side);
        instruction.setLimitOrder(new OrderRequest(size, price, PersistenceType.LAPSE));
        request.addPlaceInstruction(instruction);
        PlaceOrdersResult result = client.PlaceOrders(request);
        assertTrue(result.getErrorCode(), result.isSuccessfulReport());
        return ((unnamed.InstructionReport) result.getInstructionReports().get(0)).getBetId();
    }

    /** The account's current orders on the stand-in. */
    private List<Bet> orders() throws Exception {
        ListBetsRequest request = new ListBetsRequest();
        request.setOrderProjection(ExecutionStatusFilter.ALL);
        return new ArrayList<>(client.ListCurrentOrders(request).getOrdersSummary());
    }

    private static Notification find(NotificationManager manager, String channel, long betId) {
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (channel.equals(notification.getChannelId()) && (notification.flags & Notification.FLAG_GROUP_SUMMARY) == 0
                    && lines(notification).get(2).endsWith(", " + betId)) {
                return notification;
            }
        }
        return null;
    }

    private static List<String> lines(Notification notification) {
        List<String> lines = new ArrayList<>();
        CharSequence[] texts = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        if (texts != null) for (CharSequence text : texts) lines.add(text.toString());
        while (lines.size() < 3) lines.add("");
        return lines;
    }
}
