/*
 * Holds the fixed heading data of one list group and a replaceable item list, which subclasses
 * turn into heading text through buildSummary.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;

import java.util.Collections;
import java.util.List;

/**
 * One group of an expandable bets list: its heading name, an optional second line, the event
 * type whose icon the heading shows (0 for none) and the bets or records it holds. Subclasses
 * build the heading text from these.
 */
public abstract class BetGroup {
    public final Context context;
    public final String name;
    public final String label;
    public final long eventTypeId;
    /** Never null: empty until setItems is called. */
    public List items = Collections.emptyList();

    public BetGroup(Context context, String name, String label, long eventTypeId) {
        this.context = context;
        this.name = name;
        this.label = label;
        this.eventTypeId = eventTypeId;
    }

    public final void setItems(List items) {
        // Stores the given list itself, not a copy, so later changes to that list show in the
        // group; passing null leaves items null.
        this.items = items;
    }

    /** The heading; an index above 0 numbers the heading's name. */
    public abstract SpannableStringBuilder buildSummary(int index);
}
