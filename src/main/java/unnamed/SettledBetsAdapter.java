/*
 * Builds and renders an expandable list of settled bets. Each item passed to buildGroups is itself
 * a list of EventItem records forming one child row. buildGroups splits these rows into BetGroup
 * headers according to the integer setting "viewtype4". decorateGroups then sorts the rows inside
 * each group according to setting "i7", and getGroupView and getChildView draw a header and a row.
 * getChildView reads "viewtype4" again to decide which descriptions a row repeats. The static
 * helpers total values over a row through DoubleSizeMapper and LevelFlattener selectors.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvevia.SelveVia;
import com.selvevia.R;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Objects;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class SettledBetsAdapter extends EventListAdapter {
    public final SettledBetsFragment owner;

    public SettledBetsAdapter(SettledBetsFragment activity) {
        super(activity);
        owner = activity;
    }

    /**
     * Sums the double that DoubleSizeMapper selector 3 yields for each element; an empty list
     * gives 0. getChildView shows this sum and colours the row by its sign.
     */
    public static double sumSettledSizes(List l) {
        return l.stream().mapToDouble(new DoubleSizeMapper((byte) 3)).sum();
    }

    /**
     * Flattens each element through LevelFlattener selector 20 and counts the results, so the
     * count can differ from the list size.
     */
    public static int countSelections(List l) {
        return (int) l.stream().flatMap(new LevelFlattener((byte) 20)).count();
    }

    public static double sumSettledProfit(List l) {
        return l.stream().mapToDouble(new DoubleSizeMapper((byte) 4)).sum();
    }

    /**
     * Uses the same flattening as countSelections, then sums selector 3 here, or selector 2 in
     * sumSettledSizesByRunner, over the flattened elements.
     */
    public static double sumSettledSizesFlat(List l) {
        return l.stream().flatMap(new LevelFlattener((byte) 20)).mapToDouble(new DoubleSizeMapper((byte) 3)).sum();
    }

    public static double sumSettledSizesByRunner(List l) {
        return l.stream().flatMap(new LevelFlattener((byte) 20)).mapToDouble(new DoubleSizeMapper((byte) 2)).sum();
    }

    /**
     * Computes the net result for a row of records. The first record's description decides the
     * method for the whole list. With an each-way divisor above 0, or no positive number of
     * winners, it just sums selector 5 per record. Otherwise it rebuilds the position per runner
     * and asks a payoff calculator for the result, which is never below 0.
     */
    public static double calculateNetProfit(List l) {
        // An empty row has no first record to inspect.
        if (l.isEmpty()) {
            return 0d;
        }

        if (((EventItem) l.get(0)).getItemDescription().getEachWayDivisor() > 0 || ((EventItem) l.get(0)).getItemDescription().getNumberOfWinners() <= 0) {
            return l.stream().mapToDouble(new DoubleSizeMapper((byte) 5)).sum();
        }

        final Map stakePerRunner = new TreeMap<>();

        double calculatedlayProfit = 0d;
        for (EventItem event : (List<EventItem>) l) {
            // A BACK side counts +1 and every other side −1. For example, a lay of 10 adds 10 to
            // calculatedlayProfit and a back of 10 subtracts 10.
            double backMultiplier = event.getSide() == BetSideKind.BACK ? 1 : -1;

            calculatedlayProfit -= event.getSizeSettled() * backMultiplier;
            // The key is the selection id and handicap joined by "@". Under that key, price times
            // signed stake is combined with earlier values by MergeFunction selector 2; a back of
            // 10 at 3.0 contributes 30. The TreeMap hands the runner values to the calculator in
            // key order.
            stakePerRunner.merge(event.getSelectionId() + "@" + event.getHandicap(), event.getPriceMatched() * (event.getSizeSettled() * backMultiplier), new MergeFunction((byte) 2));
        }

        Collection runnerStakes = stakePerRunner.values();

        final int winnersCount = ((EventItem) l.get(0)).getItemDescription().getNumberOfWinners();

        // The calculator result is negated and floored at 0. A result of 5 gives 0, and a result
        // of −7 gives 7.
        return Math.max(0, -AppBarUtils.createPayoffCalculator(winnersCount, 0, runnerStakes).calculate(calculatedlayProfit, winnersCount));
    }

    @Override
    public final List buildGroups(List list) {
        // Stays the empty, immutable list for any view type not handled below.
        List result = Collections.EMPTY_LIST;
        final int viewType = SelveViaSettings.getIntValue(2, "viewtype4");
        // View type 0, or a collapsed adapter, skips grouping: every row goes into one untitled
        // summary group built with mode 1.
        if (viewType != 0 && isExpanded) {
            if (viewType == 1) {
                // groupingBy with the ListCollector map factory and toList yields a map from key
                // to list of rows. Each group is titled from its first row's first record, which
                // must exist. Groups here are ordered by MarketIdExtractor selector 2, largest
                // first.
                Map betgroup = (Map) list.stream().filter(new RecordFilter((byte) 5)).collect(Collectors.groupingBy(new GroupKeyFunction((byte) 20), new ListCollector((byte) 1), Collectors.toList()));
                List groups = new ArrayList<>(betgroup.keySet().size());
                for (Map.Entry entry : (Set<Map.Entry>) betgroup.entrySet()) {
                    List a = (List) ((List) betgroup.get((String) entry.getKey())).get(0);
                    BetGroup summaryGroup = new SummaryTextBuilder(context, ((EventItem) a.get(0)).getItemDescription().getEventDesc(), null, ((EventItem) a.get(0)).getEventTypeId(), (byte) 0);

                    summaryGroup.setItems((List) entry.getValue());
                    groups.add(summaryGroup);
                }
                Comparator comparator = Comparator.comparingLong(new MarketIdExtractor((byte) 2));
                result = (List) groups.stream().sorted(comparator.reversed()).collect(Collectors.toList());
            } else if (viewType == 4) {
                // Grouped with key 22 and titled by event. The groups are ordered by
                // DoubleSizeMapper selector 1, largest first, and appended to the empty groups
                // list.
                Map betgroup = (Map) list.stream().filter(new RecordFilter((byte) 3)).collect(Collectors.groupingBy(new GroupKeyFunction((byte) 22), new ListCollector((byte) 1), Collectors.toList()));
                List groups = new ArrayList<>(betgroup.keySet().size());
                List summaryGroups = new ArrayList<>();
                for (Map.Entry entry : (Set<Map.Entry>) betgroup.entrySet()) {
                    List a = (List) ((List) betgroup.get((String) entry.getKey())).get(0);
                    BetGroup summaryGroup = new SummaryTextBuilder(context, ((EventItem) a.get(0)).getItemDescription().getEventDesc(), null, ((EventItem) a.get(0)).getEventTypeId(), (byte) 0);
                    summaryGroup.setItems((List) entry.getValue());

                    summaryGroups.add(summaryGroup);
                }
                Comparator comparator = Comparator.comparingDouble(new DoubleSizeMapper((byte) 1));
                groups.addAll((List) summaryGroups.stream().sorted(comparator.reversed()).collect(Collectors.toList()));
                result = groups;
            } else if (viewType == 5) {
                // Grouped with key 23, ordered descending by the Comparable key that
                // GroupKeyFunction selector 24 returns.
                Map betgroup = (Map) list.stream().filter(new RecordFilter((byte) 4)).collect(Collectors.groupingBy(new GroupKeyFunction((byte) 23), new ListCollector((byte) 1), Collectors.toList()));
                List groups = new ArrayList<>(betgroup.keySet().size());
                List summaryGroups = new ArrayList<>();
                for (Map.Entry entry : (Set<Map.Entry>) betgroup.entrySet()) {
                    List a = (List) ((List) betgroup.get((String) entry.getKey())).get(0);
                    BetGroup summaryGroup = new SummaryTextBuilder(context, ((EventItem) a.get(0)).getItemDescription().getEventDesc(), null, ((EventItem) a.get(0)).getEventTypeId(), (byte) 0);
                    summaryGroup.setItems((List) entry.getValue());

                    summaryGroups.add(summaryGroup);
                }
                Comparator comparator = Comparator.comparing(new GroupKeyFunction((byte) 24));
                groups.addAll((List) summaryGroups.stream().sorted(comparator.reversed()).collect(Collectors.toList()));
                result = groups;
            } else if (viewType == 3) {
                // Groups are titled by market description and given event type 0, which
                // getGroupView treats as no icon. Their order is the map's iteration order.
                Map betgroup = (Map) list.stream().filter(new RecordFilter((byte) 6)).collect(Collectors.groupingBy(new GroupKeyFunction((byte) 25), new ListCollector((byte) 1), Collectors.toList()));
                List groups = new ArrayList<>(betgroup.keySet().size());
                for (Map.Entry entry : (Set<Map.Entry>) betgroup.entrySet()) {
                    List a = (List) ((List) betgroup.get((String) entry.getKey())).get(0);
                    BetGroup summaryGroup = new SummaryTextBuilder(context, ((EventItem) a.get(0)).getItemDescription().getMarketDesc(), null, 0L, (byte) 0);
                    summaryGroup.setItems((List) entry.getValue());
                    groups.add(summaryGroup);
                }
                result = groups;
            } else if (viewType == 2) {
                // Titled by event type description with builder mode 4, in the map's iteration
                // order.
                Map betgroup = (Map) list.stream().filter(new RecordFilter((byte) 7)).collect(Collectors.groupingBy(new GroupKeyFunction((byte) 18), new ListCollector((byte) 1), Collectors.toList()));
                List groups = new ArrayList<>(betgroup.keySet().size());
                for (Map.Entry entry : (Set<Map.Entry>) betgroup.entrySet()) {
                    List a = (List) ((List) betgroup.get((String) entry.getKey())).get(0);
                    BetGroup summaryGroup = new SummaryTextBuilder(context, ((EventItem) a.get(0)).getItemDescription().getEventTypeDesc(), null, ((EventItem) a.get(0)).getEventTypeId(), (byte) 4);
                    summaryGroup.setItems((List) entry.getValue());
                    groups.add(summaryGroup);
                }
                result = groups;
            } else if (viewType == 9) {
                // Rows are grouped by key 19, and the entries are sorted by key in reverse natural
                // order. DateGroupMapper turns each entry into a group, using a long, localized
                // date format.
                DateTimeFormatter monthDayFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG);

                result = (List) (((Map) list.stream().filter(new RecordFilter((byte) 1)).collect(Collectors.groupingBy(new GroupKeyFunction((byte) 19)))).entrySet()).stream()
                        .sorted(Map.Entry.comparingByKey().reversed())
                        .map(new DateGroupMapper(this, monthDayFormatter, (byte) 2))
                        .collect(Collectors.toList());
            } else if (viewType == 13) {
                // Rows are flattened by LevelFlattener 20 before grouping by key 21, so each entry
                // holds flattened elements. ChildRowMapper turns each entry into a group.
                Map map = (Map) list.stream().filter(new RecordFilter((byte) 2)).flatMap(new LevelFlattener((byte) 20)).collect(Collectors.groupingBy(new GroupKeyFunction((byte) 21), new ListCollector((byte) 1), Collectors.toList()));
                result = (List) map.entrySet().stream().map(new ChildRowMapper(this, (byte) 1)).collect(Collectors.toList());
            }
        } else {
            List betgroups = new ArrayList<>();
            SummaryTextBuilder betgroup = new SummaryTextBuilder(context, null, null, 0L, (byte) 1);
            betgroup.setItems(list);
            betgroups.add(betgroup);
            return betgroups;
        }
        return result;
    }

    @Override
    public final View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View v;
        SettledMarketViewHolder holder;
        // Standard view recycling: a new row inflates the layout and stores its holder in the tag,
        // while a recycled row reuses that holder.
        if (convertView == null) {
            v = inflater.inflate(R.layout.mu_order_textview, null);
            holder = new SettledMarketViewHolder();
            holder.textView = (TextView) v.findViewById(R.id.text);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (SettledMarketViewHolder) v.getTag();
        }

        // Each child item is a list of EventItem. The text below reads its first record, so the
        // list must not be empty.
        List<EventItem> child = (List<EventItem>) ((BetGroup) getGroup(groupPosition)).items.get(childPosition);

        SpannableStringBuilder sb = new SpannableStringBuilder();
        int viewType = SelveViaSettings.getIntValue(2, "viewtype4");
        // The event type line appears only in view types 0, 3, 9 and 13. Types 1, 4 and 5 title
        // groups by event, and type 2 titles them by event type.
        if ((viewType == 0 || viewType == 3 || viewType == 9 || viewType == 13)
                && !TextUtils.isEmpty(child.get(0).getItemDescription().getEventTypeDesc())) {
            sb.append(child.get(0).getItemDescription().getEventTypeDesc());
            sb.append("\n");
        }

        double size = sumSettledSizes(child);
        // The headline value is the selector-3 sum. A sum of 12.5 is shown as "+" followed by the
        // rounded, formatted amount in the win colours; a negative sum gets no "+" and the loss
        // colours.
        double calculatedlayProfit = size;

        LocalDateTime settledTime = child.get(0).getSettledDate();
        String sDate = shortDateTime.format(settledTime);

        int color = FormatUtils.isNegative(calculatedlayProfit) ? SelveVia.appContext.getColor(R.color.MyLooseBetColorForeground) : SelveVia.appContext.getColor(R.color.MyWinBetColorForeground);
        sb.append(FormatUtils.bold(FormatUtils.colored(color, (FormatUtils.isNegative(calculatedlayProfit) ? "" : "+") + SelveViaSettings.formatCurrencyTwoDecimals(FormatUtils.round(calculatedlayProfit)) + ": ")));

        // View types 1, 4 and 5 already show the event description in the group header, so the row
        // leaves it out.
        if (viewType != 1 && viewType != 4 && viewType != 5) {
            String eventDesc = child.get(0).getItemDescription().getEventDesc();
            sb.append(FormatUtils.bold(" " + (eventDesc == null ? "" : eventDesc)));
            sb.append("\n");
        }

        String marketDesc = child.get(0).getItemDescription().getMarketDesc();
        sb.append(FormatUtils.bold(marketDesc == null ? "" : marketDesc));
        sb.append("\n");

        sb.append(context.getString(R.string.BetDateActionSettled)).append(" ").append(sDate);
        sb.append("\n");

        // The last line holds the label followed by the number of records in the row.
        SpanUtils.appendLabel(context, R.string.SettledBetsNumber, sb, " ").append(Integer.toString(child.size()));

        Spannable spann = new SpannableString(sb);
        holder.textView.setText(spann);
        // The holder keeps the row's records, and the click listener receives the same list
        // directly.
        holder.bets = child;

        holder.textView.setOnClickListener(new ChildClickListener(this, child, (byte) 4));

        // The background follows the same sign test as the text colour.
        boolean loose = FormatUtils.isNegative(sumSettledSizes(child));
        if (loose) {
            holder.textView.setBackgroundResource(R.color.MyLooseBetColorBackground);
        } else {
            holder.textView.setBackgroundResource(R.color.MyWinBetColorBackground);
        }

        Objects.toString(convertView);
        return v;
    }

    @Override
    public final View getGroupView(int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.expandable_list_group, null);
            holder = new GroupViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.expandableGroupTitle);
            RelativeLayout relLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout);
            holder.titlePadding = (TextView) convertView.findViewById(R.id.expandableGroupTitlePadding);
            holder.icon = (ImageView) convertView.findViewById(R.id.eventIdIcon);
            convertView.setTag(R.id.VIEW_HOLDER_KEY, holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag(R.id.VIEW_HOLDER_KEY);
        }

        BetGroup group = (BetGroup) getGroup(groupPosition);

        // Groups are numbered from one in the summary text.
        Spannable spann = group.buildSummary(groupPosition + 1);

        holder.title.setText(spann, TextView.BufferType.SPANNABLE);

        // One listener is shared by the title, padding and icon, so tapping any of them acts for
        // this group position and expansion state.
        GroupClickListener clickListener = new GroupClickListener(parent, isExpanded, groupPosition, (byte) 5);
        holder.title.setOnClickListener(clickListener);
        holder.titlePadding.setOnClickListener(clickListener);
        holder.icon.setOnClickListener(clickListener);

        if (holder.icon != null) {
            holder.icon.setOnClickListener(clickListener);
            long eventId = ((BetGroup) getGroup(groupPosition)).eventTypeId;
            // The background is cleared to null when the id is 0 or less, so a recycled header
            // does not keep another group's icon. View type 3 groups always take this branch.
            holder.icon.setBackground(eventId > 0 ? AppBarUtils.loadDrawable(context, FormatUtils.getEventTypeIconId(context, eventId)) : null);
        }

        convertView.setClickable(false);
        return convertView;
    }

    @Override
    public final List decorateGroups(List groups) {

        // Setting "i7" picks the order of rows inside each group: 4096 uses comparator selector
        // 18, 8192 uses selector 19, and any other value uses selector 17.
        int defaultSort = SelveViaSettings.getIntValue(4096, "i7");

        GroupOrderComparator sorter = new GroupOrderComparator((byte) 17);

        if (defaultSort == 4096)
            sorter = new GroupOrderComparator((byte) 18);

        if (defaultSort == 8192)
            sorter = new GroupOrderComparator((byte) 19);

        for (int i = 0; i < groups.size(); i++) {
            BetGroup g = (BetGroup) groups.get(i);
            // Each group's items are replaced with a sorted copy. The order of the groups
            // themselves is left as passed in, and the same list is returned.
            g.setItems((List) g.items.stream().sorted(sorter).collect(Collectors.toList()));
        }
        return groups;
    }

    /**
     * Turns one entry into a titled group. LevelFlattener selector 27 is used as a groupingBy
     * classifier to split the entry's list, and each bucket becomes one child row. The rows come
     * out in HashMap order, which has no defined sequence.
     */
    public final SummaryTextBuilder buildGroup(Map.Entry event) {
        Collection result = ((Map) ((List) event.getValue()).stream().collect(Collectors.groupingBy(new LevelFlattener((byte) 27)))).values();
        List i = new ArrayList<>(result);
        SummaryTextBuilder br = new SummaryTextBuilder(context, (String) event.getKey(), null, 0L, (byte) 2);
        br.setItems(i);
        return br;
    }
}
