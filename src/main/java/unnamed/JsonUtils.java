/*
 * Static helpers used across the app: parsing a set score from JSON, null-tolerant list add and
 * remove, and reading a stream into one string. Others map a single-bit flag to its bit index, log
 * to Crashlytics and build a TreeSet. The only shared state is the cached Crashlytics instance.
 */
package unnamed;

import com.selvevia.SelveVia;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the app's JSON, streams, lists and logs. The parts of library internals the libraries
 * used here do not have (androidx.window's sidecar version parser, the coroutines' undispatched
 * start) are left out.
 */
public abstract class JsonUtils {

    /**
     * games and sets are read from string fields, so "3" parses to 3, while a missing or
     * non-numeric value such as "3a" gives 0. gameSequence is copied in order when present. The
     * SetScore is built from games, sets, that sequence and the serving flag.
     */
    public static SetScore parseSetScore(final JSONObject jSetScore) throws JSONException {
        final String setScoreString = jSetScore.optString("score", "0");
        int games = 0;
        try {
            games = Integer.parseInt(jSetScore.optString("games", "0"));
        } catch (final NumberFormatException e) {
            // keeps 0
        }
        int sets = 0;
        try {
            sets = Integer.parseInt(jSetScore.optString("sets", "0"));
        } catch (final NumberFormatException e) {
            // keeps 0
        }
        final boolean isServing = jSetScore.optBoolean("isServing", false);
        final boolean highlight = jSetScore.optBoolean("highlight", false);
        final int serviceBreaks = jSetScore.optInt("serviceBreaks", 0);
        final ArrayList<String> gameSequence = new ArrayList<>();
        if (jSetScore.has("gameSequence")) {
            JSONArray jGameSequence = jSetScore.getJSONArray("gameSequence");
            for (int i = 0; i < jGameSequence.length(); i++) {
                gameSequence.add(jGameSequence.getString(i));
            }
        }
        return new SetScore(games, sets, gameSequence, isServing);
    }

    /**
     * Adds item only if no equal element is already present, creating a new list when given null.
     * Callers must keep the returned list.
     */
    public static ArrayList addUnique(final Object item, final ArrayList list) {
        ArrayList items = list != null ? list : new ArrayList();
        if (!items.contains(item)) {
            items.add(item);
        }
        return items;
    }

    /**
     * readLine strips line endings and they are not added back, so "a\nb" comes back as "ab". A
     * null stream gives the empty string.
     */
    public static String readStream(final InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        final StringBuilder builder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        return builder.toString();
    }

    /**
     * Returns the position of a single set bit from 0 to 9, e.g. 0x10 gives 4. Any other value,
     * including 0 or a combination such as 0x3, is logged and returns 0, the same as 0x1.
     */
    public static int log2Index(final int bits) {
        switch (bits) {
            case 0x00000001:
                return 0;
            case 0x00000002:
                return 1;
            case 0x00000004:
                return 2;
            case 0x00000008:
                return 3;
            case 0x00000010:
                return 4;
            case 0x00000020:
                return 5;
            case 0x00000040:
                return 6;
            case 0x00000080:
                return 7;
            case 0x00000100:
                return 8;
            case 0x00000200:
                return 9;
            default:
                ErrorLog.log("type needs to be >= FIRST and <= LAST, type=" + bits);
                return 0;
        }
    }

    /**
     * Removes the first equal element and returns null once the list is empty, so null stands for
     * both no list and an empty list.
     */
    public static ArrayList removeFromList(final Object item, final ArrayList list) {
        if (list != null) {
            list.remove(item);
            if (list.isEmpty()) {
                return null;
            }
        }
        return list;
    }

    /**
     * Caches the instance in SelveVia.crashlytics on first use.
     */
    public static void logToCrashlytics(final String msg) {
        FirebaseCrashlytics firebaseCrashlytics = SelveVia.crashlytics;
        if (firebaseCrashlytics == null) {
            firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            SelveVia.crashlytics = firebaseCrashlytics;
        }
        if (firebaseCrashlytics != null) {
            firebaseCrashlytics.log(msg);
        }
    }

    /**
     * Elements must be mutually comparable. Duplicates collapse and the set iterates in natural
     * order, e.g. (3, 1, 3) gives [1, 3].
     */
    public static TreeSet treeSetOf(final Object ... elements) {
        final TreeSet result = new TreeSet();
        for (Object element : elements) {
            result.add(element);
        }
        return result;
    }
}
