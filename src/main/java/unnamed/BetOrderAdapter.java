/*
 * Turns a list of bets into groups and spannable row text for an expandable list. buildGroups
 * splits the bets by the "viewtype3" setting, and decorateGroups then sorts the items inside each
 * group by the "i5" setting. getGroupView and getChildView bind those groups to recycled rows
 * through view holders. Each child row's text comes from describeBet, which builds a long or short
 * description depending on the "viewtype7" setting and the inherited isExpanded flag. The methods
 * share inherited state: context, inflater, the markets map, the event info cache, the spanRange
 * array and two date formatters.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvevia.R;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Objects;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adds bet-specific grouping, sorting and text on top of BaseExpandableAdapter, whose getGroup,
 * hasName, getName and isCounted lookups by market id it relies on.
 */
public final class BetOrderAdapter extends BaseExpandableAdapter {

    /**
     * Holds the same fragment that is handed to the base constructor, kept here under its own
     * public field.
     */
    public final MarketsFragment preferences;

    public BetOrderAdapter(MarketsFragment fragment) {
        super(fragment);
        this.preferences = fragment;
    }

    /**
     * Sums the double that DoubleSizeMapper maps each bet to; an empty list gives 0.0. It takes a
     * raw List, so an element the mapper cannot handle fails only at run time.
     */
    public static double totalSize(List bets) {
        return bets.stream().mapToDouble(new DoubleSizeMapper((byte) 0)).sum();
    }

    @Override
    public final List buildGroups(List bets) {
        List groups;
        // The grouping mode is an integer setting; each branch below handles one mode value, and
        // values not listed fall through to an empty result.
        int viewType = SelveViaSettings.getIntValue(2, "viewtype3");
        // Mode 0, or any mode while the adapter is not expanded, puts every bet into one unnamed
        // group with event type id 0, so its header gets no icon.
        if (viewType == 0 || !this.isExpanded) {
            groups = new ArrayList();
            BetGroup betGroup = new NamedBetGroup(this.context, null, null, 0L, (byte) 6);
            betGroup.setItems(bets);
            groups.add(betGroup);
        } else if (viewType == 1) {
            // Groups by the string key GroupKeyFunction yields, in a map created by ListCollector,
            // with each value a list of bets. groupingBy only creates a key when at least one bet
            // maps to it, so every list read below has an element 0.
            Map grouped = (Map) bets.stream().collect(Collectors.groupingBy(new GroupKeyFunction((byte) 11), new ListCollector((byte) 1), Collectors.toList()));
            groups = new ArrayList(grouped.size());
            for (Map.Entry entry : (Set<Map.Entry>) grouped.entrySet()) {
                // Reads the same list as entry.getValue(); the first bet of the group supplies the
                // event name, competition name and event type id for the header.
                List list = (List) grouped.get((String) entry.getKey());
                Bet bet = (Bet) list.get(0);
                BetGroup group = new NamedBetGroup(this.context, bet.getEventName(), bet.getCompetitionName(), bet.getEventTypeId(), (byte) 2);
                group.setItems((List) entry.getValue());
                groups.add(group);
            }
            // Sorts the finished groups ascending by the long MarketIdExtractor derives from each
            // group; ties keep map iteration order because sorting an ordered stream is stable.
            groups = (List) groups.stream().sorted(Comparator.comparingLong(new MarketIdExtractor((byte) 1))).collect(Collectors.toList());
        } else if (viewType == 3) {
            Map grouped2 = (Map) bets.stream().collect(Collectors.groupingBy(new GroupKeyFunction((byte) 15), new ListCollector((byte) 1), Collectors.toList()));
            ArrayList marketGroups = new ArrayList(grouped2.size());
            for (Map.Entry entry2 : (Set<Map.Entry>) grouped2.entrySet()) {
                List list2 = (List) grouped2.get((String) entry2.getKey());
                // Market-name groups pass 0 as event type id, so getGroupView shows no icon for
                // them.
                BetGroup group2 = new NamedBetGroup(this.context, ((Bet) list2.get(0)).getMarketName(), null, 0L, (byte) 4);
                group2.setItems((List) entry2.getValue());
                marketGroups.add(group2);
            }
            groups = marketGroups;
        } else if (viewType == 2) {
            Map grouped3 = (Map) bets.stream().collect(Collectors.groupingBy(new GroupKeyFunction((byte) 16), new ListCollector((byte) 1), Collectors.toList()));
            ArrayList eventTypeGroups = new ArrayList(grouped3.size());
            for (Map.Entry entry3 : (Set<Map.Entry>) grouped3.entrySet()) {
                List list3 = (List) grouped3.get((String) entry3.getKey());
                Bet bet2 = (Bet) list3.get(0);
                // Event-type groups keep the event type id, so their header gets the tinted icon
                // whenever the id is positive.
                BetGroup group3 = new NamedBetGroup(this.context, bet2.getEventTypeName(), null, bet2.getEventTypeId(), (byte) 10);
                group3.setItems((List) entry3.getValue());
                eventTypeGroups.add(group3);
            }
            groups = eventTypeGroups;
        } else if (viewType == 6) {
            DateTimeFormatter longDateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG);
            // Here the map is the groupingBy default and the keys must be comparable; entries are
            // sorted in descending key order and each becomes a group through DateGroupMapper with
            // a long localized date formatter.
            groups = (List) (((Map) bets.stream().collect(Collectors.groupingBy(new GroupKeyFunction((byte) 17)))).entrySet()).stream().sorted(Map.Entry.comparingByKey().reversed()).map(new DateGroupMapper(this, longDateFormatter, (byte) 5)).collect(Collectors.toList());
        } else if (viewType == 7) {
            DateTimeFormatter longDateFormatter2 = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG);
            // Same as the previous mode but with a different key function and ascending key order.
            groups = (List) (((Map) bets.stream().collect(Collectors.groupingBy(new GroupKeyFunction((byte) 12)))).entrySet()).stream().sorted(Map.Entry.comparingByKey()).map(new DateGroupMapper(this, longDateFormatter2, (byte) 5)).collect(Collectors.toList());
        } else if (viewType == 8) {
            DateTimeFormatter longDateFormatter3 = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG);
            // Descending key order again, with a third key function.
            groups = (List) (((Map) bets.stream().collect(Collectors.groupingBy(new GroupKeyFunction((byte) 13)))).entrySet()).stream().sorted(Map.Entry.comparingByKey().reversed()).map(new DateGroupMapper(this, longDateFormatter3, (byte) 5)).collect(Collectors.toList());
        } else if (viewType == 13) {
            // Each map entry is turned into a group by ChildRowMapper; no sort is applied, so
            // group order follows the map created by ListCollector.
            groups = (List) (((Map) bets.stream().collect(Collectors.groupingBy(new GroupKeyFunction((byte) 14), new ListCollector((byte) 1), Collectors.toList()))).entrySet()).stream().map(new ChildRowMapper(this, (byte) 0)).collect(Collectors.toList());
        } else {
            // An unknown mode yields the immutable empty list, so the loop below does nothing and
            // the list shows no groups.
            groups = Collections.EMPTY_LIST;
        }
        // Every group is cast to NamedBetGroup, so each mapper above must produce one. All groups
        // get the same markets map instance, and a null map is replaced by the empty map so
        // typeCounts is never null.
        for (BetGroup betGroup : (List<BetGroup>) groups) {
            NamedBetGroup namedBetGroup = (NamedBetGroup) betGroup;
            Map map = this.markets;
            if (map == null) {
                map = Collections.EMPTY_MAP;
            }
            namedBetGroup.typeCounts = map;
        }
        return groups;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        TextView textView;
        ValueAnimator valueAnimator;
        ChildViewHolder childViewHolder;
        View itemView;
        // With no view to recycle, inflates the row without a parent and stores a new holder as
        // its tag; a recycled view must carry the ChildViewHolder tag set here.
        if (view == null) {
            itemView = this.inflater.inflate(R.layout.mu_order_textview, (ViewGroup) null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.label = (TextView) itemView.findViewById(R.id.text);
            itemView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
            itemView = view;
        }
        // Looks up the bet through the group's current items, which decorateGroups may have
        // replaced with a sorted copy.
        Bet bet = (Bet) ((BetGroup) getGroup(groupPosition)).items.get(childPosition);
        // The shared range is reset to -1, -1 before the description is built, so a range left
        // from an earlier row cannot trigger a flash; it stays at -1 unless something during
        // describeBet records a range.
        int[] matchRange = this.spanRange;
        matchRange[0] = -1;
        matchRange[1] = -1;
        SpannableStringBuilder description = describeBet(bet, false);
        SpannableString spannableString = new SpannableString(description);
        childViewHolder.label.setText(spannableString, TextView.BufferType.SPANNABLE);
        // A recycled holder may still run the animator of the bet it showed before; cancelling it
        // stops that flash from continuing on this bet's text.
        if ((valueAnimator = childViewHolder.animator) != null) {
            valueAnimator.cancel();
            childViewHolder.animator = null;
        }
        childViewHolder.startIndex = -1;
        childViewHolder.endIndex = -1;
        // The holder keeps its own copy of the range because spanRange is shared by every row.
        childViewHolder.startIndex = matchRange[0];
        childViewHolder.endIndex = matchRange[1];
        // Flashes only a non-empty range, and only when hasName is false for the bet's market.
        // Example: a range of 4 to 9 flashes, while 4 to 4 or -1 to -1 does not.
        if (matchRange[0] >= 0 && matchRange[1] > matchRange[0] && !hasName(bet.getMarketId())) {
            BaseExpandableAdapter.startTextFlash(childViewHolder);
        }
        textView = childViewHolder.label;
        // A new listener is bound on every call, so a recycled row never acts on the bet it showed
        // before.
        textView.setOnClickListener(new ChildClickListener(this, bet, (byte) 3));
        // Back and lay bets get their own background selectors.
        if (bet.getSide() == BetSideKind.BACK) {
            childViewHolder.label.setBackgroundResource(R.drawable.back_order_color_selector);
        } else if (bet.getSide() == BetSideKind.LAY) {
            childViewHolder.label.setBackgroundResource(R.drawable.lay_order_color_selector);
        }
        Objects.toString(view);
        return itemView;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A new group row keeps its holder under the VIEW_HOLDER_KEY tag id rather than the
        // default tag.
        if (view == null) {
            view = this.inflater.inflate(R.layout.expandable_list_group, (ViewGroup) null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.title = (TextView) view.findViewById(R.id.expandableGroupTitle);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
            groupViewHolder.titlePadding = (TextView) view.findViewById(R.id.expandableGroupTitlePadding);
            groupViewHolder.icon = (ImageView) view.findViewById(R.id.eventIdIcon);
            view.setTag(R.id.VIEW_HOLDER_KEY, groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag(R.id.VIEW_HOLDER_KEY);
        }
        // The group's summary gets its 1-based position, so the first group is numbered 1.
        Spannable title = ((BetGroup) getGroup(groupPosition)).buildSummary(groupPosition + 1);
        groupViewHolder.title.setText(title, TextView.BufferType.SPANNABLE);
        // One listener instance serves the title, the padding and the icon, so a tap on any of
        // them has the same effect for this position and expanded state.
        GroupClickListener groupClickListener = new GroupClickListener(parent, isExpanded, groupPosition, (byte) 4);
        groupViewHolder.title.setOnClickListener(groupClickListener);
        groupViewHolder.titlePadding.setOnClickListener(groupClickListener);
        groupViewHolder.icon.setOnClickListener(groupClickListener);
        View iconView = groupViewHolder.icon;
        if (iconView != null) {
            iconView.setOnClickListener(groupClickListener);
            // The icon is built only for a positive event type id; for 0 the background is set to
            // null, which also clears an icon left on a recycled row.
            long eventId = ((BetGroup) getGroup(groupPosition)).eventTypeId;
            Drawable iconDrawable = null;
            if (eventId > 0) {
                Context context = this.context;
                iconDrawable = AppBarUtils.tintDrawable(context, FormatUtils.createIconDrawable(context, eventId));
            }
            groupViewHolder.icon.setBackground(iconDrawable);
        }
        // The row itself is marked not clickable; taps reach the group through the listeners set
        // above.
        view.setClickable(false);
        return view;
    }

    @Override
    public final List decorateGroups(List list) {
        // Reads the sort-order setting "i5"; any value other than the five handled below keeps the
        // first comparator.
        int sortOrder = SelveViaSettings.getIntValue(32, "i5");
        Comparator comparator = new GroupOrderComparator((byte) 12);
        if (sortOrder == 64) {
            comparator = new GroupOrderComparator((byte) 13);
        } else if (sortOrder == 32) {
            comparator = new GroupOrderComparator((byte) 14);
        } else if (sortOrder == 128) {
            comparator = new GroupOrderComparator((byte) 15);
        } else if (sortOrder == 256) {
            comparator = new GroupOrderComparator((byte) 16);
        } else if (sortOrder == 16384) {
            // The value 16384 uses a comparator that is given this adapter.
            comparator = new KindedComparator(this, (byte) 0);
        }
        for (int index = 0; index < list.size(); index++) {
            BetGroup betGroup = (BetGroup) list.get(index);
            // Each group's items are replaced by a sorted copy; the groups themselves keep their
            // order, and the same list instance is returned.
            betGroup.setItems((List) betGroup.items.stream().sorted(comparator).collect(Collectors.toList()));
        }
        return list;
    }

    /**
     * Builds the text of a child row. With the "viewtype7" setting on and the adapter expanded it
     * builds a long form of many lines; otherwise a short form of event, selection, matched amount
     * and matched date. compact leaves out the in-play icon and the market time detail.
     */
    public final SpannableStringBuilder describeBet(Bet bet, boolean compact) {
        EventInfo eventInfo;
        Context context = this.context;
        boolean detailed = SelveViaSettings.getBooleanValue("viewtype7", false);
        // Event info cache, looked up by event id when an in-play summary is added.
        HashMap info = this.cache;
        if (detailed && this.isExpanded) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            double sizeMatched = bet.getSizeMatched();
            double size = bet.getPriceSize().getSize();
            double price = bet.getPriceSize().getPrice();
            LocalDateTime placedDate = bet.getPlacedDate();
            LocalDateTime matchedDate = bet.getMatchedDate();
            LocalDateTime kickOffDate = bet.getKickOffDate();
            // A missing date is shown as the epoch, 1970-01-01 00:00 UTC, because formatting null
            // would throw.
            if (placedDate == null) {
                placedDate = LocalDateTime.ofEpochSecond(0L, 0, ZoneOffset.UTC);
            }
            DateTimeFormatter dateTimeFormatter = this.mediumDateTime;
            String placedText = dateTimeFormatter.format(placedDate);
            if (matchedDate == null) {
                matchedDate = LocalDateTime.ofEpochSecond(0L, 0, ZoneOffset.UTC);
            }
            String matchedText = dateTimeFormatter.format(matchedDate);
            if (kickOffDate == null) {
                kickOffDate = LocalDateTime.ofEpochSecond(0L, 0, ZoneOffset.UTC);
            }
            String kickOffText = dateTimeFormatter.format(kickOffDate);
            String eventTypeName = bet.getEventTypeName();
            if (!TextUtils.isEmpty(eventTypeName)) {
                builder.append((CharSequence) eventTypeName);
                builder.append((CharSequence) "\n");
            }
            // When competition and event names are equal the name is shown once: "Cup" and "Cup"
            // gives "Cup", while "Cup" and "A v B" gives "Cup / A v B".
            if (bet.getCompetitionName().equals(bet.getEventName())) {
                builder.append((CharSequence) bet.getCompetitionName());
            } else {
                builder.append((CharSequence) bet.getCompetitionName()).append((CharSequence) " / ").append((CharSequence) bet.getEventName());
            }
            boolean inPlay;
            // In-play icon on the event line when the market counts as in play; inPlay records
            // this so the icon is not repeated after the selection.
            if (!compact && isCounted(bet.getMarketId())) {
                builder.append((CharSequence) "  ");
                builder.append(FormatUtils.createIconSpan(R.drawable.icon_inplay_on, 1, " "));
                inPlay = true;
            } else {
                inPlay = false;
            }
            boolean timeShown;
            // Market time detail from getName; timeShown records it so it does not appear again
            // after the selection.
            if (!compact && hasName(bet.getMarketId())) {
                String marketTime = FormatUtils.formatDetail(getName(bet.getMarketId()));
                builder.append((CharSequence) " ");
                builder.append((CharSequence) marketTime);
                timeShown = true;
            } else {
                timeShown = false;
            }
            // The event summary is added only next to an in-play icon and only when the cache
            // holds info for the event.
            if (inPlay && (eventInfo = (EventInfo) info.get(bet.getEventId())) != null) {
                appendSummary(builder, eventInfo, bet.getEventName());
            }
            builder.append((CharSequence) "\n");
            builder.append((CharSequence) bet.getMarketName()).append((CharSequence) ": ");
            builder.append(FormatUtils.toSpannable(FormatUtils.formatSelection(bet.getSelectionName(), bet.getHandicap(), bet.isHandicapOrder())));
            // The in-play marker goes after the selection only if it was not shown on the event line
            if (compact || inPlay) {
                inPlay = false;
            } else {
                inPlay = isCounted(bet.getMarketId());
            }
            if (inPlay) {
                builder.append((CharSequence) "  ");
                builder.append(FormatUtils.createIconSpan(R.drawable.icon_inplay_on, 1, " "));
            }
            // In the long form the event line is always written, so this repeat applies only when
            // the detail was not already shown there.
            if (!compact && !timeShown && hasName(bet.getMarketId())) {
                String marketTime2 = FormatUtils.formatDetail(getName(bet.getMarketId()));
                builder.append((CharSequence) " ");
                builder.append((CharSequence) marketTime2);
            }
            if (inPlay && (eventInfo = (EventInfo) info.get(bet.getEventId())) != null) {
                appendSummary(builder, eventInfo, bet.getEventName());
            }
            builder.append((CharSequence) "\n");
            // Both branches write the same line: label, side, size to two decimals, " @ " and the
            // price as String.valueOf gives it, so a price of 2.5 prints as "2.5".
            if (bet.getOrderType() == OrderType.LIMIT) {
                builder.append((CharSequence) context.getString(R.string.OriginalBet)).append((CharSequence) ": ");
                if (bet.getSide() == BetSideKind.BACK) {
                    Lerp.appendResource(context, R.string.BACK, builder, " ");
                } else if (bet.getSide() == BetSideKind.LAY) {
                    Lerp.appendResource(context, R.string.LAY, builder, " ");
                }
                builder.append((CharSequence) SelveViaSettings.formatCurrencyTwoDecimals(size)).append((CharSequence) " @ ").append((CharSequence) String.valueOf(price));
                builder.append((CharSequence) "\n");
            } else {
                builder.append((CharSequence) context.getString(R.string.OriginalBet)).append((CharSequence) ": ");
                if (bet.getSide() == BetSideKind.BACK) {
                    Lerp.appendResource(context, R.string.BACK, builder, " ");
                } else if (bet.getSide() == BetSideKind.LAY) {
                    Lerp.appendResource(context, R.string.LAY, builder, " ");
                }
                builder.append((CharSequence) SelveViaSettings.formatCurrencyTwoDecimals(size)).append((CharSequence) " @ ").append((CharSequence) String.valueOf(price));
                builder.append((CharSequence) "\n");
            }
            builder.append((CharSequence) context.getString(R.string.MatchedBet)).append((CharSequence) ": ");
            // For a limit order with no positive average matched price, 0 included, the matched
            // line shows the not-available text and no side.
            if (!(bet.getAveragePriceMatched() > 0.0d) && bet.getOrderType() == OrderType.LIMIT) {
                builder.append(FormatUtils.toSpannable(context.getString(R.string.NotAvailable)));
            } else {
                if (bet.getSide() == BetSideKind.BACK) {
                    Lerp.appendResource(context, R.string.BACK, builder, " ");
                } else if (bet.getSide() == BetSideKind.LAY) {
                    Lerp.appendResource(context, R.string.LAY, builder, " ");
                }
                if (OrderType.LIMIT_ON_CLOSE == bet.getOrderType()) {
                    String matchedSizeText = SelveViaSettings.formatCurrencyTwoDecimals(sizeMatched);
                    // While nothing is matched, a limit-on-close bet shows its liability with the
                    // price; once matched, it shows matched size and average matched price.
                    if (sizeMatched == 0.0d) {
                        builder.append(FormatUtils.toSpannable(String.format(context.getString(R.string.BSPWithMaxLiabilityAtPrice), SelveViaSettings.formatCurrencyTwoDecimals(bet.getBspLiability()), Double.valueOf(price))));
                    } else {
                        builder.append(FormatUtils.toSpannable(String.format(context.getString(R.string.BSPMatchedWithPrice), matchedSizeText, Double.valueOf(bet.getAveragePriceMatched()))));
                    }
                } else if (OrderType.MARKET_ON_CLOSE == bet.getOrderType()) {
                    String matchedSizeText2 = SelveViaSettings.formatCurrencyTwoDecimals(sizeMatched);
                    // A market-on-close bet with nothing matched shows its liability without a
                    // price.
                    if (sizeMatched == 0.0d) {
                        builder.append(FormatUtils.toSpannable(String.format(context.getString(R.string.BSPWithMaxLiability), SelveViaSettings.formatCurrencyTwoDecimals(bet.getBspLiability()))));
                    } else {
                        builder.append(FormatUtils.toSpannable(String.format(context.getString(R.string.BSPMatchedWithPrice), matchedSizeText2, Double.valueOf(bet.getAveragePriceMatched()))));
                    }
                } else if (OrderType.LIMIT == bet.getOrderType()) {
                    builder.append(FormatUtils.toSpannable(SelveViaSettings.formatCurrencyTwoDecimals(sizeMatched) + " @ " + FormatUtils.formatPrice(bet.getAveragePriceMatched())));
                }
            }
            builder.append((CharSequence) "\n");
            String persistenceLabel;
            // Lapse uses entry 0 and persist entry 1 of the string array; any other type, null
            // included, uses entry 2, so the array needs at least three entries.
            if (bet.getPersistenceType() == PersistenceType.LAPSE) {
                persistenceLabel = context.getResources().getStringArray(R.array.ArrayPersistenceEntriesFull)[0];
            } else if (bet.getPersistenceType() == PersistenceType.PERSIST) {
                persistenceLabel = context.getResources().getStringArray(R.array.ArrayPersistenceEntriesFull)[1];
            } else {
                persistenceLabel = context.getResources().getStringArray(R.array.ArrayPersistenceEntriesFull)[2];
            }
            Lerp.appendLabel(context, R.string.Persistence, builder, ": ").append(FormatUtils.toSpannable(persistenceLabel));
            builder.append((CharSequence) "\n");
            builder.append((CharSequence) context.getString(R.string.BetDateActionPlaced)).append((CharSequence) " ").append((CharSequence) placedText);
            builder.append((CharSequence) "\n");
            builder.append((CharSequence) context.getString(R.string.BetDateActionMatched)).append((CharSequence) " ").append((CharSequence) matchedText);
            builder.append((CharSequence) "\n");
            builder.append((CharSequence) context.getString(R.string.MarketStartTime)).append((CharSequence) ": ").append((CharSequence) kickOffText);
            builder.append((CharSequence) "\n");
            builder.append((CharSequence) "Ref Id: ").append((CharSequence) bet.getBetIdString());
            builder.append((CharSequence) "\n");
            // The placement source text combines the customer strategy reference and the source id
            // description.
            String placementSource = SelveViaSettings.describePlacementSource(bet.getCustomerStrategyRef(), bet.getSourceIdDescription());
            builder.append((CharSequence) context.getString(R.string.BetPlacementType)).append((CharSequence) ": ").append((CharSequence) placementSource);
            builder.append((CharSequence) "\n");
            String regulatorCodeLabel = context.getString(R.string.RegulatorCode);
            String regulatorCode = bet.getRegulatorCode();
            // A null regulator code is printed as an empty value after the label.
            if (regulatorCode == null) {
                regulatorCode = "";
            }
            builder.append((CharSequence) regulatorCodeLabel).append((CharSequence) ": ").append((CharSequence) regulatorCode);
            return builder;
        }
        // Short form, using the short date formatter instead of the medium one.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        double sizeMatched = bet.getSizeMatched();
        double price = bet.getPriceSize().getPrice();
        // The short form applies the same epoch fallback as the detailed form to a missing
        // matched date.
        LocalDateTime matchedDate = bet.getMatchedDate();
        if (matchedDate == null) {
            matchedDate = LocalDateTime.ofEpochSecond(0L, 0, ZoneOffset.UTC);
        }
        String matchedText = this.shortDateTime.format(matchedDate);
        // The grouping mode decides which lines the short form repeats from the group header.
        int viewType = SelveViaSettings.getIntValue(2, "viewtype3");
        String eventTypeName = bet.getEventTypeName();
        if (!TextUtils.isEmpty(eventTypeName)) {
            // Event type is added only in modes 0, 3, 6, 7, 8 and 13; mode 2 headers already carry
            // the event type name, and mode 1 leaves it out as well.
            if (viewType == 0 || viewType == 3 || viewType == 6 || viewType == 7 || viewType == 8 || viewType == 13) {
                builder.append((CharSequence) eventTypeName);
                builder.append((CharSequence) "\n");
            }
        }
        boolean inPlay = false;
        boolean timeShown = false;
        // In mode 1 while expanded the group header already names the event, so the event line is
        // skipped; inPlay and timeShown then stay false and both markers move after the selection.
        if (viewType != 1 || !this.isExpanded) {
            if (bet.getCompetitionName().equals(bet.getEventName())) {
                builder.append((CharSequence) bet.getCompetitionName());
            } else {
                builder.append((CharSequence) bet.getCompetitionName()).append((CharSequence) " / ").append((CharSequence) bet.getEventName());
            }
            if (!compact && isCounted(bet.getMarketId())) {
                builder.append((CharSequence) "  ");
                builder.append(FormatUtils.createIconSpan(R.drawable.icon_inplay_on, 1, " "));
                inPlay = true;
            }
            if (!compact && hasName(bet.getMarketId())) {
                String marketTime3 = FormatUtils.formatDetail(getName(bet.getMarketId()));
                builder.append((CharSequence) " ");
                builder.append((CharSequence) marketTime3);
                timeShown = true;
            }
            if (inPlay && (eventInfo = (EventInfo) info.get(bet.getEventId())) != null) {
                appendSummary(builder, eventInfo, bet.getEventName());
            }
            builder.append((CharSequence) "\n");
        }
        builder.append((CharSequence) bet.getMarketName()).append((CharSequence) ": ");
        builder.append(FormatUtils.toSpannable(FormatUtils.formatSelection(bet.getSelectionName(), bet.getHandicap(), bet.isHandicapOrder())));
        // The in-play marker goes after the selection only if it was not shown on the event line
        if (compact || inPlay) {
            inPlay = false;
        } else {
            inPlay = isCounted(bet.getMarketId());
        }
        if (inPlay) {
            builder.append((CharSequence) "  ");
            builder.append(FormatUtils.createIconSpan(R.drawable.icon_inplay_on, 1, " "));
        }
        if (!compact && !timeShown && hasName(bet.getMarketId())) {
            String marketTime4 = FormatUtils.formatDetail(getName(bet.getMarketId()));
            builder.append((CharSequence) " ");
            builder.append((CharSequence) marketTime4);
        }
        if (inPlay && (eventInfo = (EventInfo) info.get(bet.getEventId())) != null) {
            appendSummary(builder, eventInfo, bet.getEventName());
        }
        builder.append((CharSequence) "\n");
        // Side label followed by ": ", then the matched part; other sides add no label.
        if (bet.getSide() == BetSideKind.BACK) {
            Lerp.appendResource(context, R.string.BACK, builder, ": ");
        } else if (bet.getSide() == BetSideKind.LAY) {
            Lerp.appendResource(context, R.string.LAY, builder, ": ");
        }
        // Same matched text as the long form; an order type outside the three handled adds nothing
        // here.
        if (OrderType.LIMIT_ON_CLOSE == bet.getOrderType()) {
            String matchedSizeText3 = SelveViaSettings.formatCurrencyTwoDecimals(sizeMatched);
            if (sizeMatched == 0.0d) {
                builder.append(FormatUtils.toSpannable(String.format(context.getString(R.string.BSPWithMaxLiabilityAtPrice), SelveViaSettings.formatCurrencyTwoDecimals(bet.getBspLiability()), Double.valueOf(price))));
            } else {
                builder.append(FormatUtils.toSpannable(String.format(context.getString(R.string.BSPMatchedWithPrice), matchedSizeText3, Double.valueOf(bet.getAveragePriceMatched()))));
            }
        } else if (OrderType.MARKET_ON_CLOSE == bet.getOrderType()) {
            String matchedSizeText4 = SelveViaSettings.formatCurrencyTwoDecimals(sizeMatched);
            if (sizeMatched == 0.0d) {
                builder.append(FormatUtils.toSpannable(String.format(context.getString(R.string.BSPWithMaxLiability), SelveViaSettings.formatCurrencyTwoDecimals(bet.getBspLiability()))));
            } else {
                builder.append(FormatUtils.toSpannable(String.format(context.getString(R.string.BSPMatchedWithPrice), matchedSizeText4, Double.valueOf(bet.getAveragePriceMatched()))));
            }
        } else if (OrderType.LIMIT == bet.getOrderType()) {
            builder.append(FormatUtils.toSpannable(SelveViaSettings.formatCurrencyTwoDecimals(sizeMatched) + " @ " + FormatUtils.formatPrice(bet.getAveragePriceMatched())));
        }
        builder.append((CharSequence) "\n");
        // Ends with the matched date in short format, with no trailing newline.
        builder.append((CharSequence) context.getString(R.string.BetDateActionMatched)).append((CharSequence) " ").append((CharSequence) matchedText);
        return builder;
    }

    /**
     * Orders bets on markets that are not open first, then by their state label ascending with
     * null labels last, then in-play before not in-play. Arguments are swapped in the boolean comparisons so
     * that true sorts ahead.
     */
    public final int compareBets(Bet bet, Bet bet2) {
        // Example: hasName true for bet and false for bet2 gives Boolean.compare(false, true) =
        // -1, placing bet first.
        int compare = Boolean.compare(hasName(bet2.getMarketId()), hasName(bet.getMarketId()));
        if (compare != 0) {
            return compare;
        }
        // Equal names, both null included, fall through to the in-play check; "A" sorts before
        // "B", and any name before null.
        int compare2 = Comparator.nullsLast(Comparator.<String>naturalOrder()).compare(getName(bet.getMarketId()), getName(bet2.getMarketId()));
        return compare2 == 0 ? Boolean.compare(isCounted(bet2.getMarketId()), isCounted(bet.getMarketId())) : compare2;
    }

}
