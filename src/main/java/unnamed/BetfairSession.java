/*
 * Keeps static state that screens share and turns the in-play feed's JSON into score items. Each
 * object in the array is read field by field, with defaults for missing parts. One of four item
 * types is then built by event type and status, with helpers that turn score strings into numbers.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvevia.helpers.BODMarketCatalogue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * What the screens share about the exchange session: the market the market view last opened its
 * information for, with its runners' summaries, and the reading of the in-play feed.
 */
public final class BetfairSession {
    /** The market whose information screen is open, set by the market view before it opens it. */
    public static BODMarketCatalogue marketCatalogue;
    /** The runners of that market as the market view summed them up. */
    public static ArrayList runnerSummaries;

    /** Stages of a multi-day cricket match when play has stopped. */
    private static final List CRICKET_BREAKS = Arrays.asList("Stumps", "Lunch", "Tea", "Drinks", "RainDelay", "BadLightDelay", "BadLight");

    /**
     * No instances; everything is static.
     */
    private BetfairSession() {
    }

    /**
     * The events of an in-play feed answer (a JSON array of {eventId, eventTypeId, status,
     * timeElapsed, score{home, away{name, score}}, hasVideo, hasStats}): football events
     * (event type 1) as FootballMatch, cricket (4) as CricketEvent, or CricketTestMatch during a
     * break of play, and the others as PeriodEvent.
     */
    public static List parseEventItems(String json) {
        // Malformed JSON makes the parser throw JsonSyntaxException, and valid JSON that is not an
        // array gives an empty list.
        JsonElement root = JsonParser.parseString(json);
        if (!root.isJsonArray()) {
            // Collections.EMPTY_LIST is immutable, so callers cannot add to the result in this
            // case.
            return Collections.EMPTY_LIST;
        }
        JsonArray array = root.getAsJsonArray();
        ArrayList items = new ArrayList(array.size());
        for (JsonElement element : array) {
            if (!element.isJsonObject()) {
                // Elements that are not objects, such as nulls or numbers, are skipped.
                continue;
            }
            JsonObject o = element.getAsJsonObject();
            long eventId = longOf(o, "eventId");
            long eventTypeId = longOf(o, "eventTypeId");
            String status = stringOf(o, "status");
            // A missing or null timeElapsed counts as 0, and a value beyond int range is cut by
            // the cast.
            int timeElapsed = (int) longOf(o, "timeElapsed");
            // A missing flag is false, but a JSON null flag makes getAsBoolean throw.
            boolean hasVideo = o.has("hasVideo") && o.get("hasVideo").getAsBoolean();
            boolean hasStats = o.has("hasStats") && o.get("hasStats").getAsBoolean();
            // Score parts that are missing or are not objects become null, and the names and
            // scores below then fall back to empty names and "0".
            JsonObject score = o.has("score") && o.get("score").isJsonObject() ? o.getAsJsonObject("score") : null;
            JsonObject home = score != null && score.has("home") && score.get("home").isJsonObject() ? score.getAsJsonObject("home") : null;
            JsonObject away = score != null && score.has("away") && score.get("away").isJsonObject() ? score.getAsJsonObject("away") : null;
            String homeName = home != null && stringOf(home, "name") != null ? stringOf(home, "name") : "";
            String awayName = away != null && stringOf(away, "name") != null ? stringOf(away, "name") : "";
            // Before the first score the sides stand at nothing each.
            String homeScore = home != null && stringOf(home, "score") != null ? stringOf(home, "score") : "0";
            String awayScore = away != null && stringOf(away, "score") != null ? stringOf(away, "score") : "0";
            // Football is checked first, so event type 1 never reaches the cricket branches. For
            // example, cricket in a break with timeElapsed 1500 becomes a CricketTestMatch on day
            // 1500 / 1440 + 1 = 2. Cricket outside a break, including a null status, goes to the
            // innings branch.
            if (eventTypeId == 1) {
                ScorePair pair = new ScorePair(teamScore(homeName, homeScore, home), teamScore(awayName, awayScore, away));
                items.add(new FootballMatch(eventId, eventTypeId, status, timeElapsed, pair, hasVideo, hasStats));
            } else if (eventTypeId == 4 && CRICKET_BREAKS.contains(status)) {
                // The day of the match follows from the minutes since the start.
                items.add(new CricketTestMatch(eventId, eventTypeId, status, timeElapsed, new ScorePair(homeName, awayName),
                        hasVideo, hasStats, timeElapsed / (24 * 60) + 1, "TEST"));
            } else if (eventTypeId == 4) {
                ScorePair pair = new ScorePair(innings(homeName, homeScore), innings(awayName, awayScore));
                items.add(new CricketEvent(eventId, eventTypeId, status, timeElapsed, pair, hasVideo, hasStats));
            } else {
                // All other event types keep points per period; the event's own period field is
                // passed through and may be null.
                ScorePair pair = new ScorePair(periodScore(homeName, homeScore, home), periodScore(awayName, awayScore, away));
                items.add(new PeriodEvent(eventId, eventTypeId, status, timeElapsed, pair, hasVideo, hasStats, stringOf(o, "period")));
            }
        }
        return items;
    }

    /**
     * A football side; its half-time score, cards and corners where the feed gives them
     * (halfTimeScore, numberOfYellowCards, numberOfRedCards, numberOfCorners).
     */
    private static TeamScore teamScore(String name, String score, JsonObject side) {
        // The side's score string is stripped to digits, so a missing score counts as 0.
        TeamScore team = new TeamScore(name, toInt(score));
        if (side != null) {
            // Each extra field that is missing or null stays 0.
            team.halfTimeGoals = toInt(side, "halfTimeScore");
            team.yellowCards = toInt(side, "numberOfYellowCards");
            team.redCards = toInt(side, "numberOfRedCards");
            team.corners = toInt(side, "numberOfCorners");
        }
        return team;
    }

    /** A side scored in points; the points of each period where the feed gives them (periods). */
    private static PeriodScore periodScore(String name, String score, JsonObject side) {
        PeriodScore periodScore = new PeriodScore(name, toInt(score));
        // Periods stay as PeriodScore set them unless the side has a periods array.
        if (side != null && side.has("periods") && side.get("periods").isJsonArray()) {
            List periods = new ArrayList();
            for (JsonElement period : side.getAsJsonArray("periods")) {
                // Each period is read as a string and stripped to digits; a null or nested entry
                // makes getAsString throw.
                periods.add(toInt(period.getAsString()));
            }
            periodScore.periods = periods;
        }
        return periodScore;
    }

    private static int toInt(JsonObject o, String name) {
        String value = stringOf(o, name);
        return value == null ? 0 : toInt(value);
    }

    /**
     * A cricket side from its score as runs/wickets, e.g. "245/6", or "245/6d" when it declared; a
     * missing wickets part counts as all out, except the bare "0" of a side yet to bat.
     */
    private static CricketInnings innings(String name, String score) {
        // Splits on a slash or a dash: "245/6d" gives "245" and "6d", which become 245 runs and 6
        // wickets, and the trailing d marks a declaration.
        String[] parts = score.split("[/-]");
        int runs = toInt(parts[0]);
        // With no wickets part, "180" counts as 180 all out (10 wickets), but "0" counts as 0 for
        // 0.
        int wickets = parts.length > 1 ? toInt(parts[1]) : "0".equals(score) ? 0 : 10;
        return new CricketInnings(name, runs, wickets, Collections.EMPTY_LIST, score.endsWith("d"));
    }

    private static int toInt(String value) {
        // Drops every non-digit, so "-3" reads as 3 and "1,200" as 1200. More digits than an int
        // can hold throw NumberFormatException.
        String digits = value.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static long longOf(JsonObject o, String name) {
        JsonElement e = o.get(name);
        // getAsLong also reads numeric strings, and a non-numeric value throws
        // NumberFormatException.
        return e == null || e.isJsonNull() ? 0L : e.getAsLong();
    }

    private static String stringOf(JsonObject o, String name) {
        JsonElement e = o.get(name);
        // Numbers and booleans come back as their text.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
