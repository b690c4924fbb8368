/*
 * Stands in for the betting exchange's servers, which this build cannot reach: the identity
 * service (form login api/login, certificate login api/certlogin, api/keepAlive, api/logout and
 * the web login page view/login), the betting and account REST APIs
 * (exchange/betting|account/rest/v1.0/<operation>), the scores JSON-RPC API
 * (exchange/scores/json-rpc/v1), the navigation menu, the in-play scores and broadcast feed, the
 * wallet service, and the trial and subscription-token functions. It serves the app's own paths
 * for all those hosts at once on 127.0.0.1; the app reaches it through the system property
 * selvevia.exchange.url. Every answer is computed from the request and the stand-in's own state
 * (Catalogue, Exchange, Scores). Not part of the app: a local test and demo aid.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Exchange.Account;
import standin.Exchange.Session;
import standin.Json.Fault;

import static standin.Json.obj;

/**
 * The stand-in server. {@code main} starts it on a free port (or the port given) and prints its
 * base URL and the demo account; tests call {@link #start()}, set {@link #URL_PROPERTY} to
 * {@link #baseUrl()}, use the methods below to add accounts, open subscriptions or settle
 * markets, and {@link #stop()} it at the end.
 */
public final class ExchangeStandIn {

    /** The system property through which the app's clients reach the stand-in. */
    public static final String URL_PROPERTY = "selvevia.exchange.url";
    public static final String DEMO_USERNAME = "demo";
    public static final String DEMO_PASSWORD = "demo-pass";
    public static final double DEMO_BALANCE = 1000.0;

    private static final Pattern REST = Pattern.compile("/exchange/(betting|account)/rest/v1\\.0/(\\w+)");
    private static final Pattern MENU = Pattern.compile("/exchange/betting/rest/v1/(\\w+)/navigation/menu\\.json");
    private static final String FUNCTIONS = "/api/v1/web/fn-namespace/app-functions/";
    /** Fault strings are numbered in this order (ANGX-0001, ...). */
    private static final List<String> FAULT_CODES = List.of("TOO_MUCH_DATA", "INVALID_INPUT_DATA",
            "INVALID_SESSION_INFORMATION", "NO_APP_KEY", "NO_SESSION", "UNEXPECTED_ERROR", "INVALID_APP_KEY",
            "TOO_MANY_REQUESTS", "SERVICE_BUSY", "TIMEOUT_ERROR", "INVALID_SUBSCRIPTION_TOKEN", "INVALID_VENDOR_CLIENT_ID");

    private final Exchange exchange;
    private final Scores scores;
    private final HttpServer server;
    private final ExecutorService workers;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private ExchangeStandIn(int port) throws IOException {
        Catalogue catalogue = new Catalogue(Instant.now());
        exchange = new Exchange(catalogue);
        scores = new Scores(catalogue);
        exchange.addAccount(DEMO_USERNAME, DEMO_PASSWORD, DEMO_BALANCE);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        workers = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "exchange-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(workers);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ExchangeStandIn start() {
        return start(0);
    }

    /** Starts on the given port of 127.0.0.1; 0 picks a free one. */
    public static ExchangeStandIn start(int port) {
        try {
            return new ExchangeStandIn(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** For example http://127.0.0.1:40123 (no trailing slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        workers.shutdownNow();
    }

    // ---- what a test's own Java calls may change (no HTTP route changes them) ----

    public void addAccount(String username, String password, double balance) {
        synchronized (exchange) {
            exchange.addAccount(username, password, balance);
        }
    }

    /** Turns on two-step verification for the account: a login then needs this code appended to the password. */
    public void setTwoFactorCode(String username, String code) {
        synchronized (exchange) {
            exchange.account(username).twoFactorCode = code;
        }
    }

    /** Sets a balance the wallet service reports for the account (all start at zero). */
    public void setWalletBalance(String username, String walletName, double amount) {
        synchronized (exchange) {
            exchange.account(username).wallets.put(walletName, amount);
        }
    }

    /** Lets the vendor calls (vendor client id, subscription tokens, paid tokens) answer; refused by default. */
    public void setVendorAccess(boolean open) {
        synchronized (exchange) {
            exchange.vendorAccess = open;
        }
    }

    /** Lets the trial function grant one trial per e-mail address; refused by default. */
    public void setTrialAvailable(boolean available) {
        synchronized (exchange) {
            exchange.trialAvailable = available;
        }
    }

    /** Gives the account a subscription in the state UNACTIVATED, ACTIVATED, EXPIRED or CANCELLED; returns its token. */
    public String addSubscription(String username, String status, int days) {
        synchronized (exchange) {
            Exchange.Subscription s = exchange.addSubscription(exchange.account(username), days, "stand-in");
            Instant now = exchange.now();
            switch (status) {
                case "UNACTIVATED": break;
                case "ACTIVATED": s.activated = now; break;
                case "EXPIRED": s.activated = now.minus(Duration.ofDays(days + 1L)); break;
                case "CANCELLED": s.activated = now; s.cancelled = now; break;
                default: throw new IllegalArgumentException("unknown subscription status " + status);
            }
            return s.token;
        }
    }

    /** Settles the market with these winners, moving every account's funds and statement. */
    public void settleMarket(String marketId, long... winnerSelectionIds) {
        synchronized (exchange) {
            exchange.settleMarket(marketId, winnerSelectionIds);
        }
    }

    /** Sends the market off now, as when a race goes off before its scheduled start. */
    public void startMarket(String marketId) {
        synchronized (exchange) {
            exchange.goOff(exchange.catalogue.markets.get(marketId), exchange.now());
        }
    }

    /** Cash balance: deposits plus settled profit and loss, less commission. */
    public double balance(String username) {
        synchronized (exchange) {
            return exchange.account(username).balance;
        }
    }

    /** What the account can still bet: its balance less the exposure of its unsettled markets. */
    public double availableToBet(String username) {
        synchronized (exchange) {
            Account a = exchange.account(username);
            return Json.r2(a.balance - exchange.exposure(a, null));
        }
    }

    public static void main(String[] args) {
        ExchangeStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Exchange stand-in listening at " + s.baseUrl());
        System.out.println("Demo account: " + DEMO_USERNAME + " / " + DEMO_PASSWORD + " (" + DEMO_BALANCE + " GBP)");
        System.out.println("Point the app at it with -D" + URL_PROPERTY + "=" + s.baseUrl());
    }

    // ---- HTTP ----

    private void handle(HttpExchange h) throws IOException {
        try {
            String path = h.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            String body = new String(h.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (exchange) {
                exchange.tick();
                route(h, path, body);
            }
        } catch (Fault f) {
            sendFault(h, f);
        } catch (RuntimeException e) {
            sendFault(h, new Fault(500, "UNEXPECTED_ERROR", String.valueOf(e)));
        } finally {
            h.close();
        }
    }

    private void route(HttpExchange h, String path, String body) throws IOException {
        Matcher m;
        String appKey = h.getRequestHeaders().getFirst("X-Application");
        String token = h.getRequestHeaders().getFirst("X-Authentication");
        Map<String, String> form = form(body, h.getRequestURI().getRawQuery());
        switch (path) {
            case "/api/login":
            case "/api/certlogin": {
                String session = exchange.login(form.get("username"), form.get("password"), appKey);
                // The certificate login here is answered from username and password alone, and no
                // client certificate is asked for or checked, since the server is plain HTTP; a
                // real certificate login authenticates with the client's certificate. Only the
                // shape of the answer (sessionToken and loginStatus rather than token, status and
                // error) tells it apart from the form login.
                boolean cert = path.endsWith("certlogin");
                String status = session != null ? "SUCCESS" : "INVALID_USERNAME_OR_PASSWORD";
                sendJson(h, 200, cert ? obj("sessionToken", session, "loginStatus", status)
                        : obj("token", session == null ? "" : session, "product", appKey,
                        "status", session != null ? "SUCCESS" : "FAIL", "error", session != null ? "" : status));
                return;
            }
            case "/api/keepAlive":
            case "/api/logout": {
                Session s = token == null ? null : exchange.sessions.get(token);
                if (s != null && path.endsWith("logout")) exchange.sessions.remove(token);
                String error = s != null ? "" : token == null || token.isEmpty() ? "NO_SESSION" : "INVALID_SESSION_INFORMATION";
                sendJson(h, 200, obj("token", s != null ? token : "", "product", appKey,
                        "status", s != null ? "SUCCESS" : "FAIL", "error", error));
                return;
            }
            case "/view/login":
                webLogin(h, form);
                return;
            case "/":
                sendHtml(h, 200, "<p>Exchange stand-in. " + (cookieSession(h) != null ? "You are logged in." : "Not logged in.") + "</p>");
                return;
            case "/exchange/scores/json-rpc/v1":
                exchange.session(token);
                scoresRpc(h, parse(body));
                return;
            case "/inplayservice/v1/scoresAndBroadcast":
                exchange.session(token);
                String ids = form.get("eventIds");
                sendJson(h, 200, scores.feed(ids == null || ids.isEmpty() ? List.of() : List.of(ids.split(",")), exchange.now()));
                return;
            case "/wallet-service/v3.0/wallets": {
                Account a = exchange.session(token).account;
                List<Object> wallets = new ArrayList<>();
                String names = form.getOrDefault("walletNames", "").replaceAll("[\\[\\]\\s]", "");
                for (String name : names.split(",")) {
                    if (!name.isEmpty()) wallets.add(obj("currency", name, "amount", a.wallets.getOrDefault(name, 0.0)));
                }
                sendJson(h, 200, wallets);
                return;
            }
            case FUNCTIONS + "get-trial-token":
                sendResult(h, exchange.trial(h.getRequestHeaders().getFirst("email"), h.getRequestHeaders().getFirst("usersession")));
                return;
            case FUNCTIONS + "get-subscription-token": {
                JsonObject json = body.trim().startsWith("{") ? parse(body) : new JsonObject();
                String days = first(h, json, form, "durationDays");
                sendResult(h, exchange.paidSubscriptionToken(first(h, json, form, "usersession"),
                        days == null ? 0 : Integer.parseInt(days.trim()), first(h, json, form, "stripeSessionId")));
                return;
            }
            default:
        }
        if ((m = REST.matcher(path)).matches()) {
            Session s = exchange.session(token);
            Object result = "betting".equals(m.group(1)) ? betting(s, m.group(2), parse(body)) : account(s, m.group(2), parse(body));
            if (result == null) sendHtml(h, 404, "<p>No operation " + esc(m.group(2)) + "</p>");
            else sendJson(h, 200, result);
        } else if (MENU.matcher(path).matches()) {
            exchange.session(token);
            sendJson(h, 200, exchange.catalogue.menu());
        } else {
            sendHtml(h, 404, "<p>Not served by the exchange stand-in: " + esc(path) + "</p>");
        }
    }

    private Object betting(Session s, String operation, JsonObject req) {
        Account a = s.account;
        switch (operation) {
            case "listEventTypes":
                return Catalogue.counted(exchange.selected(a, req), m -> m.event.type,
                        m -> obj("eventType", obj("id", m.event.type.id, "name", m.event.type.name)));
            case "listCompetitions":
                return Catalogue.counted(exchange.selected(a, req), m -> m.event.competition,
                        m -> obj("competition", obj("id", m.event.competition.id, "name", m.event.competition.name),
                                "competitionRegion", m.event.competition.region));
            case "listCountries":
                return Catalogue.counted(exchange.selected(a, req), m -> m.event.countryCode,
                        m -> obj("countryCode", m.event.countryCode));
            case "listEvents":
                return Catalogue.counted(exchange.selected(a, req), m -> m.event, m -> obj("event", Catalogue.eventJson(m.event)));
            case "listMarketTypes":
                return Catalogue.counted(exchange.selected(a, req), m -> m.marketType, m -> obj("marketType", m.marketType));
            case "listMarketCatalogue": return exchange.listMarketCatalogue(a, req);
            case "listMarketBook": return exchange.listMarketBook(a, req);
            case "listMarketProfitAndLoss": return exchange.listMarketProfitAndLoss(a, req);
            case "listCurrentOrders": return exchange.listCurrentOrders(a, req);
            case "listClearedOrders": return exchange.listClearedOrders(a, req);
            case "placeOrders": return exchange.placeOrders(s, req);
            case "cancelOrders": return exchange.cancelOrders(a, req);
            case "replaceOrders": return exchange.replaceOrders(s, req);
            case "updateOrders": return exchange.updateOrders(a, req);
            default: return null;
        }
    }

    private Object account(Session s, String operation, JsonObject req) {
        Account a = s.account;
        switch (operation) {
            case "getAccountFunds": return exchange.accountFunds(a);
            case "getAccountDetails": return exchange.accountDetails(a);
            case "getAccountStatement": return exchange.accountStatement(a, req);
            case "getVendorClientId": return exchange.vendorClientId(a);
            case "getApplicationSubscriptionToken": return exchange.applicationSubscriptionToken(a, req);
            case "activateApplicationSubscription": return exchange.activateSubscription(a, req);
            case "getApplicationSubscriptionHistory": return exchange.subscriptionHistory(a, req);
            case "listAccountSubscriptionTokens": return exchange.accountSubscriptionTokens(s);
            default: return null;
        }
    }

    private void scoresRpc(HttpExchange h, JsonObject rpc) throws IOException {
        String method = Json.str(rpc, "method");
        JsonObject params = Json.child(rpc, "params");
        JsonElement id = rpc.get("id");
        Instant now = exchange.now();
        Object result;
        if ("ScoresAPING/v1.0/listScores".equals(method)) result = scores.listScores(Json.arr(params, "updateKeys"), now);
        else if ("ScoresAPING/v1.0/listIncidents".equals(method)) result = scores.listIncidents(Json.arr(params, "updateKeys"), now);
        else if ("ScoresAPING/v1.0/listRaceDetails".equals(method)) {
            result = scores.raceDetails(Json.strs(params, "meetingIds"), Json.strs(params, "raceIds"), now);
        } else {
            sendJson(h, 200, obj("jsonrpc", "2.0", "error", obj("code", -32601, "message", "Method not found: " + method), "id", id));
            return;
        }
        sendJson(h, 200, obj("jsonrpc", "2.0", "result", result, "id", id));
    }

    /** The web login page: a form; a right password sets the ssoid cookie and goes back to url. */
    private void webLogin(HttpExchange h, Map<String, String> form) throws IOException {
        String product = form.getOrDefault("product", ""), url = form.getOrDefault("url", "/");
        if ("POST".equals(h.getRequestMethod())) {
            String session = exchange.login(form.get("username"), form.get("password"), product);
            if (session != null) {
                h.getResponseHeaders().add("Set-Cookie", "ssoid=" + session + "; Path=/");
                h.getResponseHeaders().add("Location", url);
            } else {
                h.getResponseHeaders().add("Location", "/view/login?product=" + enc(product) + "&url=" + enc(url)
                        + "&errorCode=INVALID_USERNAME_OR_PASSWORD");
            }
            h.sendResponseHeaders(302, -1);
            return;
        }
        String error = form.get("errorCode");
        sendHtml(h, 200, "<!DOCTYPE html><html><body><form method=\"post\" action=\"/view/login\">"
                + (error != null ? "<p>" + esc(error) + "</p>" : "")
                + "<input type=\"hidden\" name=\"product\" value=\"" + esc(product) + "\">"
                + "<input type=\"hidden\" name=\"url\" value=\"" + esc(url) + "\">"
                + "<input name=\"username\"><input name=\"password\" type=\"password\">"
                + "<button type=\"submit\">Log in</button></form></body></html>");
    }

    private Session cookieSession(HttpExchange h) {
        String cookies = h.getRequestHeaders().getFirst("Cookie");
        if (cookies == null) return null;
        for (String c : cookies.split(";\\s*")) {
            if (c.startsWith("ssoid=")) return exchange.sessions.get(c.substring(6));
        }
        return null;
    }

    // ---- helpers ----

    private static JsonObject parse(String body) {
        if (body == null || body.isBlank()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(body);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new Fault("INVALID_INPUT_DATA", "The request body is not a JSON object");
    }

    private static Map<String, String> form(String body, String query) {
        Map<String, String> f = new HashMap<>();
        for (String part : ((query == null ? "" : query) + "&" + (body.trim().startsWith("{") ? "" : body)).split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            f.put(k, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return f;
    }

    /** A function parameter, from a request header, the JSON body or the form, in that order. */
    private static String first(HttpExchange h, JsonObject json, Map<String, String> form, String name) {
        String v = h.getRequestHeaders().getFirst(name);
        if (v == null) v = Json.str(json, name);
        return v != null ? v : form.get(name);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private void sendResult(HttpExchange h, Object[] statusAndBody) throws IOException {
        sendJson(h, (Integer) statusAndBody[0], statusAndBody[1]);
    }

    private void sendJson(HttpExchange h, int status, Object value) throws IOException {
        send(h, status, "application/json; charset=utf-8", gson.toJson(value));
    }

    private static void sendHtml(HttpExchange h, int status, String html) throws IOException {
        send(h, status, "text/html; charset=utf-8", html);
    }

    private static void send(HttpExchange h, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        h.getResponseHeaders().set("Content-Type", type);
        h.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) h.getResponseBody().write(bytes);
    }

    /** The exchange's fault JSON, shaped as the app's SoapFaultAdapter reads it. */
    private void sendFault(HttpExchange h, Fault f) throws IOException {
        int n = FAULT_CODES.indexOf(f.errorCode) + 1;
        sendJson(h, f.httpStatus, obj("faultcode", f.httpStatus >= 500 ? "Server" : "Client",
                "faultstring", String.format("ANGX-%04d", n == 0 ? FAULT_CODES.indexOf("UNEXPECTED_ERROR") + 1 : n),
                "detail", obj("exceptionname", "AccountAPINGException", "AccountAPINGException",
                        obj("errorCode", f.errorCode, "errorDetails", f.getMessage(), "requestUUID", UUID.randomUUID().toString()))));
    }
}
