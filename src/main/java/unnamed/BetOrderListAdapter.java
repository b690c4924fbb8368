/*
 * Turns a flat list of bet items into groups for an expandable list and draws them. buildGroups
 * chooses how to group from the "viewtype2" setting. decorateGroups then sorts the items inside
 * each group according to the "i9" setting. getGroupView draws each group header, and getChildView
 * draws each item row, taking the row text from buildOrderText. buildOrderText builds a detailed
 * or a compact summary depending on "viewtype7". All three settings are read afresh on each call.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvevia.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class BetOrderListAdapter extends EventListAdapter {

    public BetOrderListAdapter(BaseFragment host) {
        super(host);
    }

    @Override
    public final List<BetGroup> buildGroups(final List list) {
        // The raw list is treated as EventItems with no check, so an element of another type only
        // fails with ClassCastException once a grouping key is read from it.
        final List<EventItem> events = list;
        // This immutable empty list is returned for any "viewtype2" value other than 0, 1, 2, 3 or
        // 11.
        final List<BetGroup> groups = Collections.emptyList();
        // Handled values are 0 for one group, 1 for groups by event, 2 by event type, 3 by market
        // and 11 by the day the bet was placed.
        final int preference = SelveViaSettings.getIntValue(2, "viewtype2");
        if (preference == 0) {
            List<BetGroup> groups1 = new ArrayList<>();
            // A single group, built without a title or id, holds every item in input order.
            TypedEventGroup eventGroup = new TypedEventGroup(context, 3);
            eventGroup.setItems(events);
            groups1.add(eventGroup);
            return groups1;
        } else if (preference == 1) {
            // The TreeMap keeps event descriptions in alphabetical order. groupingBy throws
            // NullPointerException if any description is null.
            final Map<String, List<EventItem>> byEvent = events.stream().collect(Collectors.groupingBy((oi) -> oi.getItemDescription().getEventDesc(), TreeMap::new, Collectors.toList()));
            List<BetGroup> groups1 = new ArrayList<>(byEvent.keySet().size());
            for (Map.Entry<String, List<EventItem>> entry : byEvent.entrySet()) {
                List<EventItem> items = byEvent.get(entry.getKey());
                // groupingBy only creates a key that has at least one item, so get(0) always finds
                // one. That first item supplies the group's title and event type id.
                EventItem item = items.get(0);

                String title = item.getItemDescription().getEventDesc();
                // If items with the same event description carry different event type ids, only
                // the first item's id is kept.
                long id = item.getEventTypeId();
                TypedEventGroup eventGroup = new TypedEventGroup(context, title, id, 3, (byte) 1);
                eventGroup.setItems(entry.getValue());
                groups1.add(eventGroup);
            }
            // The groups are sorted again by event type id. The stream sort is stable, so groups
            // that share an id keep their alphabetical order. For example, 'A'(7), 'B'(7), 'C'(1)
            // leave the TreeMap in that order and end up as C, A, B.
            return groups1.stream().sorted(Comparator.comparingLong((BetGroup g) -> g.eventTypeId))
                    .collect(Collectors.toList());
        } else if (preference == 3) {
            // Market groups keep the TreeMap's alphabetical order and are built without an event
            // type id.
            final Map<String, List<EventItem>> byMarket = events.stream().collect(Collectors.groupingBy((oi) -> oi.getItemDescription().getMarketDesc(), TreeMap::new, Collectors.toList()));
            final List<BetGroup> groups1 = new ArrayList<>(byMarket.keySet().size());
            for (Map.Entry<String, List<EventItem>> entry : byMarket.entrySet()) {
                EventItem item = byMarket.get(entry.getKey()).get(0);
                String title = item.getItemDescription().getMarketDesc();
                TypedEventGroup group = new TypedEventGroup(context, title, 3, (byte) 2);
                group.setItems(entry.getValue());
                groups1.add(group);
            }

            return groups1;
        } else if (preference == 2) {
            // Event type groups stay in alphabetical order of their description and carry the
            // first item's id, which getGroupView uses to pick an icon.
            final Map<String, List<EventItem>> eventTypes = events.stream().collect(Collectors.groupingBy((oi) -> oi.getItemDescription().getEventTypeDesc(), TreeMap::new, Collectors.toList()));
            List<BetGroup> groups1 = new ArrayList<>(eventTypes.keySet().size());
            for (Map.Entry<String, List<EventItem>> entry : eventTypes.entrySet()) {
                EventItem item = eventTypes.get(entry.getKey()).get(0);
                String title = item.getItemDescription().getEventTypeDesc();
                long eventTypeId = item.getEventTypeId();
                TypedEventGroup eventGroup = new TypedEventGroup(context, title, eventTypeId, 3, (byte) 4);
                eventGroup.setItems(entry.getValue());
                groups1.add(eventGroup);
            }

            return groups1;
        } else if (preference == 11) {
            // Group titles are dates in the long localized style for the first locale in the
            // device configuration.
            final DateTimeFormatter dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)
                    .withLocale(context.getResources().getConfiguration().getLocales().get(0));
            // toLocalDate drops the time, so bets placed at 09:00 and at 21:00 on the same day
            // share one group. This map has no order, which is why the entries are sorted below.
            final Map<LocalDate, List<EventItem>> byDate = events.stream().collect(Collectors.groupingBy((oi) -> oi.getPlacedDate().toLocalDate()));

            // Groups come out oldest day first, each titled with its formatted date.
            return byDate.entrySet().stream()
                    .sorted((first, second) -> first.getKey().compareTo(second.getKey()))
                    .map(entry -> {
                        BetGroup group = new TypedEventGroup(context, dateFormatter.format(entry.getKey()), 3, (byte) 2);
                        group.setItems(entry.getValue());
                        return group;
                    })
                    .collect(Collectors.toList());
        }

        return groups;
    }

    @Override
    public final View getChildView(final int groupPosition, final int childPosition,
                                   final boolean isLastChild, View convertView, final ViewGroup parent) {
        final TextViewHolder holder;
        // Recycled rows keep their holder in the plain view tag, apart from the keyed tag used by
        // group headers.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mu_order_textview, null);
            holder = new TextViewHolder();
            holder.textView = convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }

        final BetGroup group = (BetGroup) getGroup(groupPosition);
        // childPosition must index into this group's current item list, which decorateGroups may
        // have replaced with a sorted copy.
        final EventItem eventItem = (EventItem) group.items.get(childPosition);

        final CharSequence orders = buildOrderText(eventItem);

        final SpannableString stringBuilder = new SpannableString(orders);

        holder.textView.setText(stringBuilder);
        // A new listener is attached on every bind, so a recycled row always acts on the item it
        // currently shows.
        holder.textView.setOnClickListener(new ChildClickListener(this, eventItem, (byte) 2));

        // For a side other than BACK or LAY the background is left as is, so a recycled row keeps
        // whatever background it had before.
        if (eventItem.getSide() == BetSideKind.BACK) {
            holder.textView.setBackgroundResource(R.drawable.back_order_color_selector);
        } else if (eventItem.getSide() == BetSideKind.LAY) {
            holder.textView.setBackgroundResource(R.drawable.lay_order_color_selector);
        }

        Objects.toString(convertView);

        return convertView;
    }

    @Override
    public final View getGroupView(final int groupPosition, final boolean isExpanded,
                                   final View convertView, final ViewGroup parent) {
        final GroupViewHolder holder;
        View view = convertView;
        // The holder is stored under R.id.VIEW_HOLDER_KEY rather than as the plain tag.
        if (view == null) {
            view = inflater.inflate(R.layout.expandable_list_group, null);
            holder = new GroupViewHolder();
            holder.title = (TextView) view.findViewById(R.id.expandableGroupTitle);
            final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
            holder.titlePadding = (TextView) view.findViewById(R.id.expandableGroupTitlePadding);
            holder.icon = (ImageView) view.findViewById(R.id.eventIdIcon);
            view.setTag(R.id.VIEW_HOLDER_KEY, holder);
        } else {
            holder = (GroupViewHolder) view.getTag(R.id.VIEW_HOLDER_KEY);
        }

        final BetGroup group = (BetGroup) getGroup(groupPosition);

        // The summary receives the 1-based position, so the first group gets 1.
        CharSequence buildTitle = group.buildSummary(groupPosition + 1);
        holder.title.setText(buildTitle, TextView.BufferType.SPANNABLE);

        // One listener, built from the current expansion state and position, serves the title, the
        // padding view and the icon.
        final View.OnClickListener clickListener = new GroupClickListener(parent, isExpanded, groupPosition);
        holder.title.setOnClickListener(clickListener);
        holder.titlePadding.setOnClickListener(clickListener);
        holder.icon.setOnClickListener(clickListener);

        if (holder.icon != null) {
            holder.icon.setOnClickListener(clickListener);

            final long id = group.eventTypeId;
            final Drawable drawable;
            // Only a positive event type id gets an icon. For zero or a negative id the background
            // is cleared, so a recycled header loses any earlier icon.
            if (id > 0) {
                final int resId = FormatUtils.iconResourceFor(context, id);
                drawable = AppBarUtils.loadDrawable(context, resId);
            } else {
                drawable = null;
            }

            holder.icon.setBackground(drawable);
        }

        view.setClickable(false);

        return view;
    }

    @Override
    public final List<BetGroup> decorateGroups(List groups) {
        final List<BetGroup> grouped = groups;

        // Chooses the sort key for items inside each group.
        final int preference = SelveViaSettings.getIntValue(1024, "i9");

        // Default
        Comparator<EventItem> comparator = Comparator.comparing(o -> o.getPlacedDate().toLocalDate());
        // 64 sorts by settled day, 1024 by the full placed date-time, 128 by the full settled
        // date-time and 256 by side. Any other value keeps the placed-day default. Day-only keys
        // tie for bets on the same date, and the stable sort then keeps their earlier order.
        if (preference == 64) {
            comparator = Comparator.comparing(o -> o.getSettledDate().toLocalDate());
        } else if (preference == 1024) {
            comparator = Comparator.comparing(EventItem::getPlacedDate);
        } else if (preference == 128) {
            comparator = Comparator.comparing(EventItem::getSettledDate);
        } else if (preference == 256) {
            // Sides sort by the natural order of BetSideKind.
            comparator = Comparator.comparing(EventItem::getSide);
        }

        for (int i = 0; i < grouped.size(); i++) {
            BetGroup group = grouped.get(i);
            // Each group's list is replaced with a sorted copy. An item whose key date is null
            // makes the sort throw NullPointerException.
            group.setItems((List) group.items.stream().sorted(comparator).collect(Collectors.toList()));
        }

        // The same list object is returned; its groups were changed in place.
        return grouped;
    }

    public final SpannableStringBuilder buildOrderText(final EventItem eventItem) {
        // The detailed multi-line form is used only when "viewtype7" is true.
        final boolean detailed = SelveViaSettings.getBooleanValue("viewtype7", false);
        if (detailed) {
            final SpannableStringBuilder builder = new SpannableStringBuilder();

            String eventTypeDesc = eventItem.getItemDescription().getEventTypeDesc();
            // The event type line is skipped when its description is null or empty.
            if (!TextUtils.isEmpty(eventTypeDesc)) {
                builder.append(eventTypeDesc);
                builder.append("\n");
            }

            builder.append(eventItem.getItemDescription().getEventDesc());
            builder.append("\n");

            builder.append(eventItem.getItemDescription().getMarketDesc()).append(": ");
            builder.append(FormatUtils.format(eventItem.getItemDescription().getRunnerDesc()));
            builder.append("\n");

            // Original bet info

            builder.append(context.getString(R.string.OriginalBet)).append(": ");
            if (eventItem.getSide() == BetSideKind.BACK) {
                SpanUtils.appendSideLabel(context, R.string.BACK, builder, " ");
            } else if (eventItem.getSide() == BetSideKind.LAY) {
                SpanUtils.appendSideLabel(context, R.string.LAY, builder, " ");
            }
            // The original-bet line shows the cancelled size at the requested price. The price is
            // a double concatenated as text, so a price of 3 prints as "3.0".
            double size = eventItem.getSizeCancelled();
            double priceRequested = eventItem.getPriceRequested();
            builder.append(SelveViaSettings.formatCurrencyTwoDecimals(size) + " @ " + priceRequested);
            builder.append("\n");

            // Matched bet info

            builder.append(context.getString(R.string.MatchedBet)).append(": ");
            double priceMatched = eventItem.getPriceMatched();
            // A matched price of zero or less prints the not-available text in place of a side,
            // size and price.
            if (priceMatched > 0) {
                if (eventItem.getSide() == BetSideKind.BACK) {
                    SpanUtils.appendSideLabel(context, R.string.BACK, builder, " ");
                } else if (eventItem.getSide() == BetSideKind.LAY) {
                    SpanUtils.appendSideLabel(context, R.string.LAY, builder, " ");
                }
                // The matched line uses the settled size at the matched price.
                double sizeMatched = eventItem.getSizeSettled();
                builder.append(FormatUtils.format(SelveViaSettings.formatCurrencyTwoDecimals(sizeMatched) + " @ " + priceMatched));
            } else {
                builder.append(context.getString(R.string.NotAvailable));
            }

            if (eventItem.isPriceReduced()) {
                builder.append("\n");
                builder.append(context.getString(R.string.PriceWasReducedDueToRunnerRemoval));
            }

            builder.append("\n");

            // Persistence

            PersistenceType persistenceType = eventItem.getPersistenceType();
            String persistence;
            // Index 0 of the array is used for LAPSE, 1 for PERSIST, and 2 for any other type,
            // including null. The array therefore needs at least three entries.
            if (persistenceType == PersistenceType.LAPSE) {
                persistence = context.getResources().getStringArray(R.array.ArrayPersistenceEntriesFull)[0];
            } else if (persistenceType == PersistenceType.PERSIST) {
                persistence = context.getResources().getStringArray(R.array.ArrayPersistenceEntriesFull)[1];
            } else {
                persistence = context.getResources().getStringArray(R.array.ArrayPersistenceEntriesFull)[2];
            }

            SpanUtils.appendLabel(context, R.string.Persistence, builder, ": ").append(FormatUtils.format(persistence));

            double calculatedProfit = eventItem.getProfit();

            // The profit line appears only for a positive profit; zero or a loss adds nothing.
            if (calculatedProfit > 0) {
                builder.append("\n");
                builder.append(context.getString(R.string.Profit)).append(": ");
                builder.append(SelveViaSettings.formatCurrencyTwoDecimals(calculatedProfit));
            }

            builder.append("\n");
            builder.append(context.getString(R.string.BetDateActionPlaced)).append(" ").append(mediumDateTime.format(eventItem.getPlacedDate()));
            builder.append("\n");
            SpanUtils.appendLabel(context, R.string.BetDateActionLapsed, builder, " ")
                    .append(mediumDateTime.format(eventItem.getSettledDate()));

            // The reference text is the market description if it is non-empty, then the event
            // description, then the event type description. If that last one is null, map yields
            // empty and no "Ref" line is written.
            Optional.ofNullable(eventItem.getItemDescription()).map(i -> {
                return !TextUtils.isEmpty(i.getMarketDesc())
                        ? i.getMarketDesc() : !TextUtils.isEmpty(i.getEventDesc())
                        ? i.getEventDesc() : i.getEventTypeDesc();
            }).ifPresent(summary -> {
                builder.append("\n");
                builder.append("Ref: ").append(summary);
            });

            builder.append("\n");
            // The bet id line always ends the detailed text.
            builder.append("Ref Id: ").append(eventItem.getBetIdString());

            return builder;
        } else {
            final SpannableStringBuilder builder = new SpannableStringBuilder();
            // In compact form, grouping by event (1) omits the event line and grouping by market
            // (3) omits the market prefix, because in those modes the group title already shows
            // that text.
            final int preference = SelveViaSettings.getIntValue(2, "viewtype2");

            if (preference != 1) {
                builder.append(eventItem.getItemDescription().getEventDesc());
                builder.append("\n");
            }

            if (preference != 3) {
                builder.append(eventItem.getItemDescription().getMarketDesc()).append(": ");
            }

            builder.append(FormatUtils.format(eventItem.getItemDescription().getRunnerDesc()));
            builder.append("\n");
            if (eventItem.getSide() == BetSideKind.BACK) {
                SpanUtils.appendSideLabel(context, R.string.BACK, builder, " ");
            } else if (eventItem.getSide() == BetSideKind.LAY) {
                SpanUtils.appendSideLabel(context, R.string.LAY, builder, " ");
            }
            double size = eventItem.getSizeCancelled();
            double priceRequested = eventItem.getPriceRequested();

            builder.append(FormatUtils.format((SelveViaSettings.formatCurrencyTwoDecimals(size) + " @ " + priceRequested)));
            builder.append("\n");
            // The compact form ends with the settled date in the short format rather than the
            // medium one.
            builder.append(context.getString(R.string.BetDateActionLapsed)).append(" ").append(shortDateTime.format(eventItem.getSettledDate()));
            return builder;
        }
    }
}
