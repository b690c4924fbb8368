// Part of the stand-in for the exchange's servers (see ExchangeStandIn): the generated sports, events, markets and price ladder.
package standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static standin.Json.obj;
import static standin.Json.r2;

/**
 * The stand-in's generated catalogue: four sports (soccer 1, tennis 2, horse racing 7, greyhound
 * racing 4339), their competitions, countries, events and markets, with events in play and
 * starting soon, later today and tomorrow, all relative to the moment the stand-in starts. Each
 * runner starts with a price ladder of resting offers on valid exchange ticks.
 */
final class Catalogue {

    static final class EventType {
        final String id, name;

        EventType(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static final class Competition {
        final String id, name, region;

        Competition(String id, String name, String region) {
            this.id = id;
            this.name = name;
            this.region = region;
        }
    }

    static final class Event {
        final String id, name, countryCode, timezone, venue;
        final EventType type;
        final Competition competition;
        Instant openDate;
        final List<Market> markets = new ArrayList<>();

        Event(String id, String name, EventType type, Competition competition, String countryCode, String venue, Instant openDate) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.competition = competition;
            this.countryCode = countryCode;
            this.venue = venue;
            this.openDate = openDate;
            this.timezone = "Europe/London";
        }
    }

    static final class Runner {
        final long selectionId;
        final String name;
        final int sortPriority;
        final Map<String, String> metadata;
        String status = "ACTIVE";
        double fairPrice;
        Double actualSp, lastPriceTraded;
        /** Resting lay offers: what a backer can take. Resting back offers: what a layer can take. */
        final TreeMap<Double, ArrayDeque<Exchange.Offer>> toBack = new TreeMap<>(), toLay = new TreeMap<>();
        final TreeMap<Double, Double> traded = new TreeMap<>();

        Runner(long selectionId, String name, int sortPriority, Map<String, String> metadata) {
            this.selectionId = selectionId;
            this.name = name;
            this.sortPriority = sortPriority;
            this.metadata = metadata;
        }

        double totalMatched() {
            return r2(traded.values().stream().mapToDouble(Double::doubleValue).sum());
        }
    }

    static final class Market {
        final String id, name, marketType, raceType;
        final Event event;
        final Instant startTime;
        final boolean bsp, turnInPlay;
        final int winners, betDelayInPlay;
        final List<Runner> runners = new ArrayList<>();
        String status = "OPEN";
        boolean inPlay;
        int version = 1;
        Instant settleTime, lastMatchTime;

        Market(String id, Event event, String name, String marketType, Instant startTime, boolean bsp, boolean turnInPlay,
                int winners, int betDelayInPlay, String raceType) {
            this.id = id;
            this.event = event;
            this.name = name;
            this.marketType = marketType;
            this.startTime = startTime;
            this.bsp = bsp;
            this.turnInPlay = turnInPlay;
            this.winners = winners;
            this.betDelayInPlay = betDelayInPlay;
            this.raceType = raceType;
        }

        Runner runner(long selectionId) {
            for (Runner r : runners) if (r.selectionId == selectionId) return r;
            return null;
        }

        double totalMatched() {
            return r2(runners.stream().mapToDouble(Runner::totalMatched).sum());
        }

        double totalAvailable() {
            double sum = 0;
            for (Runner r : runners) {
                for (ArrayDeque<Exchange.Offer> q : r.toBack.values()) for (Exchange.Offer o : q) sum += o.size;
                for (ArrayDeque<Exchange.Offer> q : r.toLay.values()) for (Exchange.Offer o : q) sum += o.size;
            }
            return r2(sum);
        }

        double baseRate() {
            return 5.0;
        }
    }

    // ---- price ladder ----

    /** Every valid exchange price from 1.01 to 1000, with the increments of each band. */
    static final List<Double> TICKS = new ArrayList<>();

    static {
        BigDecimal p = new BigDecimal("1.01");
        BigDecimal max = new BigDecimal("1000");
        while (p.compareTo(max) <= 0) {
            TICKS.add(p.doubleValue());
            double d = p.doubleValue();
            String inc = d < 2 ? "0.01" : d < 3 ? "0.02" : d < 4 ? "0.05" : d < 6 ? "0.1" : d < 10 ? "0.2"
                    : d < 20 ? "0.5" : d < 30 ? "1" : d < 50 ? "2" : d < 100 ? "5" : "10";
            p = p.add(new BigDecimal(inc));
        }
    }

    static boolean isTick(double price) {
        int i = Collections.binarySearch(TICKS, price);
        return i >= 0 || (-i - 1 < TICKS.size() && Math.abs(TICKS.get(-i - 1) - price) < 1e-9)
                || (-i - 2 >= 0 && Math.abs(TICKS.get(-i - 2) - price) < 1e-9);
    }

    /** Index of the highest tick at or below price (the lowest tick for prices under 1.01). */
    static int tickIndex(double price) {
        int i = Collections.binarySearch(TICKS, price + 1e-9);
        return Math.max(0, i >= 0 ? i : -i - 2);
    }

    // ---- the catalogue ----

    final Instant created;
    final List<EventType> eventTypes = new ArrayList<>();
    final List<Event> events = new ArrayList<>();
    final Map<String, Market> markets = new LinkedHashMap<>();
    /**
     * A fixed seed, so every start generates the same runners, ids, prices and offers, with only
     * the times and dated meeting names following the start moment, while a live exchange's
     * catalogue changes from day to day.
     */
    private final Random rnd = new Random(4339);
    private final Map<String, Long> selectionIds = new HashMap<>();
    private long nextEventId = 33_000_001L, nextMarketId = 230_000_001L, nextSelectionId = 4_100_001L;

    private static final String[] HORSES = {"Silver Comet", "Harbour Light", "Moorland Echo", "Quiet Reckoning",
            "Copper Kettle", "Northern Ballad", "Saffron Sky", "Tidewater", "Kestrel Ridge", "Lantern Bay",
            "Bold Heather", "Velvet Storm", "Ivory Lane", "Pennine Rose", "Cider Press", "Amber Folly"};
    private static final String[] DOGS = {"Swift Arrow", "Ballyhale Dash", "Misty Trap", "Rapid Rosie",
            "Droopys Echo", "Coolmore Flash", "Slaney Spark", "Kilbeg Rocket", "Hawthorn Jet", "Rossa Blue"};
    private static final String[] JOCKEYS = {"A Hale", "B Corrigan", "C Marsh", "D Pryce", "E Quinlan", "F Oduya"};
    private static final String[] TRAINERS = {"G Whitby", "H Lomax", "J Keane", "K Thorne", "L Bassett"};
    private static final String[] RACES = {"2m Hcap Hrd", "1m2f Hcap", "7f Mdn Stks", "2m4f Nov Chs", "6f Cond Stks"};

    Catalogue(Instant start) {
        created = start;
        Instant now = start.truncatedTo(ChronoUnit.MINUTES);
        EventType soccer = type("1", "Soccer"), tennis = type("2", "Tennis");
        EventType horses = type("7", "Horse Racing"), dogs = type("4339", "Greyhound Racing");

        Competition epl = new Competition("10932509", "English Premier League", "GBR");
        football(soccer, epl, "GB", "Arsenal", "Chelsea", now.plus(Duration.ofMinutes(-35)));
        football(soccer, epl, "GB", "Liverpool", "Everton", now.plus(Duration.ofMinutes(95)));
        football(soccer, epl, "GB", "Fulham", "Brentford", now.plus(Duration.ofHours(22)));
        football(soccer, epl, "GB", "Burnley", "Wolves", now.plus(Duration.ofHours(26)));
        Competition liga = new Competition("117", "Spanish La Liga", "ESP");
        football(soccer, liga, "ES", "Sevilla", "Valencia", now.plus(Duration.ofMinutes(-70)));
        football(soccer, liga, "ES", "Girona", "Osasuna", now.plus(Duration.ofHours(5)));

        Competition atp = new Competition("2005", "ATP Vienna", "AUT");
        tennisMatch(tennis, atp, "AT", "M Keller", "J Rossi", now.plus(Duration.ofMinutes(-40)));
        tennisMatch(tennis, atp, "AT", "L Duval", "T Brandt", now.plus(Duration.ofHours(3)));
        tennisMatch(tennis, atp, "AT", "P Novak", "S Lindqvist", now.plus(Duration.ofHours(24)));

        meeting(horses, "GB", "Ascot", now, new int[]{-2, 25, 55, 85});
        meeting(horses, "GB", "Kempton", now, new int[]{120, 150, 180});
        meeting(horses, "IE", "Leopardstown", now, new int[]{24 * 60 + 30, 24 * 60 + 65});
        meeting(dogs, "GB", "Romford", now, new int[]{8, 24, 40});
        meeting(dogs, "GB", "Towcester", now, new int[]{24 * 60 + 10});
    }

    private EventType type(String id, String name) {
        EventType t = new EventType(id, name);
        eventTypes.add(t);
        return t;
    }

    private Event event(String name, EventType type, Competition comp, String country, String venue, Instant open) {
        Event e = new Event(Long.toString(nextEventId++), name, type, comp, country, venue, open);
        events.add(e);
        return e;
    }

    private Market market(Event e, String name, String type, Instant start, boolean bsp, boolean inPlay, int winners,
            int delay, String raceType, double[] weights, boolean traded, String... runnerNames) {
        Market m = new Market("1." + nextMarketId++, e, name, type, start, bsp, inPlay, winners, delay, raceType);
        for (int i = 0; i < runnerNames.length; i++) {
            String n = runnerNames[i];
            long id = selectionIds.computeIfAbsent(n, k -> nextSelectionId++);
            m.runners.add(new Runner(id, n, i + 1, new LinkedHashMap<>(Map.of("runnerId", Long.toString(id)))));
        }
        ladder(m, weights, traded);
        e.markets.add(m);
        markets.put(m.id, m);
        return m;
    }

    private void football(EventType t, Competition c, String country, String home, String away, Instant start) {
        Event e = event(home + " v " + away, t, c, country, null, start);
        double h = 0.3 + rnd.nextDouble() * 0.3;
        market(e, "Match Odds", "MATCH_ODDS", start, false, true, 1, 5, null,
                new double[]{h, 0.75 - h, 0.25}, true, home, away, "The Draw");
        double u = 0.35 + rnd.nextDouble() * 0.3;
        market(e, "Over/Under 2.5 Goals", "OVER_UNDER_25", start, false, true, 1, 5, null,
                new double[]{u, 1 - u}, true, "Under 2.5 Goals", "Over 2.5 Goals");
    }

    private void tennisMatch(EventType t, Competition c, String country, String p1, String p2, Instant start) {
        Event e = event(p1 + " v " + p2, t, c, country, null, start);
        double a = 0.25 + rnd.nextDouble() * 0.5;
        market(e, "Match Odds", "MATCH_ODDS", start, false, true, 1, 3, null, new double[]{a, 1 - a}, true, p1, p2);
    }

    /** A race meeting: one event named after venue and day, with a WIN and a PLACE market per race. */
    private void meeting(EventType t, String country, String venue, Instant now, int[] minutesFromNow) {
        boolean dogs = "4339".equals(t.id);
        Instant first = now.plus(Duration.ofMinutes(minutesFromNow[0]));
        ZonedDateTime day = first.atZone(ZoneOffset.UTC);
        int d = day.getDayOfMonth();
        String suffix = d % 10 == 1 && d != 11 ? "st" : d % 10 == 2 && d != 12 ? "nd" : d % 10 == 3 && d != 13 ? "rd" : "th";
        String month = day.getMonth().getDisplayName(java.time.format.TextStyle.SHORT, Locale.UK);
        Event e = event(venue + " " + d + suffix + " " + month, t, null, country, venue, first);
        for (int minutes : minutesFromNow) {
            Instant start = now.plus(Duration.ofMinutes(minutes));
            int field = dogs ? 6 : 6 + rnd.nextInt(3);
            String[] names = new String[field];
            List<String> pool = new ArrayList<>(List.of(dogs ? DOGS : HORSES));
            Collections.shuffle(pool, rnd);
            for (int i = 0; i < field; i++) names[i] = dogs ? (i + 1) + ". " + pool.get(i) : pool.get(i);
            double[] w = new double[field];
            for (int i = 0; i < field; i++) w[i] = 0.05 + rnd.nextDouble() * rnd.nextDouble();
            String raceName = dogs ? "A" + (1 + rnd.nextInt(8)) + " 480m" : RACES[rnd.nextInt(RACES.length)];
            String raceType = dogs ? null : raceName.contains("Hrd") ? "Hurdle" : raceName.contains("Chs") ? "Chase" : "Flat";
            Market win = market(e, raceName, "WIN", start, !dogs, !dogs, 1, 1, raceType, w, !dogs, names);
            int placed = field >= 8 ? 3 : 2;
            double[] pw = new double[field];
            for (int i = 0; i < field; i++) pw[i] = Math.min(0.95, w[i] * placed);
            market(e, "To Be Placed", "PLACE", start, !dogs, !dogs, placed, 1, raceType, pw, !dogs, names);
            for (int i = 0; i < field && !dogs; i++) {
                Map<String, String> md = win.runners.get(i).metadata;
                md.put("CLOTH_NUMBER", Integer.toString(i + 1));
                md.put("CLOTH_NUMBER_ALPHA", Integer.toString(i + 1));
                md.put("STALL_DRAW", Integer.toString(1 + (i * 5) % field));
                md.put("JOCKEY_NAME", JOCKEYS[Math.floorMod(i + minutes, JOCKEYS.length)]);
                md.put("TRAINER_NAME", TRAINERS[(i + field) % TRAINERS.length]);
                md.put("AGE", Integer.toString(3 + i % 5));
                md.put("FORM", Integer.toString(1 + i % 9) + (i % 4) + "-" + (1 + (i * 3) % 7));
                md.put("COLOURS_FILENAME", "c" + win.runners.get(i).selectionId + ".jpg");
            }
        }
        e.openDate = first;
    }

    /**
     * Prices each runner from its share of the weights (a book of about 102%), then rests offers
     * on five to nine ticks either side of that price; markets marked traded also get a history of
     * matched volume around it.
     */
    private void ladder(Market m, double[] weights, boolean traded) {
        double sum = 0;
        for (double w : weights) sum += w;
        for (int i = 0; i < m.runners.size(); i++) {
            Runner r = m.runners.get(i);
            double p = weights[i] / sum * 1.02 * m.winners;
            int best = tickIndex(Math.max(1.01, Math.min(1000, 1 / Math.min(0.99, p))));
            best = Math.min(best, TICKS.size() - 2);
            r.fairPrice = TICKS.get(best);
            int depth = 5 + rnd.nextInt(5);
            for (int k = 0; k < depth; k++) {
                if (best - k >= 0) Exchange.rest(r.toBack, TICKS.get(best - k), null, r2(2 + rnd.nextDouble() * 300));
                if (best + 1 + k < TICKS.size()) Exchange.rest(r.toLay, TICKS.get(best + 1 + k), null, r2(2 + rnd.nextDouble() * 300));
            }
            if (traded) {
                for (int k = -2; k <= 2; k++) {
                    int t = Math.max(0, Math.min(TICKS.size() - 1, best + k));
                    r.traded.merge(TICKS.get(t), r2(5 + rnd.nextDouble() * 800), Double::sum);
                }
                r.lastPriceTraded = r.fairPrice;
            }
        }
    }

    // ---- filters and listings ----

    /**
     * The market filter the app sends: eventTypeIds, eventIds, competitionIds, marketIds, venues,
     * marketCountries, marketTypeCodes, marketBettingTypes, bspOnly, turnInPlayEnabled, inPlayOnly,
     * marketStartTime{from,to}, textQuery and withOrders (the caller's order statuses).
     */
    static Predicate<Market> filter(JsonObject f, Function<Market, List<String>> orderStatusesOfCaller) {
        return m -> {
            if ("CLOSED".equals(m.status)) return false;
            if (f == null) return true;
            Event e = m.event;
            if (!in(f, "eventTypeIds", e.type.id) || !in(f, "eventIds", e.id) || !in(f, "marketIds", m.id)
                    || !in(f, "marketCountries", e.countryCode) || !in(f, "marketTypeCodes", m.marketType)
                    || !in(f, "marketBettingTypes", "ODDS") || !in(f, "venues", e.venue)
                    || !in(f, "competitionIds", e.competition == null ? null : e.competition.id)) return false;
            Boolean b;
            if ((b = Json.bool(f, "bspOnly")) != null && b != m.bsp) return false;
            if ((b = Json.bool(f, "turnInPlayEnabled")) != null && b != m.turnInPlay) return false;
            if ((b = Json.bool(f, "inPlayOnly")) != null && b != m.inPlay) return false;
            if (!Json.inRange(f, "marketStartTime", m.startTime)) return false;
            String q = Json.str(f, "textQuery");
            if (q != null && !q.isEmpty()) {
                String text = String.join(" ", e.name, m.name, e.type.name, e.venue == null ? "" : e.venue,
                        e.competition == null ? "" : e.competition.name).toLowerCase(Locale.ROOT);
                for (String word : q.toLowerCase(Locale.ROOT).split("\\s+")) if (!text.contains(word)) return false;
            }
            List<String> withOrders = Json.strs(f, "withOrders");
            if (withOrders != null && withOrders.stream().noneMatch(orderStatusesOfCaller.apply(m)::contains)) return false;
            return true;
        };
    }

    private static boolean in(JsonObject f, String name, String value) {
        List<String> wanted = Json.strs(f, name);
        return wanted == null || wanted.isEmpty() || (value != null && wanted.contains(value));
    }

    List<Market> select(Predicate<Market> p) {
        return markets.values().stream().filter(p).collect(Collectors.toList());
    }

    /** Counts the selected markets per key, in catalogue order: the body of the list* navigation calls. */
    static List<Object> counted(List<Market> selected, Function<Market, Object> key, Function<Market, Map<String, Object>> item) {
        Map<Object, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Market m : selected) {
            Object k = key.apply(m);
            if (k == null) continue;
            Map<String, Object> g = groups.computeIfAbsent(k, x -> item.apply(m));
            g.merge("marketCount", 1, (a, b) -> (Integer) a + (Integer) b);
        }
        return new ArrayList<>(groups.values());
    }

    static Map<String, Object> eventJson(Event e) {
        return obj("id", e.id, "name", e.name, "countryCode", e.countryCode, "timezone", e.timezone,
                "venue", e.venue, "openDate", Json.date(e.openDate));
    }

    /** One listMarketCatalogue entry, with the parts the projections ask for. */
    static Map<String, Object> catalogueJson(Market m, List<String> projections) {
        Event e = m.event;
        Map<String, Object> j = obj("marketId", m.id, "marketName", m.name);
        if (projections.contains("MARKET_START_TIME")) j.put("marketStartTime", Json.date(m.startTime));
        if (projections.contains("MARKET_DESCRIPTION")) {
            j.put("description", obj("persistenceEnabled", true, "bspMarket", m.bsp, "marketTime", Json.date(m.startTime),
                    "suspendTime", Json.date(m.startTime), "settleTime", Json.date(m.settleTime), "bettingType", "ODDS",
                    "turnInPlayEnabled", m.turnInPlay, "marketType", m.marketType, "regulator", "GIBRALTAR REGULATOR",
                    "marketBaseRate", m.baseRate(), "discountAllowed", true, "wallet", "UK wallet",
                    "rules", "<b>" + m.name + "</b>: " + m.winners + " winner(s); " + e.name + " starting "
                            + Json.date(m.startTime) + (m.turnInPlay ? ", turns in play at the start." : "."),
                    "rulesHasDate", true, "raceType", m.raceType, "priceLadderDescription", obj("type", "CLASSIC")));
        }
        j.put("totalMatched", m.totalMatched());
        boolean desc = projections.contains("RUNNER_DESCRIPTION"), meta = projections.contains("RUNNER_METADATA");
        if (desc || meta) {
            List<Object> runners = new ArrayList<>();
            Market win = m.marketType.equals("PLACE") ? e.markets.get(e.markets.indexOf(m) - 1) : m;
            for (Runner r : m.runners) {
                Runner withMeta = win.runner(r.selectionId);
                runners.add(obj("selectionId", r.selectionId, "runnerName", r.name, "handicap", 0.0,
                        "sortPriority", r.sortPriority, "metadata", meta ? withMeta.metadata : null));
            }
            j.put("runners", runners);
        }
        if (projections.contains("EVENT_TYPE")) j.put("eventType", obj("id", e.type.id, "name", e.type.name));
        if (projections.contains("COMPETITION") && e.competition != null) {
            j.put("competition", obj("id", e.competition.id, "name", e.competition.name));
        }
        if (projections.contains("EVENT")) j.put("event", eventJson(e));
        return j;
    }

    /** listMarketCatalogue's sort; without one the catalogue's own order (its rank) stays. */
    static Comparator<Market> sort(String sort) {
        if (sort == null) return (a, b) -> 0;
        switch (sort) {
            case "FIRST_TO_START": return Comparator.comparing(m -> m.startTime);
            case "LAST_TO_START": return Comparator.comparing((Market m) -> m.startTime).reversed();
            case "MAXIMUM_TRADED": return Comparator.comparingDouble(Market::totalMatched).reversed();
            case "MINIMUM_TRADED": return Comparator.comparingDouble(Market::totalMatched);
            case "MAXIMUM_AVAILABLE": return Comparator.comparingDouble(Market::totalAvailable).reversed();
            case "MINIMUM_AVAILABLE": return Comparator.comparingDouble(Market::totalAvailable);
            default: throw new Json.Fault("INVALID_INPUT_DATA", "unknown sort " + sort);
        }
    }

    /**
     * The navigation menu: ROOT, then EVENT_TYPE; sports with competitions go GROUP (competition),
     * EVENT, MARKET; racing goes EVENT_TYPE, GROUP (country), EVENT (meeting), MARKET.
     */
    Map<String, Object> menu() {
        List<Object> types = new ArrayList<>();
        for (EventType t : eventTypes) {
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (Event e : events) {
                if (e.type != t) continue;
                List<Object> markets = new ArrayList<>();
                for (Market m : e.markets) {
                    if ("CLOSED".equals(m.status)) continue;
                    markets.add(obj("type", "MARKET", "id", m.id, "name", m.name, "exchangeId", "1", "marketType", m.marketType,
                            "marketStartTime", Json.date(m.startTime), "numberOfWinners", m.winners, "children", List.of()));
                }
                String groupId = e.competition != null ? e.competition.id : e.countryCode;
                String groupName = e.competition != null ? e.competition.name : e.countryCode;
                Map<String, Object> group = groups.computeIfAbsent(groupId,
                        k -> obj("type", "GROUP", "id", groupId, "name", groupName, "children", new ArrayList<>()));
                @SuppressWarnings("unchecked") List<Object> children = (List<Object>) group.get("children");
                children.add(obj("type", "EVENT", "id", e.id, "name", e.name, "countryCode", e.countryCode, "children", markets));
            }
            types.add(obj("type", "EVENT_TYPE", "id", t.id, "name", t.name, "children", new ArrayList<>(groups.values())));
        }
        return obj("type", "GROUP", "id", "0", "name", "ROOT", "children", types);
    }
}
