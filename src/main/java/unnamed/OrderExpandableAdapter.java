/*
 * Expandable list adapter that shows open orders in groups, with grouping and sort order taken
 * from stored settings. buildGroups splits the bet list into groups according to "viewtype5",
 * decorateGroups sorts the items inside each group according to "i6", and getGroupView and
 * getChildView render one header or one order row, with row text built by buildOrderText. Before
 * building a row's text, getChildView resets the shared spanRange to -1, and it reads the range
 * afterwards to decide whether to flash part of the text. cancelBet and showUpdateDialog act on
 * one bet through the owning fragment, creating its dialogHelper on first use.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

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

public final class OrderExpandableAdapter extends BaseExpandableAdapter {
   /**
    * Market descriptions looked up by market id in showUpdateDialog. When an entry is missing,
    * that dialog keeps its defaults.
    */
   public HashMap marketDescriptions = new HashMap();
   /**
    * Supplies the child fragment manager, the tag and the dialogHelper used by cancelBet and
    * showUpdateDialog.
    */
   public final BetListFragment fragment;

   public OrderExpandableAdapter(BetListFragment fragment) {
      super(fragment);
      this.fragment = fragment;
   }

   /**
    * The mode comes from "viewtype5". When it is 0, or grouping is off (isExpanded false), every
    * bet goes into one unnamed group. Modes 1, 2 and 3 build named groups from each key's first
    * bet, 6 and 7 group by date, and 13 maps entries through ChildRowMapper. Any other value
    * leaves the empty list, so the method returns no groups.
    */
   @Override
   public final List buildGroups(List bets) {
      List groups = Collections.emptyList();
      int key = SelveViaSettings.getIntValue(2, "viewtype5");
      if(key != 0 && this.isExpanded) {
         if(key == 1) {
            Map eventGroups = (Map)bets.stream().collect(Collectors.groupingBy(new GroupKeyFunction((byte)11), new ListCollector((byte)1), Collectors.toList()));
            ArrayList eventList = new ArrayList(eventGroups.size());
            for(Map.Entry entry : (Set<Map.Entry>)eventGroups.entrySet()) {
               // groupingBy only creates a key once it has at least one element, so get(0) always
               // finds a bet. That bet supplies the group's names and event type id.
               Bet first = (Bet)((List)eventGroups.get((String)entry.getKey())).get(0);
               String eventName = first.getEventName();
               String competitionName = first.getCompetitionName();
               long eventTypeId = first.getEventTypeId();
               Context context = this.context;
               BetGroup eventGroup = new NamedBetGroup(context, eventName, competitionName, eventTypeId, (byte)3);
               eventGroup.setItems((List)entry.getValue());
               eventList.add(eventGroup);
            }
            // Mode 1 groups are sorted by MarketIdExtractor's long key. Modes 2 and 3 keep the
            // iteration order of their map's entry set.
            groups = (List)eventList.stream().sorted(Comparator.comparingLong(new MarketIdExtractor((byte)1))).collect(Collectors.toList());
         } else if(key == 2) {
            Map eventTypeGroups = (Map)bets.stream().collect(Collectors.groupingBy(new GroupKeyFunction((byte)16), new ListCollector((byte)1), Collectors.toList()));
            ArrayList eventTypeList = new ArrayList(eventTypeGroups.size());
            groups = eventTypeList;
            for(Map.Entry entry : (Set<Map.Entry>)eventTypeGroups.entrySet()) {
               Bet first = (Bet)((List)eventTypeGroups.get((String)entry.getKey())).get(0);
               String eventTypeName = first.getEventTypeName();
               long eventTypeId = first.getEventTypeId();
               Context context = this.context;
               BetGroup eventTypeGroup = new NamedBetGroup(context, eventTypeName, null, eventTypeId, (byte)11);
               eventTypeGroup.setItems((List)entry.getValue());
               eventTypeList.add(eventTypeGroup);
            }
         } else if(key == 3) {
            Map marketGroups = (Map)bets.stream().collect(Collectors.groupingBy(new GroupKeyFunction((byte)15), new ListCollector((byte)1), Collectors.toList()));
            ArrayList marketList = new ArrayList(marketGroups.size());
            groups = marketList;
            for(Map.Entry entry : (Set<Map.Entry>)marketGroups.entrySet()) {
               String marketName = ((Bet)((List)marketGroups.get((String)entry.getKey())).get(0)).getMarketName();
               Context context = this.context;
               // Market groups carry no event type id (0), so getGroupView shows no icon for them.
               BetGroup marketGroup = new NamedBetGroup(context, marketName, null, 0L, (byte)5);
               marketGroup.setItems((List)entry.getValue());
               marketList.add(marketGroup);
            }
         } else {
            DateTimeFormatter formatter;
            if(key == 6) {
               formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG);
               // Mode 6 sorts date keys in reverse natural order before DateGroupMapper turns each
               // entry into a group. Mode 7 below uses ascending order with a different key
               // function.
               groups = (List)(((Map)bets.stream().collect(Collectors.groupingBy(new GroupKeyFunction((byte)26)))).entrySet()).stream().sorted(Map.Entry.comparingByKey().reversed()).map(new DateGroupMapper(this, formatter, (byte)4)).collect(Collectors.toList());
            } else if(key == 7) {
               formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG);
               groups = (List)(((Map)bets.stream().collect(Collectors.groupingBy(new GroupKeyFunction((byte)30)))).entrySet()).stream().sorted(Map.Entry.comparingByKey()).map(new DateGroupMapper(this, formatter, (byte)4)).collect(Collectors.toList());
            } else if(key == 13) {
               groups = (List)(((Map)bets.stream().collect(Collectors.groupingBy(new GroupKeyFunction((byte)14), new ListCollector((byte)1), Collectors.toList()))).entrySet()).stream().map(new ChildRowMapper(this, (byte)2)).collect(Collectors.toList());
            }
         }
      } else {
         ArrayList singleGroup = new ArrayList();
         groups = singleGroup;
         Context context = this.context;
         BetGroup allBets = new NamedBetGroup(context, null, null, 0L, (byte)7);
         allBets.setItems(bets);
         singleGroup.add(allBets);
      }

      // Every group is cast to NamedBetGroup, whichever mode built it. Each one gets the shared
      // markets map, replaced by an empty map when null.
      for(BetGroup group : (List<BetGroup>)groups) {
         NamedBetGroup namedGroup = (NamedBetGroup)group;
         Map descriptions = this.markets;
         if(descriptions == null) {
            descriptions = Collections.emptyMap();
         }

         namedGroup.typeCounts = descriptions;
      }

      return groups;
   }

   @Override
   public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
      View view = convertView;
      ChildViewHolder holder;
      if(convertView == null) {
         view = this.inflater.inflate(R.layout.mu_order_textview, (ViewGroup)null);
         holder = new ChildViewHolder();
         holder.label = (TextView)view.findViewById(R.id.text);
         view.setTag(holder);
      } else {
         holder = (ChildViewHolder)convertView.getTag();
      }

      // The child position indexes into the items list of the group at groupPosition.
      Bet bet = (Bet)((BetGroup)this.getGroup(groupPosition)).items.get(childPosition);
      // spanRange is reset before the text is built, so a range left from an earlier row cannot
      // start a flash here. Whatever it holds afterwards becomes this holder's range.
      this.spanRange[0] = -1;
      this.spanRange[1] = -1;
      SpannableStringBuilder orderText = this.buildOrderText(bet, false);
      SpannableString ss = new SpannableString(orderText);
      holder.label.setText(ss, TextView.BufferType.SPANNABLE);
      // A recycled row may still run the animator from its previous bet; cancelling it stops old
      // text from flashing.
      if(holder.animator != null) {
         holder.animator.cancel();
         holder.animator = null;
      }

      holder.startIndex = -1;
      holder.endIndex = -1;
      holder.startIndex = this.spanRange[0];
      holder.endIndex = this.spanRange[1];
      // The highlight runs only for a non-empty range, and never on markets that are not open.
      if(holder.startIndex >= 0 && holder.endIndex > holder.startIndex && !this.hasName(bet.getMarketId())) {
         startTextFlash(holder);
      }

      holder.label.setOnClickListener(new ChildClickListener(this, bet, (byte)5));
      // Back and lay orders get their own background selectors. For any other side no background
      // is set here.
      if(bet.getSide() == BetSideKind.BACK) {
         holder.label.setBackgroundResource(R.drawable.back_order_color_selector);
      } else if(bet.getSide() == BetSideKind.LAY) {
         holder.label.setBackgroundResource(R.drawable.lay_order_color_selector);
      }

      Objects.toString(convertView);
      return view;
   }

   @Override
   public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      GroupViewHolder holder;
      if(convertView == null) {
         convertView = this.inflater.inflate(R.layout.expandable_list_group, (ViewGroup)null);
         holder = new GroupViewHolder();
         holder.title = (TextView)convertView.findViewById(R.id.expandableGroupTitle);
         RelativeLayout layout = (RelativeLayout)convertView.findViewById(R.id.relativeLayout);
         holder.titlePadding = (TextView)convertView.findViewById(R.id.expandableGroupTitlePadding);
         holder.icon = (ImageView)convertView.findViewById(R.id.eventIdIcon);
         convertView.setTag(R.id.VIEW_HOLDER_KEY, holder);
      } else {
         holder = (GroupViewHolder)convertView.getTag(R.id.VIEW_HOLDER_KEY);
      }

      BetGroup group = (BetGroup)this.getGroup(groupPosition);
      // The summary gets a 1-based number, so groupPosition 0 is shown as 1.
      Spannable label = group.buildSummary(groupPosition + 1);
      Context context = this.context;
      // The cancel hint is scaled to 75%, colored MyGray and given StyleSpan(2), which is italic.
      // It goes on a second line under the summary.
      SpannableStringBuilder cancelGroupHint = FormatUtils.colorize(context.getColor(R.color.MyGray), FormatUtils.applySpan(new CharSequence[]{FormatUtils.scaleText(0.75F, context.getString(R.string.CancelGroupHint))}, new StyleSpan(2)));
      SpannableStringBuilder title = new SpannableStringBuilder(label);
      title.append("\n");
      title.append(cancelGroupHint);
      holder.title.setText(title, TextView.BufferType.SPANNABLE);
      holder.title.setOnLongClickListener(new LongClickAction(this, group, (byte)0));
      // One listener, built from the parent, the expanded state and the position, serves the
      // title, the padding view and the icon.
      GroupClickListener clickListener = new GroupClickListener(parent, isExpanded, groupPosition, (byte)6);
      holder.title.setOnClickListener(clickListener);
      holder.titlePadding.setOnClickListener(clickListener);
      holder.icon.setOnClickListener(clickListener);
      Drawable drawable = null;
      if(holder.icon != null) {
         holder.icon.setOnClickListener(clickListener);
         // Only a positive event type id produces a drawable. Otherwise the background is set to
         // null, which also clears an icon left on a recycled view.
         long groupValue = ((BetGroup)this.getGroup(groupPosition)).eventTypeId;
         if(groupValue > 0L) {
            drawable = AppBarUtils.buildDrawable(context, FormatUtils.formatGroupValue(context, groupValue));
         }

         holder.icon.setBackground(drawable);
      }

      convertView.setClickable(false);
      return convertView;
   }

   @Override
   public final List decorateGroups(List groups) {
      int sortCriteria = SelveViaSettings.getIntValue(64, "i6");
      Comparator comparator = new GroupOrderComparator((byte)20);
      if(sortCriteria == 64) {
         comparator = new GroupOrderComparator((byte)21);
      } else if(sortCriteria == 128) {
         comparator = new GroupOrderComparator((byte)22);
      } else if(sortCriteria == 256) {
         comparator = new GroupOrderComparator((byte)23);
      } else if(sortCriteria == 16384) {
         comparator = new KindedComparator(this, (byte)1);
      }

      for(int i = 0; i < groups.size(); ++i) {
         BetGroup group = (BetGroup)groups.get(i);
         group.setItems((List)group.items.stream().sorted(comparator).collect(Collectors.toList()));
      }

      return groups;
   }

   /**
    * With simple set, the in-play icon, market state label and event info are left out. The detailed layout
    * needs both "viewtype7" and grouping switched on.
    */
   public final SpannableStringBuilder buildOrderText(Bet bet, boolean simple) {
      // Detailed mode is read on every call, so a change to the setting takes effect at the next
      // redraw.
      boolean detailed = SelveViaSettings.getBooleanValue("viewtype7", false);
      Context context = this.context;
      HashMap eventInfo = this.cache;
      if(detailed && this.isExpanded) {
         // The detailed text holds, one after another: event type, competition/event with icon and
         // label, market and selection, the order line, persistence (limit orders only), placed
         // date, start time, ref id, placement type and regulator code.
         SpannableStringBuilder summary = new SpannableStringBuilder();
         double remaining = bet.getSizeRemaining();
         double price = bet.getPriceSize().getPrice();
         LocalDateTime placed = bet.getPlacedDate();
         LocalDateTime kickOff = bet.getKickOffDate();
         // A missing placed date or kick-off date becomes the Unix epoch in UTC, so the formatter
         // never receives null.
         LocalDateTime placedTime = placed != null ? placed : LocalDateTime.ofEpochSecond(0L, 0, ZoneOffset.UTC);
         DateTimeFormatter formatter = this.mediumDateTime;
         String placedDate = formatter.format(placedTime);
         if(kickOff == null) {
            kickOff = LocalDateTime.ofEpochSecond(0L, 0, ZoneOffset.UTC);
         }

         String startTime = formatter.format(kickOff);
         String eventTypeName = bet.getEventTypeName();
         if(!TextUtils.isEmpty(eventTypeName)) {
            summary.append(eventTypeName);
            summary.append("\n");
         }

         // When the competition and event names are equal, the name is printed once. Otherwise it
         // appears as "competition / event".
         if(bet.getCompetitionName().equals(bet.getEventName())) {
            summary.append(bet.getCompetitionName());
         } else {
            summary.append(bet.getCompetitionName()).append(" / ").append(bet.getEventName());
         }

         boolean inPlayShown;
         // An in-play icon is added for markets that isCounted accepts, unless simple is set.
         if(!simple && this.isCounted(bet.getMarketId())) {
            summary.append("  ");
            summary.append(FormatUtils.inlineImage(R.drawable.icon_inplay_on, 1, " "));
            inPlayShown = true;
         } else {
            inPlayShown = false;
         }

         boolean labelShown;
         if(!simple && this.hasName(bet.getMarketId())) {
            String marketLabel = FormatUtils.formatDetail(this.getName(bet.getMarketId()));
            summary.append(" ");
            summary.append(marketLabel);
            labelShown = true;
         } else {
            labelShown = false;
         }

         // Event info follows the icon only when the icon was placed on this line and the cache
         // has an entry for the event.
         if(inPlayShown) {
            EventInfo info = (EventInfo)eventInfo.get(bet.getEventId());
            if(info != null) {
               appendSummary(summary, info, bet.getEventName());
            }
         }

         summary.append("\n");
         summary.append(bet.getMarketName()).append(": ");
         summary.append(FormatUtils.styleText(FormatUtils.formatSelectionName(bet.getSelectionName(), bet.getHandicap(), bet.isHandicapOrder())));
         boolean inPlayAfterSelection = !simple && !inPlayShown && this.isCounted(bet.getMarketId());
         if(inPlayAfterSelection) {
            summary.append("  ");
            summary.append(FormatUtils.inlineImage(R.drawable.icon_inplay_on, 1, " "));
         }

         if(!simple && !labelShown && this.hasName(bet.getMarketId())) {
            String marketLabel = FormatUtils.formatDetail(this.getName(bet.getMarketId()));
            summary.append(" ");
            summary.append(marketLabel);
         }

         if(inPlayAfterSelection) {
            EventInfo info = (EventInfo)eventInfo.get(bet.getEventId());
            if(info != null) {
               appendSummary(summary, info, bet.getEventName());
            }
         }

         summary.append("\n");
         OrderType orderType = bet.getOrderType();
         summary.append(context.getString(R.string.UnmatchedBet)).append(": ");
         if(bet.getSide() == BetSideKind.BACK) {
            Lerp.appendLabel(context, R.string.BACK, summary, " ");
         } else if(bet.getSide() == BetSideKind.LAY) {
            Lerp.appendLabel(context, R.string.LAY, summary, " ");
         }

         // Limit orders show remaining size and raw price, for example "10.00 @ 2.5". Any other
         // order type shows only the SP label.
         if(orderType == OrderType.LIMIT) {
            summary.append(FormatUtils.styleText(SelveViaSettings.formatCurrencyTwoDecimals(remaining) + " @ " + price));
         } else {
            summary.append(FormatUtils.styleText(context.getString(R.string.SP)));
         }

         summary.append("\n");
         if(orderType == OrderType.LIMIT) {
            PersistenceType persistenceType = bet.getPersistenceType();
            String persistence;
            // The persistence text takes array entry 0 for LAPSE, 1 for PERSIST and 2 for any
            // other value, including null.
            if(persistenceType == PersistenceType.LAPSE) {
               persistence = context.getResources().getStringArray(R.array.ArrayPersistenceEntriesFull)[0];
            } else if(persistenceType == PersistenceType.PERSIST) {
               persistence = context.getResources().getStringArray(R.array.ArrayPersistenceEntriesFull)[1];
            } else {
               persistence = context.getResources().getStringArray(R.array.ArrayPersistenceEntriesFull)[2];
            }

            Lerp.appendCaption(context, R.string.Persistence, summary, ": ").append(FormatUtils.styleText(persistence));
            summary.append("\n");
         }

         summary.append(context.getString(R.string.BetDateActionPlaced)).append(" ").append(placedDate);
         summary.append("\n");
         summary.append(context.getString(R.string.MarketStartTime)).append(": ").append(startTime);
         summary.append("\n");
         summary.append("Ref Id: ").append(bet.getBetIdString());
         summary.append("\n");
         String placementType = SelveViaSettings.describePlacementSource(bet.getCustomerStrategyRef(), bet.getSourceIdDescription());
         summary.append(context.getString(R.string.BetPlacementType)).append(": ").append(placementType);
         summary.append("\n");
         // A null regulator code prints as an empty value after the caption.
         summary.append(context.getString(R.string.RegulatorCode)).append(": ").append(bet.getRegulatorCode() != null ? bet.getRegulatorCode() : "");
         return summary;
      } else {
         SpannableStringBuilder summary = new SpannableStringBuilder();
         double remaining = bet.getSizeRemaining();
         double price = bet.getPriceSize().getPrice();
         // As in the detailed layout, a missing placed date is shown as the epoch.
         LocalDateTime placed = bet.getPlacedDate();
         String placedDate = this.shortDateTime.format(placed != null ? placed : LocalDateTime.ofEpochSecond(0L, 0, ZoneOffset.UTC));
         // The event type line is written only for styles 0, 3, 6, 7 and 13. Styles 1 and 2, and
         // any other value, leave it out.
         int style = SelveViaSettings.getIntValue(2, "viewtype5");
         String eventTypeName = bet.getEventTypeName();
         if(!TextUtils.isEmpty(eventTypeName) && (style == 0 || style == 3 || style == 6 || style == 7 || style == 13)) {
            summary.append(eventTypeName);
            summary.append("\n");
         }

         boolean inPlayShown;
         boolean labelShown;
         // With style 1 and grouping on, the competition/event line is skipped and both flags
         // start false. The icon, market label and event info then appear after the selection
         // instead.
         if(style == 1 && this.isExpanded) {
            inPlayShown = false;
            labelShown = false;
         } else {
            if(bet.getCompetitionName().equals(bet.getEventName())) {
               summary.append(bet.getCompetitionName());
            } else {
               summary.append(bet.getCompetitionName()).append(" / ").append(bet.getEventName());
            }

            if(!simple && this.isCounted(bet.getMarketId())) {
               summary.append("  ");
               summary.append(FormatUtils.inlineImage(R.drawable.icon_inplay_on, 1, " "));
               inPlayShown = true;
            } else {
               inPlayShown = false;
            }

            if(!simple && this.hasName(bet.getMarketId())) {
               String marketLabel = FormatUtils.formatDetail(this.getName(bet.getMarketId()));
               summary.append(" ");
               summary.append(marketLabel);
               labelShown = true;
            } else {
               labelShown = false;
            }

            if(inPlayShown) {
               EventInfo info = (EventInfo)eventInfo.get(bet.getEventId());
               if(info != null) {
                  appendSummary(summary, info, bet.getEventName());
               }
            }

            summary.append("\n");
         }

         summary.append(bet.getMarketName()).append(": ");
         summary.append(FormatUtils.styleText(FormatUtils.formatSelectionName(bet.getSelectionName(), bet.getHandicap(), bet.isHandicapOrder())));
         // This is true only when the icon was not already placed on the competition line. In
         // practice that means style 1 with grouping on, in a non-simple call for a counted
         // market.
         boolean inPlayAfterSelection = !simple && !inPlayShown && this.isCounted(bet.getMarketId());
         if(inPlayAfterSelection) {
            summary.append("  ");
            summary.append(FormatUtils.inlineImage(R.drawable.icon_inplay_on, 1, " "));
         }

         if(!simple && !labelShown && this.hasName(bet.getMarketId())) {
            String marketLabel = FormatUtils.formatDetail(this.getName(bet.getMarketId()));
            summary.append(" ");
            summary.append(marketLabel);
         }

         if(inPlayAfterSelection) {
            EventInfo info = (EventInfo)eventInfo.get(bet.getEventId());
            if(info != null) {
               appendSummary(summary, info, bet.getEventName());
            }
         }

         summary.append("\n");
         if(bet.getSide() == BetSideKind.BACK) {
            Lerp.appendLabel(context, R.string.BACK, summary, ": ");
         } else if(bet.getSide() == BetSideKind.LAY) {
            Lerp.appendLabel(context, R.string.LAY, summary, ": ");
         }

         // Size @ price is shown for every order type here, with no SP label, and the price goes
         // through formatPrice.
         summary.append(FormatUtils.styleText(SelveViaSettings.formatCurrencyTwoDecimals(remaining) + " @ " + FormatUtils.formatPrice(price)));
         summary.append("\n");
         if(bet.getOrderType() == OrderType.LIMIT) {
            PersistenceType persistenceType = bet.getPersistenceType();
            String persistence;
            if(persistenceType == PersistenceType.LAPSE) {
               persistence = context.getResources().getStringArray(R.array.ArrayPersistenceEntriesFull)[0];
            } else if(persistenceType == PersistenceType.PERSIST) {
               persistence = context.getResources().getStringArray(R.array.ArrayPersistenceEntriesFull)[1];
            } else {
               persistence = context.getResources().getStringArray(R.array.ArrayPersistenceEntriesFull)[2];
            }

            Lerp.appendCaption(context, R.string.Persistence, summary, ": ").append(FormatUtils.styleText(persistence));
            summary.append("\n");
         }

         summary.append(context.getString(R.string.BetDateActionPlaced)).append(" ").append(placedDate);
         return summary;
      }
   }

   // Markets that are not open first, then by their state label (missing labels last), then
   // in-play markets first.
   public final int compareOrders(Bet bet1, Bet bet2) {
      // bet2 is compared first so that true sorts ahead of false: markets that are not open come
      // before others.
      int result = Boolean.compare(this.hasName(bet2.getMarketId()), this.hasName(bet1.getMarketId()));
      if(result != 0) {
         return result;
      }

      // When both labels are null they compare equal, and the in-play check decides.
      int labelResult = Comparator.nullsLast(Comparator.<String>naturalOrder()).compare(this.getName(bet1.getMarketId()), this.getName(bet2.getMarketId()));
      if(labelResult != 0) {
         return labelResult;
      }

      return Boolean.compare(this.isCounted(bet2.getMarketId()), this.isCounted(bet1.getMarketId()));
   }

   /**
    * The list passed in is also the one returned. Groups left empty by the filter stay in it.
    */
   public final List removeBet(List groups, long betId) {
      for(int i = 0; i < groups.size(); ++i) {
         BetGroup group = (BetGroup)groups.get(i);
         // Drops the bet with this id from each group, changing the groups in place, then
         // refreshes the list.
         group.setItems((List)group.items.stream().filter(new MarketIdFilter((byte)0, betId)).collect(Collectors.toList()));
      }

      this.notifyDataSetChanged();
      return groups;
   }

   /**
    * Sends a cancel request for the bet's market id and bet id under the fragment's tag, with
    * dialogHelper passed along to the request.
    */
   public final void cancelBet(Bet bet) {
      long betId = bet.getBetId();
      long marketId = bet.getMarketId();
      BetListFragment fragment = this.fragment;
      // The helper is created once on the main looper and kept on the fragment; showUpdateDialog
      // reuses it.
      if(fragment.dialogHelper == null) {
         fragment.dialogHelper = new ClickListenerFactory(fragment, Looper.getMainLooper(), (byte)22);
      }

      Context context = fragment.getContext();
      CancelBetRequest request = new CancelBetRequest(context, fragment.tag, marketId, betId, fragment.dialogHelper);
      (new BetActionHandler(context, null, null, request, (byte)5)).destroy();
   }

   /**
    * Gathers the bet's fields and its market's settings into arguments for a ReportFragment, then
    * shows it in the fragment's child manager under the tag "updateBetDialog".
    */
   public final void showUpdateDialog(Bet bet) {
      // The in-play delay for the market comes from getCount and is passed as "inplayDelay".
      int inplayDelay = this.getCount(bet.getMarketId());
      boolean isKeepInplayAllowed = false;
      boolean isBSPMarket = false;
      PriceLadderType priceLadderType = PriceLadderType.CLASSIC;
      // The defaults (keep-in-play off, not BSP, CLASSIC ladder) stay when there is no description
      // map, no entry for the market, or no ladder type.
      if(this.marketDescriptions != null) {
         long marketId = bet.getMarketId();
         MarketDescription description = (MarketDescription)this.marketDescriptions.get(marketId);
         if(description != null) {
            // Keep-in-play is allowed only when the market has both persistence and turn-in-play
            // enabled.
            isKeepInplayAllowed = description.isPersistenceEnabled() && description.isTurnInPlayEnabled();
            isBSPMarket = description.isBspMarket();
            PriceLadderHolder ladderDescription = description.getNGPriceLadderDescription();
            if(ladderDescription != null && ladderDescription.getType() != null) {
               priceLadderType = ladderDescription.getType();
            }
         }
      }

      BetListFragment fragment = this.fragment;
      FragmentManager childFragmentManager = fragment.getChildFragmentManager();
      String betDescription = bet.getMarketName() + ": " + FormatUtils.formatSelectionName(bet.getSelectionName(), bet.getHandicap(), bet.isHandicapOrder());
      ReportFragment updateBetDialog = new ReportFragment();
      Bundle bundle = new Bundle();
      bundle.putLong("betID", bet.getBetId());
      bundle.putDouble("price", bet.getPriceSize().getPrice());
      bundle.putDouble("size", bet.getSizeRemaining());
      bundle.putString("persistence", bet.getPersistenceType().name());
      bundle.putString("type", bet.getSide().name());
      bundle.putInt("inplayDelay", inplayDelay);
      bundle.putString("selectionName", betDescription);
      bundle.putLong("marketId", bet.getMarketId());
      bundle.putLong("selectionId", bet.getSelectionId());
      bundle.putString("orderType", bet.getOrderType().name());
      bundle.putBoolean("mIsKeepInplayAllowed", isKeepInplayAllowed);
      bundle.putBoolean("mIsBSPMarket", isBSPMarket);
      bundle.putDouble("mSelectionHandicap", bet.getHandicap());
      if(priceLadderType != null) {
         bundle.putString("priceLadderType", priceLadderType.name());
      } else {
         bundle.putString("priceLadderType", PriceLadderType.CLASSIC.name());
      }

      updateBetDialog.setArguments(bundle);
      if(fragment.dialogHelper == null) {
         fragment.dialogHelper = new ClickListenerFactory(fragment, Looper.getMainLooper(), (byte)22);
      }

      // The dialog gets the same helper instance that cancelBet uses.
      updateBetDialog.pendingHandler = fragment.dialogHelper;
      updateBetDialog.show(childFragmentManager, "updateBetDialog");
   }

   /**
    * Adds up DoubleSizeMapper's value for each element. An empty list gives 0.0.
    */
   public static double sumSizes(List groups) {
      return groups.stream().mapToDouble(new DoubleSizeMapper((byte)6)).sum();
   }
}
