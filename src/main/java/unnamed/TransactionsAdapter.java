/*
 * Expandable list adapter for account statement transactions. groupByType splits a list of Amount
 * items into one BetGroup per item type. Each group header shows that group's summary, numbered
 * from 1, and each child row shows the text built for one Amount. The colours for collapsed
 * headers, expanded headers and child rows are read once in the constructor. Views are reused
 * through holders kept as tags, and new click listeners are created on every bind.
 */
package unnamed;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvevia.R;

import java.util.Objects;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TransactionsAdapter extends BaseExpandableAdapter {
    public final int surfaceColor;
    public final int expandedGroupColor;
    public final int childBackgroundColor;

    public TransactionsAdapter(TransactionsFragment transactionsFragment) {
        super(transactionsFragment);
        // context is read only after super(...) has run, and each colour is resolved once here
        // rather than on every bind.
        surfaceColor = context.getColor(R.color.surface);
        expandedGroupColor = context.getColor(R.color.today_cards_group_expanded);
        childBackgroundColor = context.getColor(R.color.today_cards_child_background);
    }

    /** The transaction groups are shown as they are built. */
    @Override
    public final List decorateGroups(List groups) {
        return groups;
    }

    @Override
    public final View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The child is the Amount at childPosition inside the BetGroup at groupPosition; both
        // positions must be in range for the casts and get to succeed.
        final Amount item = (Amount) ((BetGroup) getGroup(groupPosition)).items.get(childPosition);

        View view;
        TextViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so no parent supplies layout parameters for the
            // inflated root.
            view = inflater.inflate(R.layout.account_statement_item, null);
            viewHolder = new TextViewHolder();
            viewHolder.textView = (TextView) view.findViewById(R.id.text);
            // Child rows keep their holder in the plain tag, while group headers use the keyed tag
            // R.id.VIEW_HOLDER_KEY.
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (TextViewHolder) convertView.getTag();
        }

        SpannableStringBuilder builder = BetTransactionText.buildItemDescription(context, item, false);
        SpannableString exposureText = new SpannableString(builder);
        viewHolder.textView.setText(exposureText);
        view.setBackgroundColor(childBackgroundColor);

        // Every child row of a group gets a listener built from the whole group, not from its own
        // item, so childPosition does not reach the click handling.
        final BetGroup itemsGroup = (BetGroup) getGroup(groupPosition);

        viewHolder.textView.setOnClickListener(new ChildClickListener(this, itemsGroup, (byte)0));

        Objects.toString(convertView);
        return view;
    }

    @Override
    public final View getGroupView(final int groupPosition, final boolean isExpanded, View view, final ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.expandable_list_group, null);
            viewHolder = new GroupViewHolder();
            viewHolder.title = (TextView) view.findViewById(R.id.expandableGroupTitle);
            viewHolder.layout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
            viewHolder.titlePadding = (TextView) view.findViewById(R.id.expandableGroupTitlePadding);
            viewHolder.icon = (ImageView) view.findViewById(R.id.eventIdIcon);
            view.setTag(R.id.VIEW_HOLDER_KEY, viewHolder);
        } else {
            viewHolder = (GroupViewHolder) view.getTag(R.id.VIEW_HOLDER_KEY);
        }

        // Summary numbers are one-based: the group at position 0 is shown as 1.
        SpannableStringBuilder options = ((BetGroup) getGroup(groupPosition)).buildSummary(groupPosition + 1);
        viewHolder.title.setText(options, TextView.BufferType.SPANNABLE);
        // One listener, built from the parent, the expanded state and the position, serves the
        // title, its padding view and the icon, so a tap on any of them is handled the same way.
        GroupClickListener groupClickListener = new GroupClickListener(parent, isExpanded, groupPosition, (byte) 1);
        viewHolder.title.setOnClickListener(groupClickListener);
        viewHolder.titlePadding.setOnClickListener(groupClickListener);
        viewHolder.icon.setOnClickListener(groupClickListener);
        View iconView = viewHolder.icon;
        if (iconView != null) {
            iconView.setOnClickListener(groupClickListener);
            viewHolder.icon.setBackground(null);
        }
        View relativeLayout = viewHolder.layout;
        // Reapplied on every bind because a reused header may come from a group in the other
        // state.
        if (isExpanded) {
            relativeLayout.setBackgroundColor(expandedGroupColor);
        } else {
            relativeLayout.setBackgroundColor(surfaceColor);
        }

        // The header view itself is marked not clickable; taps are handled through the listeners
        // on the title, padding view and icon.
        view.setClickable(false);
        return view;
    }

    public final ArrayList groupByType(List list) {
        // Items are grouped by the key from GroupKeyFunction into lists. The map itself comes from
        // ListCollector as the map factory, so the group order follows whatever map it supplies.
        Map map = (Map) list.stream().collect(Collectors.groupingBy(new GroupKeyFunction((byte) 1), new ListCollector((byte) 1), Collectors.toList()));
        ArrayList items = new ArrayList(map.keySet().size());
        Set entrySet = map.entrySet();
        for (Map.Entry entry : (Set<Map.Entry>) entrySet) {
            // The first item of each list decides the group class; map.get with the entry's key
            // returns the same list as entry.getValue().
            Amount itemType = (Amount) ((List) map.get(((Amount.ItemType) entry.getKey()))).get(0);
            BetGroup group;
            // Each listed item type gets its own group class, tested in this order; any other type
            // falls through to OtherTransactionGroup.
            if (itemType.getItemType() == Amount.ItemType.SPORTS_EXCHANGE_BET_RESULT) {
                group = new BetResultGroup(context);
            } else if (itemType.getItemType() == Amount.ItemType.SPORTS_EXCHANGE_BET_COMMISSION) {
                group = new CommissionGroup(context);
            } else if (itemType.getItemType() == Amount.ItemType.SPORTSBOOK) {
                group = new SportsbookGroup(context);
            } else if (itemType.getItemType() == Amount.ItemType.WITHDRAW) {
                group = new WithdrawGroup(context);
            } else if (itemType.getItemType() == Amount.ItemType.DEPOSIT) {
                group = new DepositSummaryText(context);
            } else if (itemType.getItemType() == Amount.ItemType.ACCOUNT_ADJUSTMENT) {
                group = new AdjustmentGroup(context);
            } else if (itemType.getItemType() == Amount.ItemType.CASINO) {
                group = new CasinoGroup(context);
            } else if (itemType.getItemType() == Amount.ItemType.POKER_TRANSFER) {
                group = new PokerTransfersSummary(context);
            } else if (itemType.getItemType() == Amount.ItemType.GAMES_TRANSFER) {
                group = new GamesTransfersSummary(context);
            } else if (itemType.getItemType() == Amount.ItemType.POOL_TRANSFER) {
                group = new PoolTransferGroup(context);
            } else if (itemType.getItemType() == Amount.ItemType.FIXED_ODDS_TRANSFER) {
                group = new FixedOddsTransferSummary(context);
            } else if (itemType.getItemType() == Amount.ItemType.DATA_CHARGE) {
                group = new DataChargeGroup(context);
            } else if (itemType.getItemType() == Amount.ItemType.CARD_FEE) {
                group = new CardFeeGroup(context);
            } else if (itemType.getItemType() == Amount.ItemType.REFUND) {
                group = new RefundGroup(context);
            } else if (itemType.getItemType() == Amount.ItemType.VIRTUAL_SPORTS) {
                group = new VirtualSportsGroup(context);
            } else if (itemType.getItemType() == Amount.ItemType.TOTE) {
                group = new TransactionsSummaryText(context);
            } else {
                group = new OtherTransactionGroup(context);
            }
            // The group keeps the list built by the collector, not a copy of it.
            group.items = (List) entry.getValue();
            items.add(group);
        }
        // An empty input list gives an empty map and so an empty result.
        return items;
    }
}
