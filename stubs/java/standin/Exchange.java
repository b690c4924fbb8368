// Part of the stand-in for the exchange's servers (see ExchangeStandIn): accounts, sessions, order matching, funds, settlement, order listings and the statement.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import standin.Catalogue.Market;
import standin.Catalogue.Runner;
import standin.Json.Fault;

import static standin.Json.obj;
import static standin.Json.r2;

/**
 * The stand-in's trading state: accounts and sessions, orders matched against the price ladders
 * of the catalogue, funds and exposure, settlement, cleared orders, the account statement and
 * the subscription records. Every method runs under the lock of this object.
 */
final class Exchange {

    /** One resting offer on a price level: an order of an account, or the generated liquidity (order null). */
    static final class Offer {
        double size;
        final Order order;

        Offer(Order order, double size) {
            this.order = order;
            this.size = size;
        }
    }

    static void rest(TreeMap<Double, ArrayDeque<Offer>> book, double price, Order order, double size) {
        Offer offer = new Offer(order, size);
        book.computeIfAbsent(price, p -> new ArrayDeque<>()).addLast(offer);
        if (order != null) order.resting = offer;
    }

    static final class Match {
        final long matchId;
        final double price, size;
        final Instant date;

        Match(long matchId, double price, double size, Instant date) {
            this.matchId = matchId;
            this.price = price;
            this.size = size;
            this.date = date;
        }
    }

    static final class Order {
        final long betId;
        final Account account;
        final Market market;
        final Runner runner;
        final String side, orderType, customerOrderRef, customerStrategyRef, sourceIdKey;
        final Double bspLiability;
        final Instant placedDate;
        String persistenceType, outcome;
        double price, size, sizeMatched, sizeCancelled, sizeLapsed, sizeVoided, matchedValue, profit, commission;
        Instant matchedDate, cancelledDate, lapsedDate, settledDate;
        boolean awaitingSp, settled;
        Offer resting;
        final List<Match> matches = new ArrayList<>();

        Order(long betId, Account account, Market market, Runner runner, String side, String orderType, double price,
                double size, Double bspLiability, String persistenceType, String customerOrderRef, String customerStrategyRef,
                String sourceIdKey, Instant placedDate) {
            this.betId = betId;
            this.account = account;
            this.market = market;
            this.runner = runner;
            this.side = side;
            this.orderType = orderType;
            this.price = price;
            this.size = size;
            this.bspLiability = bspLiability;
            this.persistenceType = persistenceType;
            this.customerOrderRef = customerOrderRef;
            this.customerStrategyRef = customerStrategyRef;
            this.sourceIdKey = sourceIdKey;
            this.placedDate = placedDate;
            this.awaitingSp = !"LIMIT".equals(orderType);
        }

        boolean back() {
            return "BACK".equals(side);
        }

        double remaining() {
            return awaitingSp ? 0 : r2(size - sizeMatched - sizeCancelled - sizeLapsed - sizeVoided);
        }

        String status() {
            return remaining() > 0 || awaitingSp ? "EXECUTABLE" : "EXECUTION_COMPLETE";
        }

        double avgPrice() {
            return sizeMatched > 0 ? Math.round(matchedValue / sizeMatched * 1000.0) / 1000.0 : 0.0;
        }

        /** Worst loss of what is still unmatched. */
        double unmatchedLiability() {
            if (awaitingSp) return bspLiability;
            return back() ? remaining() : r2(remaining() * (price - 1));
        }
    }

    static final class Account {
        final String username, password, firstName, lastName, vendorClientId;
        /** With two-step verification on, the code a login must append to the password; else null. */
        String twoFactorCode;
        double balance;
        final List<Order> orders = new ArrayList<>();
        final List<StatementItem> statement = new ArrayList<>();
        final Map<String, Double> wallets = new HashMap<>();
        final List<Subscription> subscriptions = new ArrayList<>();

        Account(String username, String password) {
            this.username = username;
            this.password = password;
            this.firstName = Character.toUpperCase(username.charAt(0)) + username.substring(1);
            this.lastName = "Tester";
            this.vendorClientId = UUID.nameUUIDFromBytes(username.getBytes(StandardCharsets.UTF_8)).toString();
        }
    }

    static final class StatementItem {
        final long refId;
        final Instant date;
        final double amount, balance;
        final boolean deposit;
        final Map<String, Object> legacyData;

        StatementItem(long refId, Instant date, double amount, double balance, boolean deposit, Map<String, Object> legacyData) {
            this.refId = refId;
            this.date = date;
            this.amount = amount;
            this.balance = balance;
            this.deposit = deposit;
            this.legacyData = legacyData;
        }
    }

    static final class Subscription {
        final String token, clientReference;
        final int days;
        final Instant created;
        Instant activated, cancelled;
        boolean active;

        Subscription(String token, int days, String clientReference, Instant created) {
            this.token = token;
            this.days = days;
            this.clientReference = clientReference;
            this.created = created;
        }

        Instant expiry() {
            return activated == null ? null : activated.plus(Duration.ofDays(days));
        }

        String status(Instant now) {
            if (cancelled != null) return "CANCELLED";
            if (activated == null) return "UNACTIVATED";
            return expiry().isAfter(now) ? "ACTIVATED" : "EXPIRED";
        }
    }

    static final class Session {
        final Account account;
        final String appKey;

        Session(Account account, String appKey) {
            this.account = account;
            this.appKey = appKey;
        }
    }

    final Catalogue catalogue;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Set<String> trialEmails = new HashSet<>();
    boolean vendorAccess, trialAvailable;
    private final SecureRandom random = new SecureRandom();
    private long nextBetId = 320_000_000_001L, nextMatchId = 1, nextRefId = 9_000_001L;

    Exchange(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    Instant now() {
        return Instant.now();
    }

    String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    // ---- accounts and sessions ----

    Account addAccount(String username, String password, double deposit) {
        if (username == null || username.isEmpty() || password == null) throw new IllegalArgumentException("username and password are needed");
        if (accounts.containsKey(username)) throw new IllegalArgumentException("account exists: " + username);
        Account a = new Account(username, password);
        accounts.put(username, a);
        if (deposit != 0) {
            a.balance = r2(deposit);
            Instant t = now();
            a.statement.add(new StatementItem(nextRefId++, t, a.balance, a.balance, true, obj("avgPrice", 0.0, "betSize", 0.0,
                    "betCategoryType", "NONE", "eventId", 0L, "eventTypeId", 0L, "fullMarketName", "Deposit", "grossBetAmount", 0.0,
                    "marketName", deposit > 0 ? "DEPOSIT" : "WITHDRAWAL", "placedDate", Json.date(t), "selectionId", 0L,
                    "startDate", Json.date(t), "transactionId", 0L, "transactionType", deposit > 0 ? "ACCOUNT_CREDIT" : "ACCOUNT_DEBIT",
                    "winLose", "RESULT_NOT_APPLICABLE")));
        }
        return a;
    }

    Account account(String username) {
        Account a = accounts.get(username);
        if (a == null) throw new IllegalArgumentException("no account " + username);
        return a;
    }

    /** A new session token when the username and password (the two-step code appended, if on) match an account, else null. */
    String login(String username, String password, String appKey) {
        Account a = username == null ? null : accounts.get(username);
        if (a == null || !(a.twoFactorCode == null ? a.password : a.password + a.twoFactorCode).equals(password)) return null;
        String token = newToken();
        // The app key is only stored on the session and is never checked, so any key, or none,
        // gets a token. The live service refuses a login whose application key it does not know.
        sessions.put(token, new Session(a, appKey));
        return token;
    }

    /** The session a call's X-Authentication names; a missing or unknown one ends the call with a fault. */
    Session session(String token) {
        if (token == null || token.isEmpty()) throw new Fault("NO_SESSION", "A session token is required for this operation");
        Session s = sessions.get(token);
        // This class never removes an entry from sessions, so a token stays valid until the map is
        // cleared. Live session tokens expire after a period of inactivity.
        if (s == null) throw new Fault("INVALID_SESSION_INFORMATION", "The session token is not valid or has expired");
        return s;
    }

    // ---- market life: in play at the start, SP reconciled, LAPSE orders lapsed ----

    void tick() {
        Instant now = now();
        for (Market m : catalogue.markets.values()) {
            if (!"OPEN".equals(m.status) || m.inPlay || now.isBefore(m.startTime)) continue;
            goOff(m, now);
        }
    }

    /** The off: SP reconciled, unmatched LAPSE orders lapsed, the market in play or suspended. */
    void goOff(Market m, Instant now) {
        for (Runner r : m.runners) if (m.bsp && "ACTIVE".equals(r.status)) r.actualSp = r.fairPrice;
        for (Order o : ordersOf(m)) {
            if (o.awaitingSp) reconcileSp(o, now);
            else if (o.remaining() > 0 && !"PERSIST".equals(o.persistenceType)) {
                if ("MARKET_ON_CLOSE".equals(o.persistenceType)) {
                    double rest = o.remaining();
                    takeOffBook(o, rest);
                    fill(o, o.runner.actualSp, rest, now);
                } else {
                    lapse(o, now);
                }
            }
        }
        if (m.turnInPlay) m.inPlay = true;
        else m.status = "SUSPENDED";
        m.version++;
    }

    private void reconcileSp(Order o, Instant now) {
        double sp = o.runner.actualSp;
        o.awaitingSp = false;
        boolean priceOk = "MARKET_ON_CLOSE".equals(o.orderType) || (o.back() ? sp >= o.price : sp <= o.price);
        o.size = o.back() ? o.bspLiability : r2(o.bspLiability / (sp - 1));
        if (priceOk && o.size > 0) fill(o, sp, o.size, now);
        else lapse(o, now);
    }

    List<Order> ordersOf(Market m) {
        List<Order> list = new ArrayList<>();
        for (Account a : accounts.values()) for (Order o : a.orders) if (o.market == m) list.add(o);
        return list;
    }

    // ---- matching ----

    /** The book an order takes from: a back takes resting lays (toBack), a lay takes resting backs (toLay). */
    private static TreeMap<Double, ArrayDeque<Offer>> takeBook(Order o) {
        return o.back() ? o.runner.toBack : o.runner.toLay;
    }

    private static TreeMap<Double, ArrayDeque<Offer>> restBook(Order o) {
        return o.back() ? o.runner.toLay : o.runner.toBack;
    }

    private static boolean acceptable(Order o, double levelPrice) {
        return o.back() ? levelPrice >= o.price - 1e-9 : levelPrice <= o.price + 1e-9;
    }

    private void fill(Order o, double price, double size, Instant now) {
        o.sizeMatched = r2(o.sizeMatched + size);
        o.matchedValue += price * size;
        o.matchedDate = now;
        o.matches.add(new Match(nextMatchId++, price, size, now));
    }

    /**
     * Matches an order against the best opposite offers, at the resting offer's price, while they
     * are at or better than its price; the remainder rests unmatched unless it is fill-or-kill.
     */
    private void execute(Order o, String timeInForce, double minFill, Instant now) {
        TreeMap<Double, ArrayDeque<Offer>> book = takeBook(o);
        if ("FILL_OR_KILL".equals(timeInForce)) {
            double available = 0;
            for (Map.Entry<Double, ArrayDeque<Offer>> level : book.entrySet()) {
                if (acceptable(o, level.getKey())) for (Offer f : level.getValue()) available += f.size;
            }
            if (available + 1e-9 < (minFill > 0 ? minFill : o.size)) {
                lapse(o, now);
                return;
            }
        }
        while (o.remaining() > 0) {
            Map.Entry<Double, ArrayDeque<Offer>> best = o.back() ? book.lastEntry() : book.firstEntry();
            if (best == null || !acceptable(o, best.getKey())) break;
            double price = best.getKey();
            Offer offer = best.getValue().peekFirst();
            double take = r2(Math.min(o.remaining(), offer.size));
            fill(o, price, take, now);
            if (offer.order != null) fill(offer.order, price, take, now);
            offer.size = r2(offer.size - take);
            if (offer.size <= 0) {
                best.getValue().pollFirst();
                if (best.getValue().isEmpty()) book.remove(price);
                if (offer.order != null) offer.order.resting = null;
            }
            o.runner.traded.merge(price, take, (a, b) -> r2(a + b));
            o.runner.lastPriceTraded = price;
            o.market.lastMatchTime = now;
        }
        if (o.remaining() > 0) {
            if ("FILL_OR_KILL".equals(timeInForce)) lapse(o, now);
            else rest(restBook(o), o.price, o, o.remaining());
        }
    }

    private void takeOffBook(Order o, double size) {
        if (o.resting == null) return;
        o.resting.size = r2(o.resting.size - size);
        if (o.resting.size <= 0) {
            ArrayDeque<Offer> level = restBook(o).get(o.price);
            level.remove(o.resting);
            if (level.isEmpty()) restBook(o).remove(o.price);
            o.resting = null;
        }
    }

    private void cancel(Order o, double size, Instant now) {
        takeOffBook(o, size);
        o.sizeCancelled = r2(o.sizeCancelled + size);
        o.cancelledDate = now;
    }

    private void lapse(Order o, Instant now) {
        if (o.awaitingSp) {
            o.awaitingSp = false;
            o.size = 0;
        }
        double rem = o.remaining();
        takeOffBook(o, rem);
        o.sizeLapsed = r2(o.sizeLapsed + rem);
        o.lapsedDate = now;
    }

    // ---- funds ----

    /** Per runner: what the matched bets give if it wins [0] and if it loses [1]. */
    private static Map<Long, double[]> outcomes(List<Order> orders) {
        Map<Long, double[]> c = new HashMap<>();
        for (Order o : orders) {
            double[] v = c.computeIfAbsent(o.runner.selectionId, k -> new double[2]);
            for (Match x : o.matches) {
                double win = x.size * (x.price - 1);
                v[0] += o.back() ? win : -win;
                v[1] += o.back() ? -x.size : x.size;
            }
        }
        return c;
    }

    private static double worstCase(Market m, Map<Long, double[]> c) {
        if (m.winners > 1) {
            double worst = 0;
            for (double[] v : c.values()) worst += Math.min(v[0], v[1]);
            return worst;
        }
        double loseAll = 0;
        for (double[] v : c.values()) loseAll += v[1];
        double worst = Double.MAX_VALUE;
        for (Runner r : m.runners) {
            double[] v = c.getOrDefault(r.selectionId, new double[2]);
            worst = Math.min(worst, v[0] + loseAll - v[1]);
        }
        return worst;
    }

    /** The account's exposure over its unsettled markets, counting an order not yet placed when given. */
    double exposure(Account a, Order extra) {
        Map<Market, List<Order>> byMarket = new LinkedHashMap<>();
        for (Order o : a.orders) if (!o.settled) byMarket.computeIfAbsent(o.market, k -> new ArrayList<>()).add(o);
        if (extra != null) byMarket.computeIfAbsent(extra.market, k -> new ArrayList<>()).add(extra);
        double total = 0;
        for (Map.Entry<Market, List<Order>> e : byMarket.entrySet()) {
            double unmatched = 0;
            for (Order o : e.getValue()) unmatched += o.unmatchedLiability();
            total += Math.max(0, -worstCase(e.getKey(), outcomes(e.getValue()))) + unmatched;
        }
        return r2(total);
    }

    Map<String, Object> accountFunds(Account a) {
        double exposure = exposure(a, null);
        // Every account gets the same fixed figures here: retainedCommission, discountRate and
        // pointsBalance are zero, exposureLimit is -10000 and wallet is UK. The live service
        // reports each account's own values. Only availableToBetBalance and exposure come from
        // this account's orders.
        return obj("availableToBetBalance", r2(a.balance - exposure), "exposure", 0.0 - exposure, "retainedCommission", 0.0,
                "exposureLimit", -10000.0, "discountRate", 0.0, "pointsBalance", 0, "wallet", "UK");
    }

    Map<String, Object> accountDetails(Account a) {
        // Every account gets the same fixed currency, locale, region, timezone and country here,
        // and only the first and last names differ. The live service returns the settings of the
        // account itself.
        return obj("currencyCode", "GBP", "firstName", a.firstName, "lastName", a.lastName, "localeCode", "en",
                "region", "GBR", "timezone", "GMT", "discountRate", 0.0, "pointsBalance", 0, "countryCode", "GB");
    }

    // ---- betting: navigation, catalogue, book ----

    private Function<Market, List<String>> statusesOf(Account a) {
        return m -> a.orders.stream().filter(o -> o.market == m).map(Order::status).collect(Collectors.toList());
    }

    List<Market> selected(Account a, JsonObject request) {
        return catalogue.select(Catalogue.filter(Json.child(request, "filter"), statusesOf(a)));
    }

    List<Object> listMarketCatalogue(Account a, JsonObject req) {
        int max = Json.integer(req, "maxResults", 0);
        if (max <= 0) throw new Fault("INVALID_INPUT_DATA", "maxResults must be between 1 and 1000");
        if (max > 1000) throw new Fault("TOO_MUCH_DATA", "maxResults must be between 1 and 1000");
        List<String> projections = Json.strs(req, "marketProjection");
        List<Market> list = selected(a, req);
        list.sort(Catalogue.sort(Json.str(req, "sort")));
        return list.stream().limit(max)
                .map(m -> Catalogue.catalogueJson(m, projections == null ? List.of() : projections))
                .collect(Collectors.toList());
    }

    private static List<Object> levels(TreeMap<Double, ArrayDeque<Offer>> book, boolean descending, int depth) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Double, ArrayDeque<Offer>> e : (descending ? book.descendingMap() : book).entrySet()) {
            if (out.size() >= depth) break;
            double size = 0;
            for (Offer f : e.getValue()) size += f.size;
            out.add(obj("price", e.getKey(), "size", r2(size)));
        }
        return out;
    }

    private static Map<String, Object> orderJson(Order o) {
        return obj("betId", Long.toString(o.betId), "orderType", o.orderType, "status", o.status(),
                "persistenceType", o.persistenceType, "side", o.side, "price", o.price, "size", o.size,
                "bspLiability", o.bspLiability, "placedDate", Json.date(o.placedDate), "avgPriceMatched", o.avgPrice(),
                "sizeMatched", o.sizeMatched, "sizeRemaining", o.remaining(), "sizeLapsed", o.sizeLapsed,
                "sizeCancelled", o.sizeCancelled, "sizeVoided", o.sizeVoided, "customerOrderRef", o.customerOrderRef,
                "customerStrategyRef", o.customerStrategyRef);
    }

    /** The caller's matches on one runner, not rolled up, rolled up by price or by side at the average price. */
    private static List<Object> matchesJson(List<Order> orders, String rollup) {
        List<Object> out = new ArrayList<>();
        Map<String, double[]> groups = new LinkedHashMap<>();
        for (Order o : orders) {
            for (Match x : o.matches) {
                if ("NO_ROLLUP".equals(rollup)) {
                    out.add(obj("betId", Long.toString(o.betId), "matchId", Long.toString(x.matchId), "side", o.side,
                            "price", x.price, "size", x.size, "matchDate", Json.date(x.date)));
                } else {
                    String key = "ROLLED_UP_BY_PRICE".equals(rollup) ? o.side + "@" + x.price : o.side;
                    double[] g = groups.computeIfAbsent(key, k -> new double[2]);
                    g[0] += x.size;
                    g[1] += x.size * x.price;
                }
            }
        }
        groups.forEach((key, g) -> out.add(obj("side", key.split("@")[0],
                "price", Math.round(g[1] / g[0] * 1000.0) / 1000.0, "size", r2(g[0]))));
        return out;
    }

    List<Object> listMarketBook(Account a, JsonObject req) {
        List<String> ids = Json.strs(req, "marketIds");
        if (ids == null || ids.isEmpty()) throw new Fault("INVALID_INPUT_DATA", "marketIds are required");
        JsonObject pp = Json.child(req, "priceProjection");
        List<String> priceData = Json.strs(pp, "priceData");
        if (priceData == null) priceData = List.of();
        int depth = priceData.contains("EX_ALL_OFFERS") ? Integer.MAX_VALUE
                : priceData.contains("EX_BEST_OFFERS") ? Json.integer(Json.child(pp, "exBestOffersOverrides"), "bestPricesDepth", 3) : 0;
        String orderProjection = Json.str(req, "orderProjection"), matchProjection = Json.str(req, "matchProjection");
        List<String> strategies = Json.strs(req, "customerStrategyRefs");
        List<Object> books = new ArrayList<>();
        for (String id : ids) {
            Market m = catalogue.markets.get(id);
            if (m == null) continue;
            List<Object> runners = new ArrayList<>();
            for (Runner r : m.runners) {
                List<Order> mine = a.orders.stream().filter(o -> o.runner == r)
                        .filter(o -> strategies == null || strategies.isEmpty() || strategies.contains(o.customerStrategyRef))
                        .collect(Collectors.toList());
                // Handicap is always 0.0 here, and handicap in an instruction is never read. On
                // the live service, handicap markets carry a handicap for each runner line.
                Map<String, Object> j = obj("selectionId", r.selectionId, "handicap", 0.0, "status", r.status,
                        "adjustmentFactor", r2(100 / r.fairPrice), "lastPriceTraded", r.lastPriceTraded,
                        "totalMatched", r.totalMatched());
                if ((priceData.contains("SP_AVAILABLE") || priceData.contains("SP_TRADED")) && m.bsp) {
                    List<Object> backs = new ArrayList<>(), lays = new ArrayList<>();
                    for (Order o : ordersOf(m)) {
                        if (o.runner == r && o.awaitingSp) (o.back() ? backs : lays).add(obj("price", o.price, "size", o.bspLiability));
                    }
                    // nearPrice and farPrice are both the runner's fairPrice here, so they never
                    // differ. The live service projects them separately, the near price also
                    // counting the book and the far price only SP bets.
                    j.put("sp", obj("nearPrice", r.fairPrice, "farPrice", r.fairPrice, "backStakeTaken", backs,
                            "layLiabilityTaken", lays, "actualSP", r.actualSp));
                }
                j.put("ex", obj("availableToBack", levels(r.toBack, true, depth), "availableToLay", levels(r.toLay, false, depth),
                        "tradedVolume", priceData.contains("EX_TRADED") ? r.traded.entrySet().stream()
                                .map(e -> obj("price", e.getKey(), "size", e.getValue())).collect(Collectors.toList()) : List.of()));
                if (orderProjection != null) {
                    j.put("orders", mine.stream().filter(o -> "ALL".equals(orderProjection) || orderProjection.equals(o.status()))
                            .map(Exchange::orderJson).collect(Collectors.toList()));
                }
                if (matchProjection != null) j.put("matches", matchesJson(mine, matchProjection));
                runners.add(j);
            }
            long active = m.runners.stream().filter(r -> "ACTIVE".equals(r.status)).count();
            // isMarketDataDelayed is always false and crossMatching is always false here, whatever
            // the caller's key or market. The live service marks data delayed for delayed
            // application keys and cross-matches on ordinary markets.
            books.add(obj("marketId", m.id, "isMarketDataDelayed", false, "status", m.status,
                    "betDelay", m.inPlay ? m.betDelayInPlay : 0, "bspReconciled", m.bsp && m.inPlay, "complete", true,
                    "inplay", m.inPlay, "numberOfWinners", m.winners, "numberOfRunners", m.runners.size(),
                    "numberOfActiveRunners", active, "lastMatchTime", Json.date(m.lastMatchTime), "totalMatched", m.totalMatched(),
                    "totalAvailable", m.totalAvailable(), "crossMatching", false, "runnersVoidable", false,
                    "version", m.version, "runners", runners));
        }
        return books;
    }

    // ---- betting: orders ----

    private Market marketOf(JsonObject req) {
        String id = Json.str(req, "marketId");
        if (id == null) return null;
        return catalogue.markets.get(id.contains(".") ? id : "1." + id);
    }

    private static Map<String, Object> report(JsonObject req, Market m, List<Map<String, Object>> reports, String failure) {
        long ok = reports.stream().filter(r -> "SUCCESS".equals(r.get("status"))).count();
        String status = failure == null && ok == reports.size() ? "SUCCESS" : ok == 0 ? "FAILURE" : "PROCESSED_WITH_ERRORS";
        return obj("customerRef", Json.str(req, "customerRef"), "status", status,
                "errorCode", "SUCCESS".equals(status) ? null : failure != null ? failure : "BET_ACTION_ERROR",
                "marketId", m != null ? m.id : Json.str(req, "marketId"), "instructionReports", reports);
    }

    private static Map<String, Object> failed(String errorCode, JsonElement instruction) {
        return obj("status", "FAILURE", "errorCode", errorCode, "instruction", instruction);
    }

    /** A replace instruction refused before its cancel: the reason stands on the report and on its cancel part. */
    private static Map<String, Object> replaceFailed(String errorCode, JsonObject instruction) {
        return obj("status", "FAILURE", "errorCode", errorCode, "cancelInstructionReport",
                obj("status", "FAILURE", "errorCode", errorCode, "instruction", obj("betId", Json.str(instruction, "betId"))));
    }

    private static Map<String, Object> placed(Order o, JsonElement instruction, String orderStatus) {
        return obj("status", "SUCCESS", "instruction", instruction, "betId", Long.toString(o.betId),
                "placedDate", Json.date(o.placedDate), "averagePriceMatched", o.avgPrice(), "sizeMatched", o.sizeMatched,
                "orderStatus", orderStatus);
    }

    private Order ownOrder(Account a, Market m, JsonObject instruction) {
        String betId = Json.str(instruction, "betId");
        for (Order o : a.orders) if (Long.toString(o.betId).equals(betId) && (m == null || o.market == m)) return o;
        return null;
    }

    Map<String, Object> placeOrders(Session s, JsonObject req) {
        Market m = marketOf(req);
        String strategy = Json.str(req, "customerStrategyRef");
        if (strategy != null && strategy.length() > 15) throw new Fault("INVALID_INPUT_DATA", "customerStrategyRef is longer than 15");
        if (Json.arr(req, "instructions").size() == 0) throw new Fault("INVALID_INPUT_DATA", "instructions are required");
        String marketError = m == null ? "INVALID_MARKET_ID" : !"OPEN".equals(m.status) ? "MARKET_NOT_OPEN_FOR_BETTING" : null;
        List<Map<String, Object>> reports = new ArrayList<>();
        Instant now = now();
        for (JsonElement e : Json.arr(req, "instructions")) {
            JsonObject i = e.getAsJsonObject();
            if (marketError != null) {
                reports.add(failed(m == null ? "ERROR_IN_ORDER" : marketError, i));
                continue;
            }
            Runner r = i.has("selectionId") ? m.runner(i.get("selectionId").getAsLong()) : null;
            String side = Json.str(i, "side"), type = Json.str(i, "orderType");
            JsonObject limit = Json.child(i, "limitOrder");
            JsonObject onClose = Json.child(i, "LIMIT_ON_CLOSE".equals(type) ? "limitOnCloseOrder" : "marketOnCloseOrder");
            String error = null, persistence = null, timeInForce = null;
            double price = 0, size = 0, minFill = 0;
            Double liability = null;
            if (r == null) error = "INVALID_RUNNER";
            else if (!"ACTIVE".equals(r.status)) error = "RUNNER_REMOVED";
            else if (!"BACK".equals(side) && !"LAY".equals(side)) error = "INVALID_BACK_LAY_COMBINATION";
            else if ("LIMIT".equals(type) && limit != null) {
                price = Json.num(limit, "price") == null ? 0 : Json.num(limit, "price");
                size = Json.num(limit, "size") == null ? 0 : r2(Json.num(limit, "size"));
                minFill = Json.num(limit, "minFillSize") == null ? 0 : Json.num(limit, "minFillSize");
                persistence = Json.str(limit, "persistenceType");
                timeInForce = Json.str(limit, "timeInForce");
                if (!Catalogue.isTick(price)) error = "INVALID_ODDS";
                else if (size < 1.0) error = "INVALID_BET_SIZE";
                else if (timeInForce == null && persistence == null) error = "INVALID_PERSISTENCE_TYPE";
                else if ("MARKET_ON_CLOSE".equals(persistence) && !m.bsp) error = "INVALID_PERSISTENCE_TYPE";
            } else if (("LIMIT_ON_CLOSE".equals(type) || "MARKET_ON_CLOSE".equals(type)) && onClose != null) {
                liability = Json.num(onClose, "liability");
                price = "LIMIT_ON_CLOSE".equals(type) && Json.num(onClose, "price") != null ? Json.num(onClose, "price") : 0;
                if (!m.bsp || m.inPlay) error = "MARKET_NOT_OPEN_FOR_BSP_BETTING";
                else if ("LIMIT_ON_CLOSE".equals(type) && !Catalogue.isTick(price)) error = "INVALID_ODDS";
                else if (liability == null || liability < 1.0) error = "INVALID_BET_SIZE";
                else liability = r2(liability);
                size = liability == null ? 0 : liability;
            } else {
                error = "ERROR_IN_ORDER";
            }
            if (error != null) {
                reports.add(failed(error, i));
                continue;
            }
            Order o = new Order(nextBetId, s.account, m, r, side, type, price, size, liability,
                    persistence == null ? "LAPSE" : persistence, Json.str(i, "customerOrderRef"), strategy, s.appKey, now);
            if (s.account.balance - exposure(s.account, o) < -1e-9) {
                reports.add(failed("INSUFFICIENT_FUNDS", i));
                continue;
            }
            nextBetId++;
            s.account.orders.add(o);
            if (!o.awaitingSp) execute(o, timeInForce, minFill, now);
            boolean killed = "FILL_OR_KILL".equals(timeInForce) && o.sizeMatched == 0;
            reports.add(placed(o, i, killed ? "EXPIRED" : o.status()));
        }
        return report(req, m, reports, marketError);
    }

    /** Cancels the named parts of resting orders; with no instructions every resting order of the market (or all markets). */
    Map<String, Object> cancelOrders(Account a, JsonObject req) {
        Market m = marketOf(req);
        List<Map<String, Object>> reports = new ArrayList<>();
        Instant now = now();
        if (Json.arr(req, "instructions").size() == 0) {
            if (Json.str(req, "marketId") != null && m == null) return report(req, null, reports, "INVALID_MARKET_ID");
            for (Order o : a.orders) {
                if ((m == null || o.market == m) && o.remaining() > 0) {
                    double size = o.remaining();
                    cancel(o, size, now);
                    reports.add(obj("status", "SUCCESS", "instruction", obj("betId", Long.toString(o.betId)),
                            "sizeCancelled", size, "cancelledDate", Json.date(now)));
                }
            }
            return report(req, m, reports, null);
        }
        if (m == null) return report(req, null, reports, "INVALID_MARKET_ID");
        for (JsonElement e : Json.arr(req, "instructions")) {
            JsonObject i = e.getAsJsonObject();
            Order o = ownOrder(a, m, i);
            Double reduction = Json.num(i, "sizeReduction");
            if (o == null) reports.add(failed("INVALID_BET_ID", i));
            else if (o.remaining() <= 0) reports.add(failed("BET_TAKEN_OR_LAPSED", i));
            else if (reduction != null && reduction <= 0) reports.add(failed("INVALID_BET_SIZE", i));
            else {
                double size = reduction == null ? o.remaining() : Math.min(r2(reduction), o.remaining());
                cancel(o, size, now);
                reports.add(obj("status", "SUCCESS", "instruction", i, "sizeCancelled", size, "cancelledDate", Json.date(now)));
            }
        }
        return report(req, m, reports, null);
    }

    /** Moves the unmatched part of each order to a new price: cancels it and places it again there. */
    Map<String, Object> replaceOrders(Session s, JsonObject req) {
        Market m = marketOf(req);
        List<Map<String, Object>> reports = new ArrayList<>();
        if (m == null) return report(req, null, reports, "INVALID_MARKET_ID");
        if (!"OPEN".equals(m.status)) return report(req, m, reports, "MARKET_NOT_OPEN_FOR_BETTING");
        Instant now = now();
        for (JsonElement e : Json.arr(req, "instructions")) {
            JsonObject i = e.getAsJsonObject();
            Order o = ownOrder(s.account, m, i);
            Double newPrice = Json.num(i, "newPrice");
            if (o == null) reports.add(replaceFailed("INVALID_BET_ID", i));
            else if (o.remaining() <= 0) reports.add(replaceFailed("BET_TAKEN_OR_LAPSED", i));
            else if (newPrice == null || !Catalogue.isTick(newPrice)) reports.add(replaceFailed("INVALID_ODDS", i));
            else if (Math.abs(newPrice - o.price) < 1e-9) reports.add(replaceFailed("INVALID_PRICE_EDIT", i));
            else {
                double size = o.remaining();
                cancel(o, size, now);
                Map<String, Object> cancelReport = obj("status", "SUCCESS", "instruction", obj("betId", Long.toString(o.betId)),
                        "sizeCancelled", size, "cancelledDate", Json.date(now));
                Order n = new Order(nextBetId, s.account, m, o.runner, o.side, "LIMIT", newPrice, size, null,
                        o.persistenceType, o.customerOrderRef, o.customerStrategyRef, s.appKey, now);
                Map<String, Object> placeInstruction = obj("orderType", "LIMIT", "selectionId", o.runner.selectionId,
                        "handicap", 0.0, "side", o.side, "limitOrder", obj("size", size, "price", newPrice,
                                "persistenceType", o.persistenceType));
                if (s.account.balance - exposure(s.account, n) < -1e-9) {
                    reports.add(obj("status", "FAILURE", "errorCode", "INSUFFICIENT_FUNDS", "cancelInstructionReport", cancelReport,
                            "placeInstructionReport", obj("status", "FAILURE", "errorCode", "INSUFFICIENT_FUNDS",
                                    "instruction", placeInstruction)));
                    continue;
                }
                nextBetId++;
                s.account.orders.add(n);
                execute(n, null, 0, now);
                reports.add(obj("status", "SUCCESS", "cancelInstructionReport", cancelReport,
                        "placeInstructionReport", obj("status", "SUCCESS", "instruction", placeInstruction,
                                "betId", Long.toString(n.betId), "placedDate", Json.date(now),
                                "averagePriceMatched", n.avgPrice(), "sizeMatched", n.sizeMatched, "orderStatus", n.status())));
            }
        }
        return report(req, m, reports, null);
    }

    /** Changes what happens to the unmatched part of each order when the market turns in play. */
    Map<String, Object> updateOrders(Account a, JsonObject req) {
        Market m = marketOf(req);
        List<Map<String, Object>> reports = new ArrayList<>();
        if (m == null) return report(req, null, reports, "INVALID_MARKET_ID");
        for (JsonElement e : Json.arr(req, "instructions")) {
            JsonObject i = e.getAsJsonObject();
            Order o = ownOrder(a, m, i);
            String p = Json.str(i, "newPersistenceType");
            if (o == null) reports.add(failed("INVALID_BET_ID", i));
            else if (o.remaining() <= 0) reports.add(failed("BET_TAKEN_OR_LAPSED", i));
            else if (!List.of("LAPSE", "PERSIST", "MARKET_ON_CLOSE").contains(p) || ("MARKET_ON_CLOSE".equals(p) && !m.bsp)) {
                reports.add(failed("INVALID_PERSISTENCE_TYPE", i));
            } else if (p.equals(o.persistenceType)) reports.add(failed("NO_ACTION_REQUIRED", i));
            else {
                o.persistenceType = p;
                reports.add(obj("status", "SUCCESS", "instruction", i));
            }
        }
        return report(req, m, reports, null);
    }

    // ---- betting: order listings ----

    private static <T> Map<String, Object> page(List<T> all, JsonObject req, int max, String name, Function<T, Object> json) {
        int from = Math.max(0, Json.integer(req, "fromRecord", 0));
        int count = Json.integer(req, "recordCount", 0);
        if (count <= 0 || count > max) count = max;
        List<Object> items = all.stream().skip(from).limit(count).map(json).collect(Collectors.toList());
        return obj(name, items, "moreAvailable", from + count < all.size());
    }

    private static boolean wanted(List<String> filter, String value) {
        return filter == null || filter.isEmpty() || filter.contains(value);
    }

    Map<String, Object> listCurrentOrders(Account a, JsonObject req) {
        String projection = Json.str(req, "orderProjection"), orderBy = Json.str(req, "orderBy");
        Function<Order, Instant> time = "BY_MATCH_TIME".equals(orderBy) ? o -> o.matchedDate
                : "BY_VOID_TIME".equals(orderBy) ? o -> null : o -> o.placedDate;
        List<Order> list = a.orders.stream()
                .filter(o -> !o.settled && (o.sizeMatched > 0 || o.remaining() > 0 || o.awaitingSp))
                .filter(o -> projection == null || "ALL".equals(projection) || projection.equals(o.status()))
                .filter(o -> wanted(Json.strs(req, "betIds"), Long.toString(o.betId)))
                .filter(o -> wanted(Json.strs(req, "marketIds"), o.market.id))
                .filter(o -> wanted(Json.strs(req, "customerStrategyRefs"), o.customerStrategyRef))
                .filter(o -> wanted(Json.strs(req, "customerOrderRefs"), o.customerOrderRef))
                .filter(o -> orderBy == null || "BY_BET".equals(orderBy) || time.apply(o) != null)
                .filter(o -> Json.inRange(req, "dateRange", time.apply(o)))
                .sorted(orderBy == null || "BY_BET".equals(orderBy) ? Comparator.comparingLong(o -> o.betId)
                        : Comparator.comparing(time, Comparator.nullsLast(Comparator.naturalOrder())))
                .collect(Collectors.toList());
        if ("LATEST_TO_EARLIEST".equals(Json.str(req, "sortDir"))) Collections.reverse(list);
        boolean description = Boolean.TRUE.equals(Json.bool(req, "includeItemDescription"));
        boolean source = Boolean.TRUE.equals(Json.bool(req, "includeSourceId"));
        return page(list, req, 1000, "currentOrders", o -> obj("betId", Long.toString(o.betId), "marketId", o.market.id,
                "selectionId", o.runner.selectionId, "handicap", 0.0, "priceSize", obj("price", o.price, "size", o.size),
                "bspLiability", o.bspLiability == null ? 0.0 : o.bspLiability, "side", o.side, "status", o.status(),
                "persistenceType", o.persistenceType, "orderType", o.orderType, "placedDate", Json.date(o.placedDate),
                "matchedDate", Json.date(o.matchedDate), "averagePriceMatched", o.avgPrice(), "sizeMatched", o.sizeMatched,
                "sizeRemaining", o.remaining(), "sizeLapsed", o.sizeLapsed, "sizeCancelled", o.sizeCancelled,
                "sizeVoided", o.sizeVoided, "regulatorCode", "GIBRALTAR REGULATOR", "customerOrderRef", o.customerOrderRef,
                "customerStrategyRef", o.customerStrategyRef,
                "currentItemDescription", description ? obj("marketVersion", obj("version", o.market.version)) : null,
                "sourceIdKey", source ? o.sourceIdKey : null, "sourceIdDescription", source ? o.sourceIdKey : null));
    }

    Map<String, Object> listClearedOrders(Account a, JsonObject req) {
        String betStatus = Json.str(req, "betStatus");
        Predicate<Order> status;
        Function<Order, Instant> time;
        if ("SETTLED".equals(betStatus)) {
            status = o -> o.settled && o.sizeMatched > 0;
            time = o -> o.settledDate;
        } else if ("CANCELLED".equals(betStatus)) {
            status = o -> o.sizeCancelled > 0 && o.remaining() == 0 && !o.awaitingSp;
            time = o -> o.cancelledDate;
        } else if ("LAPSED".equals(betStatus)) {
            status = o -> o.sizeLapsed > 0 && o.remaining() == 0 && !o.awaitingSp;
            time = o -> o.lapsedDate;
        } else if ("VOIDED".equals(betStatus)) {
            status = o -> o.sizeVoided > 0;
            time = o -> o.settledDate;
        } else {
            throw new Fault("INVALID_INPUT_DATA", "betStatus must be SETTLED, VOIDED, LAPSED or CANCELLED");
        }
        Set<String> runners = new HashSet<>();
        for (JsonElement e : Json.arr(req, "runnerIds")) {
            runners.add(Json.str(e.getAsJsonObject(), "marketId") + ":" + e.getAsJsonObject().get("selectionId").getAsLong());
        }
        boolean description = Boolean.TRUE.equals(Json.bool(req, "includeItemDescription"));
        List<Map<String, Object>> records = a.orders.stream().filter(status)
                .filter(o -> wanted(Json.strs(req, "eventTypeIds"), o.market.event.type.id))
                .filter(o -> wanted(Json.strs(req, "eventIds"), o.market.event.id))
                .filter(o -> wanted(Json.strs(req, "marketIds"), o.market.id))
                .filter(o -> wanted(Json.strs(req, "betIds"), Long.toString(o.betId)))
                .filter(o -> Json.str(req, "side") == null || Json.str(req, "side").equals(o.side))
                .filter(o -> runners.isEmpty() || runners.contains(o.market.id + ":" + o.runner.selectionId))
                .filter(o -> Json.inRange(req, "settledDateRange", time.apply(o)))
                .sorted(Comparator.comparing(time))
                .map(o -> clearedJson(o, betStatus, time.apply(o), description))
                .collect(Collectors.toList());
        String groupBy = Json.str(req, "groupBy");
        if (groupBy != null && !"BET".equals(groupBy)) records = grouped(records, groupBy);
        return page(records, req, 1000, "clearedOrders", r -> r);
    }

    private static Map<String, Object> clearedJson(Order o, String betStatus, Instant time, boolean description) {
        Market m = o.market;
        boolean settled = "SETTLED".equals(betStatus);
        return obj("eventTypeId", m.event.type.id, "eventId", m.event.id, "marketId", m.id,
                "selectionId", o.runner.selectionId, "handicap", 0.0, "betId", Long.toString(o.betId),
                "placedDate", Json.date(o.placedDate), "persistenceType", o.persistenceType, "orderType", o.orderType,
                "side", o.side, "itemDescription", description ? obj("eventTypeDesc", m.event.type.name,
                        "eventDesc", m.event.name, "marketDesc", m.name, "marketType", m.marketType,
                        "marketStartTime", Json.date(m.startTime), "runnerDesc", o.runner.name,
                        "numberOfWinners", m.winners) : null,
                "betOutcome", settled ? o.outcome : null, "priceRequested", o.price, "settledDate", Json.date(time),
                "lastMatchedDate", Json.date(o.matchedDate), "betCount", 1, "commission", settled ? o.commission : 0.0,
                "priceMatched", o.avgPrice(), "priceReduced", false, "sizeSettled", settled ? o.sizeMatched : 0.0,
                "profit", settled ? o.profit : 0.0, "sizeCancelled", "CANCELLED".equals(betStatus) ? o.sizeCancelled : 0.0,
                "customerOrderRef", o.customerOrderRef, "customerStrategyRef", o.customerStrategyRef);
    }

    /** Rolls bet records up by event type, event, market, runner or side, summing the amounts. */
    private static List<Map<String, Object>> grouped(List<Map<String, Object>> records, String groupBy) {
        List<String> levels = List.of("eventTypeId", "eventId", "marketId", "selectionId", "side");
        int depth = List.of("EVENT_TYPE", "EVENT", "MARKET", "RUNNER", "SIDE").indexOf(groupBy) + 1;
        if (depth == 0) throw new Fault("INVALID_INPUT_DATA", "unknown groupBy " + groupBy);
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> r : records) {
            List<String> keys = levels.subList(0, depth);
            String key = keys.stream().map(k -> String.valueOf(r.get(k))).collect(Collectors.joining("|"));
            Map<String, Object> g = groups.computeIfAbsent(key, k -> {
                Map<String, Object> n = new LinkedHashMap<>();
                for (String f : keys) n.put(f, r.get(f));
                n.put("betCount", 0);
                for (String f : List.of("commission", "profit", "sizeSettled", "sizeCancelled")) n.put(f, 0.0);
                return n;
            });
            g.put("betCount", (Integer) g.get("betCount") + 1);
            for (String f : List.of("commission", "profit", "sizeSettled", "sizeCancelled")) {
                g.put(f, r2((Double) g.get(f) + (Double) r.get(f)));
            }
            g.put("settledDate", r.get("settledDate"));
        }
        return new ArrayList<>(groups.values());
    }

    List<Object> listMarketProfitAndLoss(Account a, JsonObject req) {
        List<String> ids = Json.strs(req, "marketIds");
        if (ids == null || ids.isEmpty()) throw new Fault("INVALID_INPUT_DATA", "marketIds are required");
        boolean settled = Boolean.TRUE.equals(Json.bool(req, "includeSettledBets"));
        boolean sp = Boolean.TRUE.equals(Json.bool(req, "includeBspBets"));
        boolean net = Boolean.TRUE.equals(Json.bool(req, "netOfCommission"));
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            Market m = catalogue.markets.get(id);
            if (m == null) continue;
            List<Order> orders = a.orders.stream().filter(o -> o.market == m && o.sizeMatched > 0)
                    .filter(o -> settled || !o.settled).filter(o -> sp || "LIMIT".equals(o.orderType))
                    .collect(Collectors.toList());
            if (orders.isEmpty()) continue;
            Map<Long, double[]> c = outcomes(orders);
            double loseAll = c.values().stream().mapToDouble(v -> v[1]).sum();
            Function<Double, Double> cut = v -> r2(net && v > 0 ? v * (1 - m.baseRate() / 100) : v);
            List<Object> pls = new ArrayList<>();
            for (Runner r : m.runners) {
                double[] v = c.getOrDefault(r.selectionId, new double[2]);
                pls.add(m.winners > 1 ? obj("selectionId", r.selectionId, "ifWin", cut.apply(v[0]), "ifLose", cut.apply(v[1]))
                        : obj("selectionId", r.selectionId, "ifWin", cut.apply(v[0] + loseAll - v[1])));
            }
            out.add(obj("marketId", m.id, "commissionApplied", m.baseRate(), "profitAndLosses", pls));
        }
        return out;
    }

    // ---- settlement and the statement ----

    /**
     * Closes a market with the given winners: unmatched parts lapse, each matched bet wins or
     * loses, commission is taken from each account's net market win, and every amount is booked
     * to the balance and the statement.
     */
    void settleMarket(String marketId, long... winners) {
        tick();
        Market m = catalogue.markets.get(marketId);
        if (m == null) throw new IllegalArgumentException("no market " + marketId);
        if ("CLOSED".equals(m.status)) throw new IllegalStateException("market already settled: " + marketId);
        Set<Long> won = new HashSet<>();
        for (long w : winners) {
            if (m.runner(w) == null) throw new IllegalArgumentException("no runner " + w + " in " + marketId);
            won.add(w);
        }
        Instant now = now();
        for (Runner r : m.runners) if (!"REMOVED".equals(r.status)) r.status = won.contains(r.selectionId) ? "WINNER" : "LOSER";
        for (Account a : accounts.values()) {
            double net = 0, winnings = 0;
            List<Order> winners2 = new ArrayList<>();
            for (Order o : a.orders) {
                if (o.market != m) continue;
                if (o.remaining() > 0 || o.awaitingSp) lapse(o, now);
                if (o.sizeMatched <= 0) continue;
                boolean runnerWon = won.contains(o.runner.selectionId);
                double profit = 0;
                for (Match x : o.matches) {
                    double win = x.size * (x.price - 1);
                    profit += o.back() ? (runnerWon ? win : -x.size) : (runnerWon ? -win : x.size);
                }
                o.profit = r2(profit);
                o.outcome = o.profit >= 0 ? "WON" : "LOST";
                o.settled = true;
                o.settledDate = now;
                a.balance = r2(a.balance + o.profit);
                net += o.profit;
                if (o.profit > 0) {
                    winnings += o.profit;
                    winners2.add(o);
                }
                a.statement.add(new StatementItem(nextRefId++, now, o.profit, a.balance, false, obj("avgPrice", o.avgPrice(),
                        "betSize", o.sizeMatched, "betType", o.back() ? "B" : "L", "betCategoryType", "LIMIT".equals(o.orderType) ? "E" : "S",
                        "eventId", Long.parseLong(m.id.substring(2)), "eventTypeId", Long.parseLong(m.event.type.id),
                        "fullMarketName", fullName(m), "grossBetAmount", 0.0, "marketName", m.name, "marketType", "O",
                        "placedDate", Json.date(o.placedDate), "selectionId", o.runner.selectionId, "selectionName", o.runner.name,
                        "startDate", Json.date(m.startTime), "transactionId", o.betId,
                        "transactionType", o.profit >= 0 ? "ACCOUNT_CREDIT" : "ACCOUNT_DEBIT",
                        "winLose", o.profit >= 0 ? "RESULT_WON" : "RESULT_LOST")));
            }
            if (net > 0) {
                double commission = r2(net * m.baseRate() / 100);
                for (Order o : winners2) o.commission = r2(commission * o.profit / winnings);
                a.balance = r2(a.balance - commission);
                a.statement.add(new StatementItem(nextRefId++, now, -commission, a.balance, false, obj("avgPrice", 0.0,
                        "betSize", 0.0, "betCategoryType", "NONE", "commissionRate", m.baseRate() + "%",
                        "eventId", Long.parseLong(m.id.substring(2)), "eventTypeId", Long.parseLong(m.event.type.id),
                        "fullMarketName", fullName(m), "grossBetAmount", r2(net), "marketName", m.name, "marketType", "O",
                        "placedDate", Json.date(now), "selectionId", 0L, "startDate", Json.date(m.startTime), "transactionId", 0L,
                        "transactionType", "ACCOUNT_DEBIT", "winLose", "RESULT_NOT_APPLICABLE")));
            }
        }
        for (Runner r : m.runners) {
            for (TreeMap<Double, ArrayDeque<Offer>> book : List.of(r.toBack, r.toLay)) book.clear();
        }
        m.status = "CLOSED";
        m.inPlay = false;
        m.settleTime = now;
        m.version++;
    }

    private static String fullName(Market m) {
        return m.event.type.name + " / " + m.event.name + " : " + m.name;
    }

    Map<String, Object> accountStatement(Account a, JsonObject req) {
        String include = Json.str(req, "includeItem"), wallet = Json.str(req, "wallet");
        List<StatementItem> items = new ArrayList<>();
        for (int i = a.statement.size() - 1; i >= 0; i--) {
            StatementItem s = a.statement.get(i);
            boolean kind = include == null || "ALL".equals(include) || ("EXCHANGE".equals(include) && !s.deposit)
                    || ("DEPOSITS_WITHDRAWALS".equals(include) && s.deposit);
            if (kind && (wallet == null || "UK".equals(wallet)) && Json.inRange(req, "itemDateRange", s.date)) items.add(s);
        }
        return page(items, req, 100, "accountStatement", s -> obj("refId", Long.toString(s.refId), "itemDate", Json.date(s.date),
                "amount", s.amount, "balance", s.balance, "itemClass", "UNKNOWN", "itemClassData", Map.of(),
                "legacyData", s.legacyData));
    }

    // ---- subscriptions, vendor and trial ----

    Subscription addSubscription(Account a, int days, String clientReference) {
        Subscription s = new Subscription(newToken(), days, clientReference, now());
        a.subscriptions.add(s);
        return s;
    }

    private void requireVendor() {
        if (!vendorAccess) throw new Fault("INVALID_APP_KEY", "This application key has no vendor access");
    }

    String vendorClientId(Account a) {
        requireVendor();
        return a.vendorClientId;
    }

    String applicationSubscriptionToken(Account a, JsonObject req) {
        requireVendor();
        int days = Json.integer(req, "subscriptionLength", 0);
        if (days <= 0) throw new Fault("INVALID_INPUT_DATA", "subscriptionLength must be positive");
        return addSubscription(a, days, Json.str(req, "clientReference")).token;
    }

    String activateSubscription(Account a, JsonObject req) {
        String token = Json.str(req, "subscriptionToken");
        for (Subscription s : a.subscriptions) {
            if (!s.token.equals(token)) continue;
            if (!"UNACTIVATED".equals(s.status(now()))) throw new Fault("INVALID_SUBSCRIPTION_TOKEN", "Token is " + s.status(now()));
            s.activated = now();
            return "SUCCESS";
        }
        throw new Fault("INVALID_SUBSCRIPTION_TOKEN", "Unknown subscription token");
    }

    List<Object> subscriptionHistory(Account a, JsonObject req) {
        String vendorClientId = Json.str(req, "vendorClientId");
        if (vendorClientId != null && !vendorClientId.isEmpty() && !vendorClientId.equals(a.vendorClientId)) {
            throw new Fault("INVALID_VENDOR_CLIENT_ID", "Unknown vendor client id");
        }
        Instant now = now();
        List<Object> out = new ArrayList<>();
        for (Subscription s : a.subscriptions) {
            String status = s.status(now);
            out.add(obj("subscriptionToken", s.token, "expiryDateTime", Json.date(s.expiry()),
                    "expiredDateTime", "EXPIRED".equals(status) ? Json.date(s.expiry()) : null,
                    "createdDateTime", Json.date(s.created), "activationDateTime", Json.date(s.activated),
                    "cancellationDateTime", Json.date(s.cancelled), "subscriptionStatus", status,
                    "clientReference", s.clientReference));
        }
        return out;
    }

    List<Object> accountSubscriptionTokens(Session session) {
        if (session.account.subscriptions.isEmpty()) return List.of();
        Instant now = now();
        List<Object> tokens = new ArrayList<>();
        for (Subscription s : session.account.subscriptions) {
            String status = s.status(now);
            tokens.add(obj("subscriptionToken", s.token, "subscriptionStatus", status, "activatedDateTime", Json.date(s.activated),
                    "expiryDateTime", Json.date(s.expiry()), "expiredDateTime", "EXPIRED".equals(status) ? Json.date(s.expiry()) : null,
                    "cancellationDateTime", Json.date(s.cancelled)));
        }
        String app = session.appKey == null ? "" : session.appKey;
        // The application name is the session's app key itself, and the version id is a number
        // derived from that key's hash. The live service returns the registered application's name
        // and version id.
        return List.of(obj("applicationName", app, "applicationVersionId", Integer.toString(Math.abs(app.hashCode() % 100000)),
                "subscriptionTokens", tokens));
    }

    /** The trial function: one 7-day subscription per e-mail address, only while trials are offered. */
    Object[] trial(String email, String userSession) {
        Session s = userSession == null ? null : sessions.get(userSession);
        if (s == null) return new Object[]{401, obj("status", "ERROR", "code", "INVALID_SESSION")};
        if (email == null || email.trim().isEmpty()) return new Object[]{400, obj("status", "ERROR", "code", "MISSING_EMAIL")};
        if (!trialAvailable) return new Object[]{403, obj("status", "ERROR", "code", "TRIAL_NOT_AVAILABLE")};
        if (!trialEmails.add(email.trim().toLowerCase())) return new Object[]{409, obj("status", "ERROR", "code", "TRIAL_ALREADY_USED")};
        Subscription sub = addSubscription(s.account, 7, "trial");
        sub.activated = sub.created;
        return new Object[]{200, obj("status", "OK", "subscriptionToken", sub.token)};
    }

    /** The paid-subscription token function: a token for a confirmed payment, only while the vendor sells. */
    Object[] paidSubscriptionToken(String userSession, int days, String paymentSessionId) {
        Session s = userSession == null ? null : sessions.get(userSession);
        if (s == null) return new Object[]{401, obj("status", "ERROR", "code", "INVALID_SESSION")};
        if (!vendorAccess) return new Object[]{403, obj("status", "ERROR", "code", "SUBSCRIPTIONS_NOT_AVAILABLE")};
        if (paymentSessionId == null || paymentSessionId.isEmpty() || days <= 0) {
            return new Object[]{402, obj("status", "ERROR", "code", "PAYMENT_NOT_CONFIRMED")};
        }
        return new Object[]{200, obj("status", "OK", "subscriptionToken", addSubscription(s.account, days, paymentSessionId).token)};
    }
}
