// Part of the stand-in for the exchange's servers (see ExchangeStandIn): small JSON, date and money helpers.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Small helpers of the exchange stand-in: reading request JSON, building answers, dates, money. */
final class Json {

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .withZone(ZoneOffset.UTC);

    private Json() {
    }

    /** An ordered object from name/value pairs; null values are left out, as the exchange does. */
    static Map<String, Object> obj(Object... nameValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) {
            if (nameValues[i + 1] != null) m.put((String) nameValues[i], nameValues[i + 1]);
        }
        return m;
    }

    static JsonObject child(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Double num(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsDouble();
    }

    static int integer(JsonObject o, String name, int absent) {
        Double d = num(o, name);
        return d == null ? absent : d.intValue();
    }

    static Boolean bool(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsBoolean();
    }

    /** A list of strings (numbers are taken as their text), or null when the field is absent. */
    static List<String> strs(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        if (e == null || e.isJsonNull()) return null;
        List<String> out = new ArrayList<>();
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        } else {
            out.add(e.getAsString());
        }
        return out;
    }

    static JsonArray arr(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String date(Instant t) {
        return t == null ? null : ISO.format(t);
    }

    /** Reads a date the way clients send it: an ISO instant, with or without offset, or epoch millis. */
    static Instant parseDate(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return Instant.ofEpochMilli(e.getAsLong());
        String s = e.getAsString().trim();
        if (s.isEmpty()) return null;
        try {
            return OffsetDateTime.parse(s).toInstant();
        } catch (RuntimeException notOffset) {
            return LocalDateTime.parse(s.endsWith("Z") ? s.substring(0, s.length() - 1) : s).toInstant(ZoneOffset.UTC);
        }
    }

    /** True when t lies in the {from,to} range object named name; an absent range or bound matches. */
    static boolean inRange(JsonObject o, String name, Instant t) {
        JsonObject range = child(o, name);
        if (range == null) return true;
        Instant from = parseDate(range.get("from"));
        Instant to = parseDate(range.get("to"));
        if (t == null) return from == null && to == null;
        return (from == null || !t.isBefore(from)) && (to == null || !t.isAfter(to));
    }

    static double r2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    /** Thrown to answer a call with the exchange's fault JSON. */
    static final class Fault extends RuntimeException {
        final int httpStatus;
        final String errorCode;

        Fault(int httpStatus, String errorCode, String details) {
            super(details);
            this.httpStatus = httpStatus;
            this.errorCode = errorCode;
        }

        Fault(String errorCode, String details) {
            this(400, errorCode, details);
        }
    }
}
