package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ExchangeStandIn;

import com.selvevia.StandInSession;

/**
 * Every group of exchange operations, called through ExchangeClient with the requests built as
 * the app's callers build them, against the stand-in of the exchange.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeClientTest {

    private static final String APP_KEY = StandInSession.APP_KEY;
    private static final long SOCCER = 1, HORSE_RACING = 7;

    @Rule
    public final StandInSession session = new StandInSession();

    /**
     * Set anew before each test, so state such as a logout never carries into the next test.
     */
    private ExchangeClient client;

    @Before
    public void logIn() throws Exception {
        // connect logs in, so every test starts with a session token.
        client = StandInSession.connect();
    }

    @Test
    public void loginKeepAliveAndLogout() {
        String token = client.getSessionToken();
        // A successful login always gives a session token that is not empty.
        assertFalse(token.isEmpty());

        KeepAliveResult keepAlive = client.KeepAlive();
        assertTrue(keepAlive.isSuccessfulKeepAlive());
        // Keep-alive extends the current session and leaves the token unchanged.
        assertEquals(token, client.getSessionToken());

        LogoutResult logout = client.Logout();
        assertTrue(logout.isSuccess());
        // Logout resets the client's token to the EMPTY_SESSION_TOKEN constant.
        assertEquals(ExchangeClient.EMPTY_SESSION_TOKEN, client.getSessionToken());
        // The logged-out token no longer keeps a session alive.
        client.setSessionToken(token);
        assertFalse(client.KeepAlive().isSuccessfulKeepAlive());

        try {
            // Logging in is static and makes a new session; a wrong password surfaces as
            // LoginFailedException, not as a result object.
            ExchangeClient.LoginInteractive(Jurisdiction.INTERNATIONAL, APP_KEY, ExchangeStandIn.DEMO_USERNAME, "wrong", false);
            fail("a wrong password logs in");
        } catch (LoginFailedException expected) {
            // the login screen shows the failure
        }
    }

    @Test
    public void navigationListingsAgreeWithEachOther() {
        ListEventTypesRequest typesRequest = new ListEventTypesRequest();
        typesRequest.setMarketFilter(new MarketFilter());
        typesRequest.setLocale("en");
        // Market counts per event type id become the totals that every narrower listing below must
        // add up to.
        Map<Long, Integer> marketsOfType = new HashMap<>();
        for (EventTypeSummary type : client.ListEventTypes(typesRequest).getEventsList()) {
            marketsOfType.put(type.getEventType().getId(), type.getMarketCount());
        }
        // Unboxing fails with a NullPointerException if either event type is missing from the
        // listing.
        int soccerMarkets = marketsOfType.get(SOCCER), racingMarkets = marketsOfType.get(HORSE_RACING);
        assertTrue(soccerMarkets > 0 && racingMarkets > 0);

        LocaleMarketFilter competitionsRequest = new LocaleMarketFilter();
        competitionsRequest.setMarketFilter(filterOfType(SOCCER));
        competitionsRequest.setLocale("en");
        // Summing the competitions' market counts must give the soccer total, so each soccer
        // market belongs to exactly one competition.
        int sum = 0;
        for (CompetitionSummary competition : client.ListCompetitions(competitionsRequest).getCompetitionsList()) {
            assertTrue(competition.getCompetition().getCompetitionId() > 0);
            assertNotNull(competition.getCompetitionRegion());
            sum += competition.getMarketCount();
        }
        // A smaller sum would mean markets outside any competition; a larger one would mean a
        // market counted twice.
        assertEquals(soccerMarkets, sum);

        ListCountriesRequest countriesRequest = new ListCountriesRequest();
        countriesRequest.setMarketFilter(filterOfType(HORSE_RACING));
        countriesRequest.setLocale("en");
        // The same total check for horse racing by country; each country code has two letters.
        sum = 0;
        for (Country country : client.ListCountries(countriesRequest).getCountries()) {
            assertEquals(2, country.getCountryCode().length());
            sum += country.getMarketCount();
        }
        assertEquals(racingMarkets, sum);

        ListMarketTypesRequest marketTypesRequest = new ListMarketTypesRequest();
        marketTypesRequest.setMarketFilter(filterOfType(HORSE_RACING));
        marketTypesRequest.setLocale("en");
        sum = 0;
        for (MarketTypeSummary marketType : client.ListMarketTypes(marketTypesRequest).getMarketTypes()) {
            sum += marketType.getMarketCount();
        }
        // Market types split the horse racing markets too, so their counts also sum to the racing
        // total.
        assertEquals(racingMarkets, sum);

        ListEventsRequest eventsRequest = new ListEventsRequest();
        eventsRequest.setMarketFilter(filterOfType(SOCCER));
        eventsRequest.setLocale("en");
        // Event names are kept by id so the catalogue's event names can be checked against them
        // below.
        Map<Long, String> events = new HashMap<>();
        sum = 0;
        for (EventMarketSummary event : client.ListEvents(eventsRequest).getEventsList()) {
            assertNotNull(event.getEvent().getOpenDate());
            events.put(event.getEvent().getId(), event.getEvent().getName());
            sum += event.getMarketCount();
        }
        // Events partition the soccer markets in the same way competitions do.
        assertEquals(soccerMarkets, sum);

        // As the events tree asks for an event type's markets.
        List<MarketInfo> markets = catalogue(filterOfType(SOCCER));
        // The catalogue fetches up to 200 markets, so this count holds only while soccer has no
        // more than that.
        assertEquals(soccerMarkets, markets.size());
        for (MarketInfo market : markets) {
            assertEquals("Soccer", market.getEventType().getName());
            // Every market must point to an event from the events listing, under the same name.
            assertEquals(events.get(market.getEvent().getId()), market.getEvent().getName());
            assertNotNull(market.getCompetition().getCompetitionName());
            assertNotNull(market.getMarketDescription().getBettingType());
            // The market screen lists the runners the catalogue brings.
            assertFalse(market.getRunnerCatalogue().isEmpty());
            // Each runner in a catalogue market needs a name for the market screen to show.
            for (Runner runner : market.getRunnerCatalogue()) {
                assertNotNull(runner.getRunnerName());
            }
        }
    }

    @Test
    public void marketBookShowsTheBestPricesOfEveryRunner() throws Exception {
        MarketInfo market = catalogue(filterOfType(SOCCER)).get(0);
        // As the in-play odds buttons ask for it.
        ListMarketBookRequest request = new ListMarketBookRequest();
        // Asks for a single market's book.
        request.addMarketId(1, market.getMarketId());
        RollupConfig depth = new RollupConfig();
        // A depth of one limits each side of the book to its best price, which the size checks
        // below rely on.
        depth.setBestPricesDepth(1);
        PriceProjection prices = new PriceProjection();
        prices.setVirtualise(true);
        prices.setPriceData(PriceDataType.EX_BEST_OFFERS);
        prices.setExBestOffersOverrides(depth);
        request.setPriceProjection(prices);
        request.setLocale("en");
        List<MarketBookState> books = client.ListMarketBook(request).getMarketBookList();

        // One market id in, one book out.
        assertEquals(1, books.size());
        MarketBookState book = books.get(0);
        assertEquals(market.getMarketId(), book.getMarketId());
        assertEquals(MarketStatus.OPEN, book.getStatus());
        assertEquals(market.getRunnerCatalogue().size(), book.getRunners().size());
        for (MarketBookRunner runner : book.getRunners()) {
            // contains relies on Runner's equals matching a runner built from only the selection
            // id, so each book runner must appear in the catalogue.
            assertTrue(market.getRunnerCatalogue().contains(new Runner(runner.getSelectionId())));
            List<LimitOrder> back = runner.getExchangePrice().getAvailableToBack();
            List<LimitOrder> lay = runner.getExchangePrice().getAvailableToLay();
            assertEquals(1, back.size());
            assertEquals(1, lay.size());
            // The best back price below the best lay price means the book is not crossed.
            assertTrue(back.get(0).getPrice() < lay.get(0).getPrice());
        }
    }

    @Test
    public void anOrdersLife() throws Exception {
        MarketInfo market = catalogue(filterOfType(SOCCER)).get(0);
        long marketId = market.getMarketId();
        long selection = market.getRunnerCatalogue().get(0).getSelectionId();
        assertEquals(ExchangeStandIn.DEMO_BALANCE, client.GetAccountFunds().getAvailableToBetBalance(), 1e-9);

        // An unmatched back bet, placed as the bet dialog places it.
        InstructionReport placed = place(marketId, selection, 20, 10);
        // Price 20 sits away from the offers, so nothing is matched and the whole 10 waits in the
        // book.
        assertEquals(OrderStatus.EXECUTABLE, placed.getOrderStatus());
        assertEquals(0, placed.getSizeMatched(), 1e-9);
        // An unmatched back stake is held back from the funds: 1000 less 10 gives 990, which is
        // the starting balance this check assumes.
        assertEquals(990, client.GetAccountFunds().getAvailableToBetBalance(), 1e-9);

        // The poller's listing must show the same bet, with its remaining size, price and strategy
        // reference.
        Bet listed = currentOrder(placed.getBetId());
        assertEquals(OrderStatus.EXECUTABLE, listed.getStatus());
        assertEquals(10, listed.getSizeRemaining(), 1e-9);
        assertEquals(20, listed.getPriceSize().getPrice(), 1e-9);
        // The reference set in place comes back on the listed order unchanged.
        assertEquals("iSTANDIN", listed.getCustomerStrategyRef());

        // Moved to another price: the old bet is cancelled and a new one rests there.
        ReplaceOrdersRequest replace = new ReplaceOrdersRequest(marketId);
        // The replace instruction takes the bet id and the new price, 25.
        replace.addReplaceInstruction(new ReplaceInstruction(placed.getBetId(), 25));
        ReplaceOrdersResult replaced = client.ReplaceOrders(replace);
        assertTrue(replaced.isSuccessfulReport());
        PlaceReport moved = replaced.getReplacedInstructionReports().get(0);
        assertEquals(10, moved.getCancelInstructionReport().getSizeCancelled(), 1e-9);
        // The replacement is a new bet with its own id; the old id no longer names a live order.
        long newBet = moved.getPlaceInstructionReport().getBetId();
        // Cancelled with nothing matched, the old bet leaves the current orders.
        assertNull(currentOrder(placed.getBetId()));
        // The new bet carries the new price, 25, not the old 20.
        assertEquals(25, currentOrder(newBet).getPriceSize().getPrice(), 1e-9);

        // Replacing the cancelled bet again is refused with the instruction's reason.
        ReplaceOrdersResult refused = client.ReplaceOrders(replace);
        // A failed instruction makes the whole report fail, and the instruction's error code is
        // given as the detailed error.
        assertFalse(refused.isSuccessfulReport());
        assertEquals("BET_TAKEN_OR_LAPSED", refused.getDetailedError());

        // Shrunk from 10 to 6 as the bet dialog does it: the difference is cancelled.
        CancelOrdersRequest cancel = new CancelOrdersRequest(marketId);
        // The second argument is the size to cancel, not the size to keep: 10 less 4 leaves 6.
        cancel.addCancelInstruction(new CancelInstruction(newBet, 4));
        CancelOrdersReport cancelled = client.CancelOrders(cancel);
        assertTrue(cancelled.isSuccessfulReport());
        assertEquals(4, ((CancelReport) cancelled.getInstructionReports().get(0)).getSizeCancelled(), 1e-9);
        // Only the cancelled part is removed; the bet keeps its id and price.
        assertEquals(6, currentOrder(newBet).getSizeRemaining(), 1e-9);

        // A back bet at the best offered price is matched at once.
        double bestBack = bestBack(marketId, selection);
        // Placing at the best back price matches the full 10 at that price, so the average matched
        // price equals it.
        InstructionReport matched = place(marketId, selection, bestBack, 10);
        assertEquals(OrderStatus.EXECUTION_COMPLETE, matched.getOrderStatus());
        assertEquals(10, matched.getSizeMatched(), 1e-9);
        assertEquals(bestBack, matched.getAveragePriceMatched(), 1e-9);

        session.standIn().settleMarket("1." + marketId, selection);

        ListClearedOrdersRequest settledRequest = new ListClearedOrdersRequest();
        settledRequest.setBetStatus(BetStatus.SETTLED);
        // The from date a day back takes in the settlement just made.
        settledRequest.setSettledDateFrom(LocalDateTime.now().minusDays(1));
        settledRequest.setNumberOfItemsToFetch(100);
        List<EventItem> settled = client.ListClearedOrders(settledRequest).getOrdersSummary();
        assertEquals(1, settled.size());
        EventItem won = settled.get(0);
        assertEquals(matched.getBetId(), won.getBetId());
        // A won back bet earns stake times price less one, rounded to cents; for example a price
        // of 2.5 gives 10 times 1.5, which is 15.00.
        double profit = Math.round(10 * (bestBack - 1) * 100) / 100.0;
        assertEquals(profit, won.getProfit(), 1e-9);

        // The winnings less the market's commission reach the funds; the lapsed bet holds none back.
        double commission = Math.round(profit * market.getMarketDescription().getMarketBaseRate()) / 100.0;
        // Commission is the profit times the base rate divided by 100, so the rate is a
        // percentage; 15.00 at 5 gives 0.75. The bet cancelled and replaced earlier lapses at
        // settlement, so it no longer holds any stake back.
        assertEquals(ExchangeStandIn.DEMO_BALANCE + profit - commission,
                client.GetAccountFunds().getAvailableToBetBalance(), 1e-9);
    }

    @Test
    public void accountStatementFollowsASettledBet() throws Exception {
        MarketInfo market = catalogue(filterOfType(SOCCER)).get(0);
        long loser = market.getRunnerCatalogue().get(0).getSelectionId();
        long winner = market.getRunnerCatalogue().get(1).getSelectionId();
        // The stake goes on the first runner while the second is settled as winner, so the
        // statement shows a loss of the full 10.
        place(market.getMarketId(), loser, bestBack(market.getMarketId(), loser), 10);
        session.standIn().settleMarket("1." + market.getMarketId(), winner);

        // As the transactions tab pages through the last seven days.
        TransactionQuery query = new TransactionQuery();
        // The window reaches a minute past now, so entries written during the test fall inside it.
        query.setDateFrom(LocalDateTime.now().minusDays(7));
        query.setDateTo(LocalDateTime.now().plusMinutes(1));
        query.setWallet(Wallet.UK);
        query.setLocale("en");
        query.setIncludeItem(IncludeItemFilter.ALL);
        List<Amount> items = new ArrayList<>();
        AccountStatementResult page;
        do {
            query.setStartRecordToFetch(items.size());
            page = client.GetAccountStatement(query);
            items.addAll(page.getAccountStatementList());
        } while (page.isMoreAvailable());

        // Only the opening deposit and the lost bet are listed; the statement records settled
        // results, not the stake of a placed bet.
        assertEquals(2, items.size());
        // Entries come newest first: the loss comes before the deposit.
        Amount loss = items.get(0);
        assertEquals(-10, loss.getAmount(), 1e-9);
        assertEquals(ExchangeStandIn.DEMO_BALANCE - 10, loss.getBalance(), 1e-9);
        assertEquals(market.getMarketName(), loss.getLegacyData().getMarketName());
        assertEquals(market.getRunnerCatalogue().get(0).getRunnerName(), loss.getLegacyData().getSelectionName());
        assertEquals("RESULT_LOST", loss.getLegacyData().getWinLose());
        // The opening deposit of the demo balance is the oldest entry.
        Amount deposit = items.get(1);
        assertEquals(ExchangeStandIn.DEMO_BALANCE, deposit.getAmount(), 1e-9);
        // The balance after the loss matches the statement's running balance.
        assertEquals(ExchangeStandIn.DEMO_BALANCE - 10, client.GetAccountFunds().getAvailableToBetBalance(), 1e-9);
    }

    @Test
    public void scoresIncidentsAndRaceDetails() {
        EventMarketSummary match = events(SOCCER).get(0);
        UpdateKeysContainer keys = new UpdateKeysContainer();
        // The second argument of the update key is 0 for this event.
        keys.addUpdateKey(new UpdateKey(match.getEvent().getId(), 0));

        List<MarketEvent> scores = client.LivescoreListScores(keys).getScores();
        assertEquals(1, scores.size());
        MarketEvent score = scores.get(0);
        assertEquals(match.getEvent().getId(), score.getEventId());
        assertEquals("OK", score.getResponseCode());
        assertEquals(match.getEvent().getName(),
                score.getValues().get("homeTeam") + " v " + score.getValues().get("awayTeam"));

        List<EventSnapshot> incidents = client.LivescoreListIncidents(keys).getIncidents();
        assertEquals(1, incidents.size());
        assertEquals(match.getEvent().getId(), incidents.get(0).getEventId());
        assertFalse(incidents.get(0).getIncidents().isEmpty());

        EventMarketSummary meeting = events(HORSE_RACING).get(0);
        RaceSelection races = new RaceSelection();
        races.setMeetingId(meeting.getEvent().getId());
        // A meeting's races are asked for by the meeting's event id, taken from the horse racing
        // events.
        List<RaceDetails> details = client.LivescoreRaceDetails(races).getRaceDetails();
        assertFalse(details.isEmpty());
        for (RaceDetails race : details) {
            assertEquals("OK", race.getResponseCode());
            assertEquals(meeting.getEvent().getId(), race.getMeetingId());
            assertNotNull(race.getRaceStatus());
        }
    }

    @Test
    public void aCallWithoutAValidSessionGivesTheExchangesFault() {
        ExchangeClient expired = new ExchangeClient(Jurisdiction.INTERNATIONAL, APP_KEY, "expired-token", false);
        try {
            expired.GetAccountFunds();
            fail("funds without a session");
        } catch (Exception e) {
            // The fault is thrown as an ApiResponse exception that carries the fault code, fault
            // string and error code.
            assertTrue(e instanceof ApiResponse);
            ApiResponse fault = (ApiResponse) e;
            assertEquals("Client", fault.getFaultcode());
            assertEquals("ANGX-0003", fault.getFaultstring());
            assertEquals("INVALID_SESSION_INFORMATION", fault.getDetail().getAccountAPINGException().getErrorCode());
        }
    }

    @Test
    public void subscriptionCallsAnswerPlainStrings() {
        try {
            // Vendor calls fail while vendor access is closed, with the same error code the
            // checkout screen shows.
            client.GetVendorClientId();
            fail("vendor calls answer while the vendor is closed");
        } catch (Exception e) {
            assertEquals("INVALID_APP_KEY", ((ApiResponse) e).getDetail().getAccountAPINGException().getErrorCode());
        }
        // From here on the vendor calls answer.
        session.standIn().setVendorAccess(true);
        String vendorClientId = client.GetVendorClientId();
        assertFalse(vendorClientId.isEmpty());
        // The answers are plain strings; neither the id nor the token may keep the quotes of a
        // JSON string.
        assertFalse(vendorClientId.contains("\""));

        // The token is issued for 30 days and activated at once by the same account.
        String token = client.GetApplicationSubscriptionToken(30, "stand-in", client.getSessionToken());
        assertFalse(token.contains("\""));
        assertEquals(SubscriptionActivationStatus.SUCCESS, client.ActivateApplicationSubscription(token));

        // The history holds the single token just issued, already activated.
        List<SubscriptionRecord> history = client.GetApplicationSubscriptionHistory(vendorClientId, APP_KEY).getSubscriptionHistory();
        assertEquals(1, history.size());
        assertEquals(token, history.get(0).getSubscriptionToken());
        assertEquals(SubscriptionStatus.ACTIVATED, history.get(0).getSubscriptionStatus());
    }

    @Test
    public void otherWalletsAreReadFromTheWalletService() {
        session.standIn().setWalletBalance(ExchangeStandIn.DEMO_USERNAME, "XG", 12.5);
        // fetchOtherWallets reads the client from this static field, so it must be set before the
        // call, and it stays set for later code in the same process.
        SelveViaSettings.remoteClient = client;
        Map<String, Double> wallets = new HashMap<>();
        for (Object item : OtherWalletsClient.fetchOtherWallets()) {
            WalletBalance wallet = (WalletBalance) item;
            wallets.put(wallet.currency, wallet.amount);
        }
        // Thirteen wallets come back, not only the one given a balance here.
        assertEquals(13, wallets.size());
        assertEquals(12.5, wallets.get("XG"), 1e-9);
        // A wallet with no balance set reads as zero, not as missing.
        assertEquals(0, wallets.get("MONEY_BACK_TOKENS"), 1e-9);
    }

    /**
     * A filter on one event type id.
     */
    private static MarketFilter filterOfType(long eventType) {
        MarketFilter filter = new MarketFilter();
        filter.addEventTypeId(eventType);
        return filter;
    }

    private List<EventMarketSummary> events(long eventType) {
        ListEventsRequest request = new ListEventsRequest();
        request.setMarketFilter(filterOfType(eventType));
        request.setLocale("en");
        return client.ListEvents(request).getEventsList();
    }

    /**
     * Builds the catalogue request the events tree sends; the four projections fill the
     * competition, event, event type and description that the tests read.
     */
    private List<MarketInfo> catalogue(MarketFilter filter) {
        ListMarketCatalogueRequest request = new ListMarketCatalogueRequest();
        request.setLocale("en");
        request.addMarketProjection(MarketProjection.COMPETITION);
        request.addMarketProjection(MarketProjection.EVENT);
        request.addMarketProjection(MarketProjection.EVENT_TYPE);
        request.addMarketProjection(MarketProjection.MARKET_DESCRIPTION);
        // At most 200 markets per call, which bounds the count check in the navigation test.
        request.setNumberOfItemsToFetch(200);
        request.setMarketFilter(filter);
        return client.ListMarketCatalogue(request).getMarketsCatalogue();
    }

    /**
     * Returns the best price available to back for one runner; the first entry of availableToBack
     * is the best one.
     */
    private double bestBack(long marketId, long selection) throws Exception {
        ListMarketBookRequest request = new ListMarketBookRequest();
        request.addMarketId(1, marketId);
        PriceProjection prices = new PriceProjection();
        prices.setPriceData(PriceDataType.EX_BEST_OFFERS);
        request.setPriceProjection(prices);
        // Only the first book is read, since the request holds one market id.
        for (MarketBookRunner runner : client.ListMarketBook(request).getMarketBookList().get(0).getRunners()) {
            if (runner.getSelectionId() == selection) {
                return runner.getExchangePrice().getAvailableToBack().get(0).getPrice();
            }
        }
        // A selection missing from the book fails the test here, rather than matching at some
        // other price.
        throw new AssertionError("no runner " + selection);
    }

    private InstructionReport place(long marketId, long selection, double price, double size) {
        PlaceBetRequest request = new PlaceBetRequest(marketId);
        // Every bet carries this strategy reference, which the order's life test reads back from
        // the listed order.
        request.setCustomerStrategyRef("iSTANDIN");
        // The 0 argument is passed as is, and the side is always BACK.
        PlaceInstruction instruction = new PlaceInstruction(OrderType.LIMIT, selection, 0, BetSideKind.BACK);
        instruction.setLimitOrder(new OrderRequest(size, price, PersistenceType.LAPSE));
        request.addPlaceInstruction(instruction);
        PlaceOrdersResult result = client.PlaceOrders(request);
        // The error code is the failure message, so a refused bet shows why.
        assertTrue(result.getErrorCode(), result.isSuccessfulReport());
        // The first and only instruction report of the request.
        return (InstructionReport) result.getInstructionReports().get(0);
    }

    /** The order as the order poller lists it: every order placed in the window, by place time. */
    private Bet currentOrder(long betId) throws Exception {
        // ALL lists orders of every execution status, so matched and unmatched bets both appear.
        for (Bet bet : StandInSession.currentOrders(client, ExecutionStatusFilter.ALL)) {
            if (bet.getBetId() == betId) {
                return bet;
            }
        }
        // Null when the bet is not listed, which is how a cancelled bet with nothing matched
        // shows.
        return null;
    }
}
