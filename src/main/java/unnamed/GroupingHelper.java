/*
 * groupEvents builds the folded form of a tree level, and collectGroup later reads the folded
 * events back from a filter. groupEvents keys each event by its normalized, lower-cased name and
 * its open day. It keeps the first event of each key, in input order, and records the rest against
 * that first event's id. collectGroup matches an event id in the filter's idArray and returns the
 * rangeList entry at the same index, so both lists must stay aligned.
 */
package unnamed;

import com.selvevia.helpers.BODEventResult;
import com.selvevia.helpers.BODMarketFilter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Folds the events of a tree level that are one fixture listed more than once (same name, same
 * day) into the first of them: the level lists that one, and opening it lists the others before
 * its markets. The folded events travel down the tree in the level's filter: the others of each
 * fixture (rangeList) under the id of the event they were folded into (idArray).
 */
public final class GroupingHelper {
    /** The events left to list. */
    public final ArrayList events;
    /** Per folded fixture, the other events; same order as ids. */
    public final ArrayList keys;
    /** The events the fixtures were folded into. */
    public final long[] ids;

    public GroupingHelper(ArrayList events, ArrayList keys, long[] ids) {
        this.events = events;
        this.keys = keys;
        this.ids = ids;
    }

    /** Folding applies to every level that has a filter. */
    public static boolean isEnabled(BODMarketFilter filter) {
        return filter != null;
    }

    /** An event with at most one market opens straight onto it, so nothing is listed before it. */
    public static boolean isSingleMarket(BODEventResult eventResult) {
        return eventResult.marketCount <= 1;
    }

    public static GroupingHelper groupEvents(ArrayList events) {
        // LinkedHashMap keeps fixtures in the order their first event appears, so the listed
        // events keep the input order.
        Map<String, List<BODEventResult>> fixtures = new LinkedHashMap<>();
        for (Object item : events) {
            BODEventResult result = (BODEventResult) item;
            // Events without an open date share one day part, so undated events with the same name
            // fold together.
            String day = result.event.openDate != null ? result.event.openDate.toLocalDate().toString() : "";
            // Two events whose names match after normalizing and lower-casing fold when they fall
            // on the same day; the same name on different days stays apart.
            String key = FormatUtils.normalizeName(result.event.name).toLowerCase() + "|" + day;
            fixtures.computeIfAbsent(key, k -> new ArrayList<>()).add(result);
        }
        ArrayList listed = new ArrayList(fixtures.size());
        ArrayList others = new ArrayList();
        List<Long> ids = new ArrayList<>();
        for (List<BODEventResult> fixture : fixtures.values()) {
            BODEventResult first = fixture.get(0);
            listed.add(first);
            // Only fixtures with more than one event get an entry, so others and ids grow together
            // and stay index-aligned.
            if (fixture.size() > 1) {
                others.add(new ArrayList<>(fixture.subList(1, fixture.size())));
                ids.add(first.event.id);
            }
        }
        // Unboxed into a primitive array in the same order as others.
        long[] idArray = new long[ids.size()];
        for (int i = 0; i < idArray.length; i++) {
            idArray[i] = ids.get(i);
        }
        return new GroupingHelper(listed, others, idArray);
    }

    /** The events folded into this event, or none. */
    public static ArrayList collectGroup(BODMarketFilter filter, long eventId) {
        if (filter.idArray != null && filter.rangeList != null) {
            // Both bounds are checked, so lists of unequal length stop at the shorter one; the
            // first matching id wins.
            for (int i = 0; i < filter.idArray.length && i < filter.rangeList.size(); i++) {
                if (filter.idArray[i] == eventId) {
                    // The result is a copy, so the caller can change it without altering the
                    // filter's list.
                    return new ArrayList((List) filter.rangeList.get(i));
                }
            }
        }
        // A filter without folding data, or an event nothing was folded into, gives an empty list,
        // never null.
        return new ArrayList();
    }
}
