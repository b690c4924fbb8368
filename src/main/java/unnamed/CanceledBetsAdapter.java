/*
 * Binds bet orders to an expandable list. Groups show a numbered summary with a sport icon.
 * Children show one text per bet, built by buildBetDescription in a detailed or a compact form
 * depending on the stored settings. decorateGroups sorts each group's bets with a comparator
 * picked from the sort setting before the rows are shown. Click handling is done by listeners
 * attached to the text views, not by the rows.
 */
package unnamed;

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

import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import java.util.List;

/**
 * Expandable list adapter for bet orders: each group is a BetGroup and each child is one
 * EventItem, shown as a single styled text row.
 */
public final class CanceledBetsAdapter extends EventListAdapter {
    /**
     * The fragment goes to EventListAdapter, which supplies the inflater, context, date formats
     * and group data used below.
     */
    public CanceledBetsAdapter(BaseFragment fragment) {
        super(fragment);
    }


    @Override
    public final View getChildView(final int groupPosition, final int childPosition,
                                   final boolean isLastChild, View convertView, final ViewGroup parent) {

        TextViewHolder holder;
        SpannableString span;

        // Reuses the recycled row when the list supplies one, so the holder is only created for
        // freshly inflated views.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.mu_order_textview, null);
            holder = new TextViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);

        } else {
            holder = (TextViewHolder) convertView.getTag();
        }

        // The group must be a BetGroup, and childPosition must lie within its items list, whose
        // entries are cast to EventItem.
        final BetGroup betGroup = (BetGroup) getGroup(groupPosition);
        final EventItem sportEvent = (EventItem) betGroup.items.get(childPosition);

        // The settings are read again on every bind, so changing the view type takes effect the
        // next time the row is bound.
        final SpannableStringBuilder builder = buildBetDescription(sportEvent);

        // A SpannableString copy of the builder is put into the TextView, so the builder is not
        // shared with the view.
        span = new SpannableString(builder);
        holder.textView.setText(span);

        // The listener is rebuilt on every bind so a recycled row never keeps the previous bet it
        // showed.
        holder.textView.setOnClickListener(new ChildClickListener(this, sportEvent, (byte) 1));

        // A side that is neither BACK nor LAY leaves the background unchanged, so a recycled row
        // can keep the previous row's selector.
        if (sportEvent.getSide() == BetSideKind.BACK) {
            holder.textView.setBackgroundResource(R.drawable.back_order_color_selector);
        } else if (sportEvent.getSide() == BetSideKind.LAY) {
            holder.textView.setBackgroundResource(R.drawable.lay_order_color_selector);
        }

        Objects.toString(convertView);

        return convertView;
    }


    @Override
    public final View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {

        GroupViewHolder holder;

        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.expandable_list_group, null);
            holder = new GroupViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.expandableGroupTitle);
            RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout);
            holder.titlePadding = (TextView) convertView.findViewById(R.id.expandableGroupTitlePadding);
            holder.icon = (ImageView) convertView.findViewById(R.id.eventIdIcon);
            // The holder is stored under a keyed tag here, while child rows use the plain tag; the
            // two lookups must stay matched to their layouts.
            convertView.setTag(R.id.VIEW_HOLDER_KEY, holder);

        } else {
            holder = (GroupViewHolder) convertView.getTag(R.id.VIEW_HOLDER_KEY);
        }

        final BetGroup betGroup = (BetGroup) getGroup(groupPosition);
        // eventTypeId chooses the icon below; values of zero or less show no icon.
        final long eventId = betGroup.eventTypeId;
        // The title is numbered from one, so group position 0 is shown as 1.
        final Spannable title = betGroup.buildSummary(groupPosition + 1);

        holder.title.setText(title, TextView.BufferType.SPANNABLE);

        // isExpanded is fixed at bind time. Because the listener is recreated on every bind, it
        // always holds the row's current expansion state.
        final GroupClickListener clickListener = new GroupClickListener(parent, isExpanded, groupPosition, (byte) 2);
        holder.title.setOnClickListener(clickListener);
        holder.titlePadding.setOnClickListener(clickListener);
        // This call dereferences the icon before the null check below, so that layout must always
        // contain the icon view.
        holder.icon.setOnClickListener(clickListener);

        if (holder.icon != null) {
            holder.icon.setOnClickListener(clickListener);

            Drawable iconDrawable = null;
            // Only positive event ids get an icon; otherwise the background is cleared to null so
            // a recycled row drops its old icon.
            if (eventId > 0) {
                final int iconResId = FormatUtils.getEventIconRes(this.context, eventId);
                iconDrawable = AppBarUtils.loadDrawable(this.context, iconResId);
            }

            // Passing null when there is no icon clears whatever drawable the recycled view showed
            // before.
            holder.icon.setBackground(iconDrawable);
        }

        // Clicks are handled by the listeners on the title, padding and icon rather than by the
        // row itself.
        convertView.setClickable(false);

        return convertView;
    }

    @Override
    public final List decorateGroups(final List groupItems) {

        // The stored sort setting picks the comparator; 2048 is also the default when nothing is
        // stored, and any unlisted value falls back to comparator mode 1.
        final int selectedOrderItemId = SelveViaSettings.getIntValue(2048, "i10");
        // Comparator mode 1 is created first and replaced only for the four listed values. For
        // example, a stored 64 gives mode 2 and 256 gives mode 5.
        GroupOrderComparator comparator = new GroupOrderComparator((byte) 1);

        if (selectedOrderItemId == 64) {
            comparator = new GroupOrderComparator((byte) 2);

        } else if (selectedOrderItemId == 2048) {
            comparator = new GroupOrderComparator((byte) 3);

        } else if (selectedOrderItemId == 128) {
            comparator = new GroupOrderComparator((byte) 4);

        } else if (selectedOrderItemId == 256) {
            comparator = new GroupOrderComparator((byte) 5);
        }

        // Each group's children are sorted into a new list and replace the old one; the group
        // order itself is left as given and the same list is returned.
        for (int i = 0; i < groupItems.size(); i++) {
            final BetGroup group = (BetGroup) groupItems.get(i);
            // An ordered stream's sorted() is stable, so bets that compare equal keep their
            // previous relative order.
            final List filtered = (List) group.items.stream().sorted(comparator)
                    .collect(Collectors.toList());
            group.setItems(filtered);
        }

        return groupItems;
    }


    /**
     * Builds the row text from the "viewtype7" setting: a detailed multi-line block, or a compact
     * form shaped by "viewtype1".
     */
    public final SpannableStringBuilder buildBetDescription(final EventItem sportEvent) {

        // false is used when the setting was never stored, so the compact form is the default.
        final boolean detailed = SelveViaSettings.getBooleanValue("viewtype7", false);

        final Context context = this.context;

        if (detailed) {
            final SpannableStringBuilder builder = new SpannableStringBuilder();

            // The item description must not be null here; the detailed path calls getters on it
            // directly several times before the Optional further down.
            final String coupon = sportEvent.getItemDescription().getEventTypeDesc();

            // An empty event type adds no line at all, so the detailed text then starts with the
            // event description.
            if (!TextUtils.isEmpty(coupon)) {
                builder.append(coupon);
                builder.append("\n");
            }

            builder.append(sportEvent.getItemDescription().getEventDesc());

            builder.append("\n");

            builder.append(sportEvent.getItemDescription().getMarketDesc()).append(": ");
            builder.append(FormatUtils.format(sportEvent.getItemDescription().getRunnerDesc()));

            builder.append("\n");

            builder.append(context.getString(R.string.OriginalBet)).append(": ");

            if (sportEvent.getSide() == BetSideKind.BACK) {
                SpanUtils.appendSideLabel(context, R.string.BACK, builder, " ");

            } else if (sportEvent.getSide() == BetSideKind.LAY) {
                SpanUtils.appendSideLabel(context, R.string.LAY, builder, " ");
            }

            // The original bet shows the cancelled size and the requested price. For example, a
            // size of 5 at price 3.0 gives the two-decimal currency text for 5 followed by " @
            // 3.0".
            builder.append(SelveViaSettings.formatCurrencyTwoDecimals(sportEvent.getSizeCancelled()) + " @ " + sportEvent.getPriceRequested());

            builder.append("\n");

            builder.append(context.getString(R.string.MatchedBet)).append(": ");

            final double priceMatched = sportEvent.getPriceMatched();

            // A matched price of zero or less shows the "not available" text in place of a matched
            // size and price.
            if (priceMatched > 0) {

                // The side label is repeated for the matched part so that both lines read with the
                // same prefix.
                if (sportEvent.getSide() == BetSideKind.BACK) {
                    SpanUtils.appendSideLabel(context, R.string.BACK, builder, " ");

                } else if (sportEvent.getSide() == BetSideKind.LAY) {
                    SpanUtils.appendSideLabel(context, R.string.LAY, builder, " ");
                }

                // The matched line uses the settled size together with the matched price, not the
                // cancelled size.
                builder.append(FormatUtils.format(SelveViaSettings.formatCurrencyTwoDecimals(sportEvent.getSizeSettled()) + " @ " + priceMatched));

            } else {
                builder.append(context.getString(R.string.NotAvailable));
            }

            // This note gets its own line only when the price was reduced; otherwise nothing is
            // added.
            if (sportEvent.isPriceReduced()) {
                builder.append("\n");
                builder.append(context.getString(R.string.PriceWasReducedDueToRunnerRemoval));
            }

            builder.append("\n");

            final PersistenceType persistenceType = sportEvent.getPersistenceType();
            String persistence;

            // Index 0 is used for LAPSE and 1 for PERSIST; any other persistence type, including
            // null, uses index 2, so that array needs at least three entries.
            if (persistenceType == PersistenceType.LAPSE) {
                persistence = context.getResources().getStringArray(R.array.ArrayPersistenceEntriesFull)[0];

            } else if (persistenceType == PersistenceType.PERSIST) {
                persistence = context.getResources().getStringArray(R.array.ArrayPersistenceEntriesFull)[1];

            } else {
                persistence = context.getResources().getStringArray(R.array.ArrayPersistenceEntriesFull)[2];
            }

            // appendLabel returns the builder, which lets the persistence text be chained straight
            // onto the label.
            SpanUtils.appendLabel(context, R.string.Persistence, builder, ": ").append(FormatUtils.format(persistence));

            final double profit = sportEvent.getProfit();

            // Profit is listed only when it is above zero.
            if (profit > 0) {
                builder.append("\n");
                builder.append(context.getString(R.string.Profit)).append(": ");
                builder.append(SelveViaSettings.formatCurrencyTwoDecimals(profit));
            }

            builder.append("\n");

            // The placed date uses the medium date-time format, while the compact form below uses
            // the short one.
            builder.append(context.getString(R.string.BetDateActionPlaced)).append(" ").append(this.mediumDateTime.format(sportEvent.getPlacedDate()));

            builder.append("\n");

            // The settled date is shown under the cancelled label, so for these rows it stands for
            // the time of cancellation.
            SpanUtils.appendLabel(context, R.string.BetDateActionCanceled, builder, " ").append(this.mediumDateTime.format(sportEvent.getSettledDate()));

            // ItemDescriptionConsumer (kind 0) gets the builder and the event type text, and runs
            // only when both the description and that text are non-null.
            Optional.ofNullable(sportEvent.getItemDescription())
                    .map(ItemDescription::getEventTypeDesc)
                    .ifPresent(new ItemDescriptionConsumer(this, builder, (byte) 0));

            builder.append("\n");

            // The bet id is always the last line of the detailed text.
            builder.append("Ref Id: ").append(sportEvent.getBetIdString());
            return builder;

        } else {
            final SpannableStringBuilder builder = new SpannableStringBuilder();

            // The default view type is 2, which shows both the event and the market; 1 hides the
            // event line and 3 hides the market prefix.
            final int selectedViewType = SelveViaSettings.getIntValue(2, "viewtype1");

            // For example, view type 1 starts the text with the market prefix, and view type 3
            // goes straight from the event line to the runner.
            if (selectedViewType != 1) {
                builder.append(sportEvent.getItemDescription().getEventDesc());
                builder.append("\n");
            }

            if (selectedViewType != 3) {
                builder.append(sportEvent.getItemDescription().getMarketDesc()).append(": ");
            }

            builder.append(FormatUtils.format(sportEvent.getItemDescription().getRunnerDesc()));

            builder.append("\n");

            // Any side other than BACK or LAY gets no label, and the size and price follow
            // directly.
            if (sportEvent.getSide() == BetSideKind.BACK) {
                SpanUtils.appendSideLabel(context, R.string.BACK, builder, " ");

            } else if (sportEvent.getSide() == BetSideKind.LAY) {
                SpanUtils.appendSideLabel(context, R.string.LAY, builder, " ");
            }

            builder.append(FormatUtils.format(SelveViaSettings.formatCurrencyTwoDecimals(
                    sportEvent.getSizeCancelled()) + " @ " + sportEvent.getPriceRequested()));

            builder.append("\n");

            // The compact form ends with the cancelled date and has no trailing newline.
            builder.append(context.getString(R.string.BetDateActionCanceled)).append(" ").append(this.shortDateTime.format(sportEvent.getSettledDate()));
            return builder;
        }
    }

}
