// Part of the stand-in for the exchange's servers (see ExchangeStandIn): soccer, tennis and race states worked out from each event's start time.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import standin.Catalogue.Event;
import standin.Catalogue.Market;

import static standin.Json.obj;

/**
 * Scores of the catalogue's events, worked out from each event's start time and a random stream
 * seeded by its id, so every call sees the same match unfold: soccer goals by the minute, tennis
 * points every 40 seconds, and the race states around each race's start.
 */
final class Scores {

    private static final int POINT_SECONDS = 40;
    private final Catalogue catalogue;

    Scores(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    private Event event(String id) {
        for (Event e : catalogue.events) if (e.id.equals(id)) return e;
        return null;
    }

    private static boolean racing(Event e) {
        return "7".equals(e.type.id) || "4339".equals(e.type.id);
    }

    private static String clock(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** One update of an event's score: its sequence number, kind, time and the values it shows. */
    private static final class Update {
        final int sequence;
        final String type;
        final long secondsIn;
        final Map<String, String> values;

        Update(int sequence, String type, long secondsIn, Map<String, String> values) {
            this.sequence = sequence;
            this.type = type;
            this.secondsIn = secondsIn;
            this.values = values;
        }
    }

    /** Every update of the event up to now; empty before the start and for races. */
    private List<Update> updates(Event e, Instant now) {
        List<Update> out = new ArrayList<>();
        long elapsed = Duration.between(e.openDate, now).getSeconds();
        if (elapsed < 0 || racing(e)) return out;
        Random rnd = new Random(Long.parseLong(e.id));
        List<Catalogue.Runner> sides = e.markets.get(0).runners;
        if ("1".equals(e.type.id)) {
            int[] score = new int[2];
            out.add(new Update(1, "kickoff", 0, soccer(sides, score, 0)));
            for (int minute = 1; minute <= 90 && minute * 60L <= elapsed; minute++) {
                if (rnd.nextDouble() < 0.028) {
                    score[rnd.nextBoolean() ? 0 : 1]++;
                    out.add(new Update(out.size() + 1, "goal", minute * 60L, soccer(sides, score, minute)));
                }
            }
            if (elapsed >= 95 * 60) out.add(new Update(out.size() + 1, "fulltime", 95 * 60, soccer(sides, score, 90)));
            return out;
        }
        // tennis, best of three sets, tie-break at six all
        int[] points = new int[2], games = new int[2], sets = new int[2];
        StringBuilder[] setScores = {new StringBuilder(), new StringBuilder()};
        int server = 0;
        for (int n = 1; (long) n * POINT_SECONDS <= elapsed && sets[0] < 2 && sets[1] < 2; n++) {
            int w = rnd.nextDouble() < 0.62 ? server : 1 - server;
            String stroke = w == server && rnd.nextInt(8) == 0 ? "ace" : w != server && rnd.nextInt(20) == 0 ? "doublefault" : "";
            points[w]++;
            boolean tieBreak = games[0] == 6 && games[1] == 6;
            if (points[w] >= (tieBreak ? 7 : 4) && points[w] - points[1 - w] >= 2) {
                points[0] = points[1] = 0;
                games[w]++;
                server = 1 - server;
                if ((games[w] >= 6 && games[w] - games[1 - w] >= 2) || games[w] == 7) {
                    for (int p = 0; p < 2; p++) setScores[p].append(games[p]).append(',');
                    games[0] = games[1] = 0;
                    sets[w]++;
                }
            }
            boolean finished = sets[0] == 2 || sets[1] == 2;
            Map<String, String> v = new LinkedHashMap<>();
            v.put("player1", Long.toString(sides.get(0).selectionId));
            v.put("player2", Long.toString(sides.get(1).selectionId));
            for (int p = 0; p < 2; p++) {
                String key = "player" + (p + 1);
                v.put(key + "PointsWon", tieBreak || finished ? Integer.toString(points[p]) : gamePoints(points[p], points[1 - p]));
                String done = setScores[p].toString();
                v.put(key + "SetScores", finished ? done.substring(0, done.length() - 1) : done + games[p]);
                v.put(key + "SetsWon", Integer.toString(sets[p]));
            }
            v.put("server", Integer.toString(server + 1));
            v.put("strokeType", stroke);
            v.put("eventTypeStatus", finished ? "finished" : "inPlay");
            out.add(new Update(n, finished ? "matchwon" : "pointwon", (long) n * POINT_SECONDS, v));
        }
        return out;
    }

    private static Map<String, String> soccer(List<Catalogue.Runner> sides, int[] score, int minute) {
        Map<String, String> v = new LinkedHashMap<>();
        v.put("homeTeam", sides.get(0).name);
        v.put("awayTeam", sides.get(1).name);
        v.put("homeScore", Integer.toString(score[0]));
        v.put("awayScore", Integer.toString(score[1]));
        v.put("timeElapsed", Integer.toString(minute));
        return v;
    }

    private static String gamePoints(int mine, int theirs) {
        if (mine >= 3 && theirs >= 3) return mine > theirs ? "AD" : "40";
        return new String[]{"0", "15", "30", "40"}[Math.min(mine, 3)];
    }

    private static Map<String, Object> context(Event e, Update u) {
        return obj("updateSequence", u.sequence, "updateType", u.type,
                "lastUpdated", Json.date(e.openDate.plusSeconds(u.secondsIn)), "eventTime", clock(u.secondsIn));
    }

    private static String eventStatus(List<Update> ups) {
        if (ups.isEmpty()) return "NOT_STARTED";
        String last = ups.get(ups.size() - 1).type;
        return "fulltime".equals(last) || "matchwon".equals(last) ? "COMPLETE" : "IN_PLAY";
    }

    /** listScores: the latest state of each event asked for, unless the caller already has it. */
    List<Object> listScores(Iterable<JsonElement> updateKeys, Instant now) {
        return perKey(updateKeys, now, false);
    }

    /** listIncidents: every update after the last one the caller processed (at most 50). */
    List<Object> listIncidents(Iterable<JsonElement> updateKeys, Instant now) {
        return perKey(updateKeys, now, true);
    }

    private List<Object> perKey(Iterable<JsonElement> updateKeys, Instant now, boolean incidents) {
        List<Object> out = new ArrayList<>();
        for (JsonElement k : updateKeys) {
            JsonObject key = k.getAsJsonObject();
            String id = Json.str(key, "eventId");
            String seen = Json.str(key, "lastUpdateSequenceProcessed");
            long last = seen == null || seen.isEmpty() ? 0 : Long.parseLong(seen);
            Event e = event(id);
            List<Update> ups = e == null ? List.of() : updates(e, now);
            if (ups.isEmpty()) {
                out.add(obj("eventId", id, "eventTypeId", e == null ? null : e.type.id, "responseCode", "NO_LIVE_DATA_AVAILABLE"));
                continue;
            }
            Update latest = ups.get(ups.size() - 1);
            String code = latest.sequence <= last ? "NO_NEW_UPDATES" : "OK";
            Map<String, Object> item = obj("eventId", e.id, "eventTypeId", e.type.id, "eventStatus", eventStatus(ups), "responseCode", code);
            if (incidents) {
                Map<String, Object> byNumber = new LinkedHashMap<>();
                for (Update u : ups.subList(Math.max(0, ups.size() - 50), ups.size())) {
                    if (u.sequence > last) byNumber.put(Integer.toString(u.sequence), obj("updateContext", context(e, u), "values", u.values));
                }
                item.put("incidents", byNumber);
            } else if ("OK".equals(code)) {
                item.put("updateContext", context(e, latest));
                item.put("values", latest.values);
            }
            out.add(item);
        }
        return out;
    }

    private static final String[] HORSE_STATES = {"DORMANT", "PARADING", "GOINGDOWN", "UNDERORDERS", "OFF", "FINISHED"};
    private static final long[] HORSE_FROM = {Long.MIN_VALUE, -1200, -600, -180, 0, 240};
    private static final String[] DOG_STATES = {"DORMANT", "PARADING", "GOINGINTRAPS", "HARERUNNING", "OFF", "FINISHED"};
    private static final long[] DOG_FROM = {Long.MIN_VALUE, -300, -60, -10, 0, 40};

    /** listRaceDetails: the state of each race of the meetings or races asked for. */
    List<Object> raceDetails(List<String> meetingIds, List<String> raceIds, Instant now) {
        List<Object> out = new ArrayList<>();
        List<String> found = new ArrayList<>();
        DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HHmm").withZone(ZoneOffset.UTC);
        for (Event e : catalogue.events) {
            if (!racing(e)) continue;
            for (Market m : e.markets) {
                if (!"WIN".equals(m.marketType)) continue;
                String raceId = e.id + "." + hhmm.format(m.startTime);
                boolean asked = (meetingIds != null && meetingIds.contains(e.id)) || (raceIds != null && raceIds.contains(raceId));
                if (!asked) continue;
                found.add(raceId);
                found.add(e.id);
                boolean dogs = "4339".equals(e.type.id);
                String[] states = dogs ? DOG_STATES : HORSE_STATES;
                long[] from = dogs ? DOG_FROM : HORSE_FROM;
                long t = Duration.between(m.startTime, now).getSeconds();
                int i = 0;
                while (i + 1 < from.length && t >= from[i + 1]) i++;
                String state = states[i];
                Instant changed = i == 0 ? catalogue.created : m.startTime.plusSeconds(from[i]);
                if ("CLOSED".equals(m.status)) {
                    state = "RESULT";
                    i = states.length;
                    changed = m.settleTime;
                }
                out.add(obj("responseCode", "OK", "meetingId", e.id, "raceId", raceId, "raceStatus", state,
                        "lastUpdated", Json.date(changed), "sequence", Integer.toString(i)));
            }
        }
        for (List<String> asked : java.util.Arrays.asList(meetingIds, raceIds)) {
            if (asked == null) continue;
            for (String id : asked) {
                if (!found.contains(id)) out.add(obj("responseCode", "NO_LIVE_DATA_AVAILABLE", asked == raceIds ? "raceId" : "meetingId", id));
            }
        }
        return out;
    }

    /** The in-play feed (scoresAndBroadcast): per known event its state, score and whether video and stats exist. */
    List<Object> feed(List<String> eventIds, Instant now) {
        List<Object> out = new ArrayList<>();
        for (String id : eventIds) {
            Event e = event(id.trim());
            if (e == null) continue;
            List<Update> ups = updates(e, now);
            String status = racing(e) ? (now.isBefore(e.openDate) ? "NOT_STARTED" : "IN_PLAY") : eventStatus(ups);
            Map<String, Object> item = obj("eventId", Long.parseLong(e.id), "eventTypeId", Long.parseLong(e.type.id),
                    "status", status, "timeElapsed", Math.max(0, Duration.between(e.openDate, now).toMinutes()));
            if (!ups.isEmpty()) {
                Map<String, String> v = ups.get(ups.size() - 1).values;
                boolean soccer = "1".equals(e.type.id);
                List<Catalogue.Runner> sides = e.markets.get(0).runners;
                item.put("score", obj("home", obj("name", sides.get(0).name, "score", soccer ? v.get("homeScore") : v.get("player1SetsWon")),
                        "away", obj("name", sides.get(1).name, "score", soccer ? v.get("awayScore") : v.get("player2SetsWon"))));
            }
            item.put("hasVideo", racing(e) || ("1".equals(e.type.id) && "IN_PLAY".equals(status)));
            item.put("hasStats", !racing(e));
            out.add(item);
        }
        return out;
    }
}
