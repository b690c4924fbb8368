/*
 * A process-wide in-memory store for event lists and market catalogues that are passed between
 * screens by key. save and its aliases file a list under a new random key. load and its aliases
 * read that list back, and get looks in both maps. Every map is synchronized, so any thread can
 * read or write it. Nothing here ever removes a list.
 */
package unnamed;

import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODMarketFilter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Hands lists and markets from one screen to the next in memory, under a key that goes into the
 * intent or the arguments, since the lists are too large for a Bundle. An entry stays until the
 * process ends, so a recreated screen finds it again under the key it saved.
 */
public final class CatalogueStore {

    private CatalogueStore() {
    }

    /** Lists stored by the save/store/encode/stash/of calls. */
    private static final Map<String, EventList> lists = Collections.synchronizedMap(new HashMap<>());

    /** Markets, put and taken by their callers under their own keys. */
    public static final Map catalogues = Collections.synchronizedMap(new HashMap());

    /** Places-paid sorts for the events tree, taken once under their key. */
    public static final Map placesPaidSorts = Collections.synchronizedMap(new HashMap());

    /** Stores the list with its filter and gives the key to fetch them with. */
    public static String save(List items, BODMarketFilter filter) {
        // A random UUID gives each save its own key, so two saves of the same list never overwrite
        // each other.
        String key = UUID.randomUUID().toString();
        lists.put(key, new EventList(items, filter));
        return key;
    }

    /**
     * store, encode, stash and of all just call save; use any of them, and the key works with
     * every load alias.
     */
    public static String store(List items, BODMarketFilter filter) {
        return save(items, filter);
    }

    public static String encode(List items, BODMarketFilter filter) {
        return save(items, filter);
    }

    public static String stash(List items, BODMarketFilter filter) {
        return save(items, filter);
    }

    public static String of(List items, BODMarketFilter filter) {
        return save(items, filter);
    }

    /** The list stored under the key; null for none (or a null key). */
    public static EventList load(String key) {
        // A null key returns null without touching the map.
        return key == null ? null : lists.get(key);
    }

    public static EventList restore(String key) {
        return load(key);
    }

    public static EventList decode(String key) {
        return load(key);
    }

    public static EventList getPayload(String key) {
        return load(key);
    }

    /** The market put under the key; null for none. */
    public static BODMarketCatalogue getCatalogue(String key) {
        return key == null ? null : (BODMarketCatalogue) catalogues.get(key);
    }

    /** What is stored under the key, a list or a market, as the caller's type; null for none. */
    public static <T> T get(String key) {
        if (key == null) {
            return null;
        }
        // The list map is checked first, so if a key exists in both maps the list wins.
        Object value = lists.get(key);
        // The cast is unchecked. If the caller asks for the wrong type, the ClassCastException
        // appears at the caller's assignment, not here.
        return (T) (value != null ? value : catalogues.get(key));
    }
}
