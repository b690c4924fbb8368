package unnamed;

import com.selvevia.SelveVia;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Objects;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils {

    /**
     * Unparseable "games" or "sets" values fall back to 0. The "score", "highlight" and
     * "serviceBreaks" values are read but never passed on.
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
        // Without a "gameSequence" key the list stays empty. Once the key is present, a non-array
        // value or a non-string element throws JSONException.
        if (jSetScore.has("gameSequence")) {
            JSONArray jGameSequence = jSetScore.getJSONArray("gameSequence");
            for (int i = 0; i < jGameSequence.length(); i++) {
                gameSequence.add(jGameSequence.getString(i));
            }
        }
        return new SetScore(games, sets, gameSequence, isServing);
    }

    /**
     * A null list is replaced by a new one, so the caller must keep the returned list. Duplicates
     * by equals are not added.
     */
    public static ArrayList addUnique(final Object obj, final ArrayList list) {
        ArrayList items = list != null ? list : new ArrayList();
        if (!items.contains(obj)) {
            items.add(obj);
        }
        return items;
    }

    /**
     * Line terminators are dropped, so "a\nb" comes back as "ab". A null stream gives an empty
     * string.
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
     * Maps a single-bit flag from 0x1 to 0x200 to its bit position, so 0x10 gives 4. Any other
     * value is logged and gives 0, the same as 0x1.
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
     * Returns null once the list becomes empty, so callers treat null and empty alike.
     */
    public static ArrayList removeFromList(final Object obj, final ArrayList list) {
        if (list != null) {
            list.remove(obj);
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

    public static AppVersion parseVersion(final String version) {
        if (version == null || StringSearch.isBlank(version)) {
            return null;
        }
        // Minor and patch are both required, so "1.2" does not match and gives null. "1.2.3-beta"
        // gives 1, 2, 3 and "beta". With no suffix the type is "".
        final Matcher matcher = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?").matcher(version);
        if (matcher.matches()) {
            final Integer major = matcher.group(1) == null ? null : Integer.parseInt(matcher.group(1));
            if (major != null) {
                final Integer minor = matcher.group(2) == null ? null : Integer.parseInt(matcher.group(2));
                if (minor != null) {
                    final Integer patch = matcher.group(3) == null ? null : Integer.parseInt(matcher.group(3));
                    if (patch != null) {
                        final String type = matcher.group(4) != null ? matcher.group(4) : "";
                        return new AppVersion(major, minor, patch, Objects.requireNonNull(type));
                    }
                }
            }
        }
        return null;
    }

    public static TreeSet treeSetOf(final Object ... elements) {
        final TreeSet result = new TreeSet();
        for (Object element : elements) {
            result.add(element);
        }
        return result;
    }

    // Runs the block directly; returns its unboxed result, or the suspension marker while children are pending.
    public static final Object startUndispatchedOrReturn(final ScopedCoroutine coroutine, final ScopedCoroutine receiver, final BiInvokable block) {
        Object result;
        try {
            TypeChecks.beforeCheckcastToArity(2, block);
            result = block.invoke(receiver, coroutine);
        } catch (Throwable e) {
            result = new FailedState(false, e);
        }
        Object returned = SuspendState.COROUTINE_SUSPENDED;
        if (result != returned) {
            final Object state = coroutine.makeCompletingOnce(result);
            if (state != JobStates.COMPLETING_WAITING_CHILDREN) {
                if (state instanceof FailedState) {
                    throw sneakyThrow(((FailedState) state).cause);
                }
                returned = JobStates.unboxState(state);
            }
        }
        return returned;
    }

    /**
     * Rethrows a checked throwable without declaring it, because the generic cast is erased.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
