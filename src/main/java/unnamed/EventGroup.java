/*
 * The constructor copies the markets, sums totalMatched over them, and builds the heading from the
 * first catalogue only. keyOf gives the key the markets are grouped by, so every catalogue in a
 * group shares the first one's event or market name.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.selvevia.R;
import com.selvevia.helpers.BODMarketCatalogue;

import java.util.ArrayList;
import java.util.List;

/**
 * The markets of one event in the grouped markets list (EventsTreeFragment): the event's name with
 * its country and the number of markets as the heading, the markets in the order given, and what
 * the racing lists mark them by (places paid, the user's orders).
 */
public final class EventGroup {
    public final ArrayList<BODMarketCatalogue> catalogues;
    public final CharSequence title;
    public final MarketStats stats;
    public final Double totalMatched;

    public EventGroup(Context context, List catalogues, MarketStats stats) {
        // The copy keeps later changes to the caller's list out of the group. The list must not be
        // empty, or get(0) below throws.
        this.catalogues = new ArrayList<>(catalogues);
        this.stats = stats;
        double matched = 0.0;
        for (BODMarketCatalogue catalogue : this.catalogues) {
            // For example, markets with 100.5 and 50.0 matched give 150.5.
            matched += catalogue.totalMatched;
        }
        this.totalMatched = matched;
        BODMarketCatalogue first = this.catalogues.get(0);
        SpannableStringBuilder heading = new SpannableStringBuilder();
        String country = first.event != null ? first.event.countryCode : null;
        // Only a two-letter code gets a flag, followed by a space.
        if (country != null && country.length() == 2) {
            heading.append(FormatUtils.countryFlags(country)).append(' ');
        }
        // Without an event, the first market's name heads the group.
        heading.append(first.event != null ? first.event.name : first.marketName);
        int count = this.catalogues.size();
        // The second line is set at 0.75 relative size and holds the plural count; 3 selects the
        // plural form for 3.
        heading.append("\n").append(FormatUtils.relativeSize(0.75f,
                context.getResources().getQuantityString(R.plurals.markets_plural, count, count)));
        this.title = heading;
    }

    /** The group a market belongs in: its event, or the market itself when it has none. */
    public static Object keyOf(BODMarketCatalogue catalogue) {
        // Both keys are boxed to Object, so event ids and market names can sit in one map. A
        // market without an event forms its own group, unless another market has the same name.
        return catalogue.event != null ? (Object) catalogue.event.id : (Object) catalogue.marketName;
    }
}
