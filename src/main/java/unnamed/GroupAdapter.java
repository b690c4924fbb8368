/*
 * Feeds an expandable list from EventGroup items. Groups come from groups, and children come from
 * each group's catalogues. The group's stats add place counts and the user's order counts, keyed
 * by market id. Recycled views are reused, so each child bind resets what it shows. The adapter
 * never notifies the list itself, so a change to groups needs notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.selvevia.R;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.ui.controls.EllipsizedMarketMaterialButton;

import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.List;

/**
 * The grouped markets list of the events tree (EventsTreeFragment): one group per event, one market
 * button per market (start time, name, places paid, the user's orders, amount matched); a market
 * button opens the market. categoryId is the list's racing category (7 horses, 4339 greyhounds).
 */
public final class GroupAdapter extends BaseExpandableListAdapter {
    public final Context context;
    public final long categoryId;
    public final EventsTreeFragment fragment;
    public final LayoutInflater inflater;
    /**
     * Each item is cast to EventGroup; any other item fails with ClassCastException when the list
     * draws.
     */
    public List groups = new ArrayList();

    public GroupAdapter(Context context, long categoryId, EventsTreeFragment fragment) {
        this.context = context;
        this.categoryId = categoryId;
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((EventGroup) groups.get(groupPosition)).catalogues.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((EventGroup) groups.get(groupPosition)).catalogues.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids; hasStableIds returns false, so the list does not keep ids across
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; otherwise it inflates without attaching, since
        // the list attaches the row itself.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.expandable_list_group, parent, false);
        ((TextView) view.findViewById(R.id.expandableGroupTitle)).setText(((EventGroup) groups.get(groupPosition)).title);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.event_button_layout, parent, false);
        // Hidden on every bind, recycled or new, because this list never shows odds.
        view.findViewById(R.id.odds_market_button).setVisibility(View.GONE);
        EventGroup group = (EventGroup) groups.get(groupPosition);
        BODMarketCatalogue catalogue = group.catalogues.get(childPosition);
        SpannableStringBuilder text = new SpannableStringBuilder();
        // The start time appears only when both the description and its start time exist,
        // formatted as a short local time followed by a space.
        if (catalogue.description != null && catalogue.description.startTime != null) {
            text.append(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(catalogue.description.startTime)).append(' ');
        }
        String type = catalogue.description != null ? catalogue.description.marketName : null;
        // The two forecast market names show as localized strings; all other markets, and a
        // missing description, use the catalogue's display name.
        text.append("FORECAST".equals(type) ? context.getString(R.string.FORECAST)
                : "REV_FORECAST".equals(type) ? context.getString(R.string.REV_FORECAST) : catalogue.getDisplayName());
        // placeWinners maps a market id to an Integer count, and a market missing from it shows no
        // places part. For 3, the plural is chosen for 3 and given 3 as its argument.
        Object places = group.stats.placeWinners.get(catalogue.marketId);
        if (places != null) {
            int count = (Integer) places;
            text.append(" (").append(context.getResources().getQuantityString(R.plurals.places_paid_plural, count, count)).append(')');
        }
        // The second line, at three quarters of the text size, always shows the total matched.
        text.append("\n").append(FormatUtils.relativeSize(0.75f, context.getString(R.string.TotalMatched) + " "
                + SelveViaSettings.formatAmount(catalogue.totalMatched)));
        // liveMarkets holds an OrderCount per market id; with no entry the orders part is left
        // out, so the line ends at the total matched.
        OrderCount orders = (OrderCount) group.stats.liveMarkets.get(catalogue.marketId);
        if (orders != null) {
            text.append(", ").append(FormatUtils.relativeSize(0.75f,
                    context.getString(R.string.OrdersOnMarket, orders.matched, orders.executable)));
        }
        EllipsizedMarketMaterialButton button = view.findViewById(R.id.event_button);
        button.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        button.setEllipsizedSpannedText(text);
        // Set on each bind so a recycled button never keeps the previous row's market id.
        button.setMarketId(catalogue.marketId);
        return view;
    }
}
