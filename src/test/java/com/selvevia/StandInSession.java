/*
 * Bundles a JUnit rule whose before and after bracket each test with static helpers that make
 * exchange calls through the app's own ExchangeClient and drive the Robolectric main looper.
 * connect only logs in, while logIn also installs the client in SelveViaSettings.remoteClient,
 * which after resets for serving rules. The market and order helpers need a logged-in client, and
 * waitFor lets work the app posts to the main thread run between checks.
 */
package com.selvevia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import standin.ExchangeStandIn;
import unnamed.Bet;
import unnamed.ExchangeClient;
import unnamed.ExecutionStatusFilter;
import unnamed.Jurisdiction;
import unnamed.ListBetsRequest;
import unnamed.ListMarketCatalogueRequest;
import unnamed.MarketFilter;
import unnamed.MarketInfo;
import unnamed.MarketProjection;
import unnamed.SelveViaSettings;
import unnamed.SortOrder;

/**
 * The tests' rule for a session against the exchange stand-in. Before each test it starts the
 * stand-in and points the app at it (ExchangeStandIn.URL_PROPERTY); after it, it forgets the
 * app's session, stops the stand-in and clears the settings store, which outlives a test class,
 * so the next test starts from a fresh install. {@link #offline()} only clears the settings
 * store. It also logs in as the app does, finds the stand-in's match odds markets and waits for
 * the app's background work.
 */
public final class StandInSession extends ExternalResource {

    /** The application key the app's login screen sends. */
    public static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * Fixed at construction; decides whether before and after touch an ExchangeStandIn at all.
     */
    private final boolean serving;
    /**
     * Replaced by a new ExchangeStandIn before every serving test and never set for an offline
     * rule, so standIn() then returns null.
     */
    private ExchangeStandIn standIn;

    /** Starts a stand-in for each test. */
    public StandInSession() {
        this(true);
    }

    private StandInSession(boolean serving) {
        this.serving = serving;
    }

    /** No stand-in: only clears the settings store after each test. */
    public static StandInSession offline() {
        return new StandInSession(false);
    }

    /** The running stand-in, to add accounts, settle markets and look at its state. */
    public ExchangeStandIn standIn() {
        return standIn;
    }

    @Override
    protected void before() {
        if (serving) {
            standIn = ExchangeStandIn.start();
            // Set as soon as the server runs and before the test body builds any client, so each
            // test sees this run's base URL.
            System.setProperty(ExchangeStandIn.URL_PROPERTY, standIn.baseUrl());
        }
    }

    @Override
    protected void after() {
        if (serving) {
            // The session client is dropped first, so no later test reuses a client logged in
            // against the server stopped below.
            SelveViaSettings.remoteClient = null;
            System.clearProperty(ExchangeStandIn.URL_PROPERTY);
            standIn.stop();
        }
        // Runs for offline rules as well; commit() writes synchronously, so the store is empty
        // before the next test begins.
        SelveViaSettings.getPreferences().edit().clear().commit();
    }

    /** Logs the demo account in with the app's own client, as the login screen does. */
    public static ExchangeClient connect() throws Exception {
        return connect(ExchangeStandIn.DEMO_USERNAME, ExchangeStandIn.DEMO_PASSWORD);
    }

    /** Logs the account in with the app's own client, as the login screen does. */
    public static ExchangeClient connect(String username, String password) throws Exception {
        // Leaves SelveViaSettings.remoteClient untouched; a failed login passes LoginInteractive's
        // exception on to the test.
        return ExchangeClient.LoginInteractive(Jurisdiction.INTERNATIONAL, APP_KEY, username, password, false);
    }

    /** Logs the demo account in and keeps the client as the app's session, as the home screen does. */
    public static ExchangeClient logIn() throws Exception {
        return logIn(ExchangeStandIn.DEMO_USERNAME, ExchangeStandIn.DEMO_PASSWORD);
    }

    /** Logs the account in and keeps the client as the app's session, as the home screen does. */
    public static ExchangeClient logIn(String username, String password) throws Exception {
        ExchangeClient client = connect(username, password);
        // after() clears this only for a serving rule, so under offline() the client stays
        // installed past the test.
        SelveViaSettings.remoteClient = client;
        return client;
    }

    /** The stand-in's first football market, with its description, runners, event and sport. */
    public static MarketInfo footballMarket(ExchangeClient client) throws Exception {
        // Asks for a single market with its description, runners, event and sport attached; get(0)
        // throws IndexOutOfBoundsException when the catalogue comes back empty.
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
        return client.ListMarketCatalogue(request).getMarketsCatalogue().get(0);
    }

    /**
     * The stand-in's match odds markets in play (or not), of the sport (0 for any), with their
     * events and runners, as many as asked for at most.
     */
    public static List<MarketInfo> matchOdds(ExchangeClient client, boolean inPlay, long eventTypeId, int count) throws Exception {
        ListMarketCatalogueRequest request = new ListMarketCatalogueRequest();
        MarketFilter filter = new MarketFilter();
        // Passing 0 leaves the sport filter off, so markets of every sport qualify.
        if (eventTypeId != 0) {
            filter.addEventTypeId(eventTypeId);
        }
        filter.setInPlayOnly(inPlay);
        filter.addMarketTypeCode("MATCH_ODDS");
        request.setMarketFilter(filter);
        request.addMarketProjection(MarketProjection.EVENT);
        request.addMarketProjection(MarketProjection.RUNNER_DESCRIPTION);
        // count only caps the items asked for: fewer may come back, and the list is returned as
        // the client gives it.
        request.setNumberOfItemsToFetch(count);
        return client.ListMarketCatalogue(request).getMarketsCatalogue();
    }

    /** The user's orders of the last five minutes the stand-in lists, by place time. */
    public static List<Bet> currentOrders(ExchangeClient client, ExecutionStatusFilter projection) throws Exception {
        ListBetsRequest request = new ListBetsRequest();
        request.setOrderProjection(projection);
        request.setOrderBy(SortOrder.BY_PLACE_TIME);
        request.setRecordCount(1000);
        // The window runs from five minutes ago to one minute ahead, so orders placed while the
        // request is built still fall inside it. At most 1000 orders come back.
        request.setDateFrom(LocalDateTime.now().minusMinutes(5));
        request.setDateTo(LocalDateTime.now().plusMinutes(1));
        return client.ListCurrentOrders(request).getOrdersSummary();
    }

    /**
     * Runs the main looper until the condition holds (the app's background work posts its outcome
     * to it), giving that work 20 ms between rounds; fails after 20 s.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        waitFor(() -> what, null, condition);
    }

    /**
     * As {@link #waitFor(String, BooleanSupplier)}, the looper's clock going on by tick with the
     * wall clock in each round, so that delayed work (pollers, timeouts) comes due.
     */
    public static void waitFor(String what, Duration tick, BooleanSupplier condition) {
        waitFor(() -> what, tick, condition);
    }

    /** As above; the failure tells what the supplier says at the time. */
    public static void waitFor(Supplier<String> what, Duration tick, BooleanSupplier condition) {
        // The deadline is 20 s of wall time from entry, whatever tick is. With a tick of 1 s that
        // allows about 20 rounds, each advancing the looper clock by 1 s.
        long end = System.currentTimeMillis() + 20_000;
        // The condition is checked before any idling, so one that already holds returns at once.
        // It is checked again after every round, so a timeout only follows a failed check.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The supplier runs only on this path, never while waiting.
                throw new AssertionError("timed out waiting for " + what.get());
            }
            try {
                // Sleeping in real time lets the app's background threads make progress before the
                // looper is drained.
                Thread.sleep(tick == null ? 20 : tick.toMillis());
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            if (tick == null) {
                // idle() runs only tasks already due under the paused looper clock; delayed ones
                // wait for a tick.
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                // idleFor advances the main looper's clock by tick and runs everything that comes
                // due; for example, a 5 s poller fires after five 1 s rounds.
                shadowOf(Looper.getMainLooper()).idleFor(tick);
            }
        }
    }
}
