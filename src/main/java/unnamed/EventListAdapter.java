/*
 * Backs an expandable list of event items. It splits a flat item list into groups according to a
 * view type read from settings, lets a subclass post-process those groups, and answers the
 * adapter's position queries from the result. setGroups runs buildGroups and then decorateGroups
 * and stores the outcome in groups; refresh pulls the items back out of the current groups,
 * repeats that with the current expansion flag and then notifies the list. applyStates fills the
 * counts and descriptions maps that the count and name lookups read, and appendSummary builds
 * short score or status text for several event kinds and records where that text landed in
 * spanRange.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;

import com.selvevia.R;

import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class EventListAdapter extends BaseExpandableListAdapter
{
  public final BaseFragment  view;
  public final Context       context;
  public final LayoutInflater inflater;

  // counts and descriptions keyed by id
  public final HashMap counts = new HashMap();
  /**
   * Holds a description only for ids whose status is not OPEN; hasName depends on that.
   */
  public final HashMap descriptions = new HashMap();
  public final HashMap cache = new HashMap();

  /**
   * Starts as an empty list and is replaced by setGroups; the group and child queries index
   * straight into it.
   */
  public List groups;
  /**
   * The expansion flag last passed to setGroups, which refresh reuses.
   */
  public boolean isExpanded;

  // start and end of the last summary appended by appendSummary
  public final int[] spanRange = new int[] {-1, -1};
  
  /**
   * Chosen in the constructor: the date style is SHORT when FormatUtils.isDayFirst() holds and
   * MEDIUM otherwise, and the time style is SHORT here and MEDIUM in mediumDateTime.
   */
  public final DateTimeFormatter shortDateTime;
  public final DateTimeFormatter mediumDateTime;

  public EventListAdapter (BaseFragment view)
  {
    super();
    this.context = view.getContext();
    this.view = view;
    // Throws a NullPointerException when the fragment has no context, before the inflater lookup
    // would use it.
    Objects.requireNonNull(this.context);
    this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    if (FormatUtils.isDayFirst()) {
      this.shortDateTime = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT, FormatStyle.SHORT);
      this.mediumDateTime = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT, FormatStyle.MEDIUM);
    } else {
      this.shortDateTime = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT);
      this.mediumDateTime = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.MEDIUM);
    }

    this.isExpanded = true;
    this.groups = Collections.emptyList();
  }

  public final void refresh ()
  {
    // Flatten the current groups back into their items and rebuild the groups
    List groups = this.groups;
    // A null groups list gives an empty item list, which setGroups still rebuilds from.
    List items = groups == null ? Collections.EMPTY_LIST
        : (List)groups.stream()
            .flatMap(new GroupKeyFunction((byte)0))
            .collect(Collectors.toList());

    this.setGroups(items, this.isExpanded);
    // setGroups does not notify the view itself, so this call is what redraws the list.
    this.notifyDataSetChanged();
  }

  /**
   * Receives the list from buildGroups, with this.groups already set to it, and returns the list
   * the adapter will show.
   */
  public abstract List decorateGroups (List groups);
  
  /**
   * For each id, an OPEN status drops its description and any other status stores it; the counted
   * flag alone decides whether the count is stored or removed. Ids absent from states keep their
   * old entries.
   */
  public final void applyStates (HashMap states)
  {
    for (Map.Entry entry : (Set<Map.Entry>)states.entrySet()) {
      Long key = (Long)entry.getKey();
      var value = (MarketStatusInfo)entry.getValue();
      
      if (value.status == MarketStatus.OPEN) {
        this.descriptions.remove(key);
      } else {
        this.descriptions.put(key, value.description);
      }
      
      if (value.counted) {
        this.counts.put(key, value.count);
      } else {
        this.counts.remove(key);
      }
    }
  }

  public List buildGroups (List items)
  {
    List list = Collections.emptyList();

    // Only view types 0, 1, 2, 3 and 10 build groups; any other value returns an empty list.
    var viewType = SelveViaSettings.getIntValue(2, "viewtype1");
    // A single group holding every item in the given order.
    if (viewType == 0) {
      list = new ArrayList();
      var group = new TypedEventGroup(this.context, 2);
      group.setItems(items);
      list.add(group);
    } else if (viewType == 1) {
      // Items are bucketed by GroupKeyFunction(5); groupingBy never yields an empty bucket, so
      // each bucket's first item supplies the group's event description and event type id.
      Map maps = (Map)items.stream()
          .collect(Collectors.groupingBy(new GroupKeyFunction((byte)5),
              new ListCollector((byte)1), Collectors.toList()));
      list = new ArrayList(maps.keySet().size());
      
      for (Map.Entry entry : (Set<Map.Entry>)maps.entrySet()) {
        EventItem item = (EventItem)((List)maps.get(entry.getKey())).get(0);
        String name = item.getItemDescription().getEventDesc();
        long id = item.getEventTypeId();
        var group = new TypedEventGroup(this.context, name, id, 2, (byte)1);
        group.setItems((List)entry.getValue());
        list.add(group);
      }
      
      // Among the bucketed types 1, 2 and 3, only this one sorts its groups, by the long key
      // MarketIdExtractor(1) reads; the other two keep the map's iteration order.
      list = (List)list.stream()
          .sorted(Comparator.comparingLong(new MarketIdExtractor((byte)1)))
          .collect(Collectors.toList());
    } else if (viewType == 3) {
      // Buckets by GroupKeyFunction(6) and names each group from its first item's market
      // description; no id is passed for these groups.
      Map maps = (Map)items.stream()
          .collect(Collectors.groupingBy(new GroupKeyFunction((byte)6),
              new ListCollector((byte)1), Collectors.toList()));
      list = new ArrayList(maps.keySet().size());

      for (Map.Entry entry : (Set<Map.Entry>)maps.entrySet()) {
        EventItem item = (EventItem)((List)maps.get(entry.getKey())).get(0);
        String name = item.getItemDescription().getMarketDesc();
        var group = new TypedEventGroup(this.context, name, 2, (byte)2);
        group.setItems((List)entry.getValue());
        list.add(group);
      }
    } else if (viewType == 2) {
      // Buckets by GroupKeyFunction(2) and names each group by the event type description and id
      // of its first item.
      Map maps = (Map)items.stream()
          .collect(Collectors.groupingBy(new GroupKeyFunction((byte)2),
              new ListCollector((byte)1), Collectors.toList()));
      list = new ArrayList(maps.keySet().size());

      for (Map.Entry entry : (Set<Map.Entry>)maps.entrySet()) {
        EventItem item = (EventItem)((List)maps.get(entry.getKey())).get(0);
        String name = item.getItemDescription().getEventTypeDesc();
        long id = item.getEventTypeId();
        var group = new TypedEventGroup(this.context, name, id, 2, (byte)4);
        group.setItems((List)entry.getValue());
        list.add(group);
      }
    } else if (viewType == 10) {
      // Group by date, headed with the long localized date
      var lc = this.context.getResources().getConfiguration().getLocales();
      // Uses the first locale in the resource configuration, overriding the formatter's default
      // locale for the date headers.
      var formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(lc.get(0));

      // The date buckets are sorted as map entries by GroupOrderComparator(0) before
      // DateGroupMapper turns each one into a group using formatter.
      list = (List)(((Map)items.stream()
          .collect(Collectors.groupingBy(new GroupKeyFunction((byte)3)))).entrySet()).stream()
          .sorted(new GroupOrderComparator((byte)0))
          .map(new DateGroupMapper(this, formatter, (byte)0))
          .collect(Collectors.toList());
    }

    return list;
  }

  public final int setGroups (List items, boolean expanded)
  {
    // Groups are cleared first, so a null items list leaves no groups, and if buildGroups throws,
    // none of the old groups remain.
    this.groups = Collections.EMPTY_LIST;
    this.isExpanded = expanded;

    if (items != null) {
      List list = buildGroups(items);
      // Stored before decorateGroups runs, so a subclass reading this.groups sees the freshly
      // built list.
      this.groups = list;
      list = decorateGroups(list);
      this.groups = list;
      // Returns the number of items, not groups; for example, 12 items split into 3 groups returns
      // 12.
      return items.size();
    } else {
      return 0;
    }
  }

  public final boolean isCounted (long eventId)
  {
    // Counts of zero or less read as not counted, and ids missing from the map default to 0.
    return this.counts != null && (Integer)this.counts.getOrDefault(eventId, 0) > 0;
  }

  public final int getCount (long eventId)
  {
    if (this.counts != null) {
      return (Integer)this.counts.getOrDefault(eventId, 0);
    }
    return 0;
  }

  public final boolean hasName (long eventId)
  {
    return this.descriptions != null && this.descriptions.containsKey(eventId);
  }

  public final String getName (long eventId)
  {
    // Returns null for ids with no description; hasName tells the two cases apart.
    return (String)this.descriptions.get(eventId);
  }

  @Override
  public final Object getChild (int groupPosition, int childPosition)
  {
    // A null group yields a null child; otherwise childPosition must lie within the group's item
    // list, or get throws.
    BetGroup group = (BetGroup)this.groups.get(groupPosition);
    if (group != null) {
      var child = group.items.get(childPosition);
      Objects.toString(child);
      return child;
    } else {
      return null;
    }
  }

  @Override
  public final long getChildId (int groupPosition, int childPosition)
  {
    // Ids are positions that shift when groups are rebuilt, which matches hasStableIds returning
    // false.
    return (long)childPosition;
  }

  @Override
  public final int getChildrenCount (int groupPosition)
  {
    // A group with a null item list counts as having no children.
    List children = ((BetGroup)this.groups.get(groupPosition)).items;
    return children != null ? children.size() : 0;
  }

  @Override
  public final Object getGroup (int groupPosition)
  {
    BetGroup group = (BetGroup)this.groups.get(groupPosition);
    Objects.toString(group);
    return group;
  }

  @Override
  public final int getGroupCount ()
  {
    return this.groups.size();
  }

  @Override
  public final long getGroupId (int groupPosition)
  {
    return (long)groupPosition;
  }

  @Override
  public final boolean hasStableIds ()
  {
    return false;
  }

  @Override
  public final boolean isChildSelectable (int groupPosition, int childPosition)
  {
    return true;
  }

  public final void appendSummary (SpannableStringBuilder builder, EventInfo event, String bookmaker)
  {
    // A bookmaker string containing @ reverses the sides, so the away figure comes first in the
    // football, period and cricket scores below.
    boolean reversed = bookmaker != null && bookmaker.contains("@");
    CharSequence summary = "";
    if (event instanceof FootballMatch) {
        FootballMatch fe = (FootballMatch)event;
        
        // Status: HT, FT or MIN
        String status = fe.status;
        int minute = fe.minute;
        int extraTime = fe.extraMinutes;
        // Precedence is half time, then full time, then base plus added minutes, then the plain
        // minute; otherwise the raw status is kept. With baseMinute 45, extraMinutes 2 and a 1:0
        // score, the text before formatting is 45+2' 1:0.
        if ("HalfTime".equals(status)) {
          status = "HT";
        } else if ("Complete".equals(status) || "FullTimeResult".equals(status)) {
          status = "FT";
        } else if (extraTime > 0 && fe.baseMinute > 0) {
          status = fe.baseMinute + "+" + extraTime + "'";
        } else if (minute > 0) {
          status = minute + "'";
        }
        
        // Score: 1:2
        var pair = fe.score;
        ScorePair teams = pair;
        TeamScore home = (TeamScore)teams.home;
        TeamScore away = (TeamScore)teams.away;
        
        // Format: [Status] [Score]
        StringBuilder sb = new StringBuilder();
        sb.append(status).append(" ");
        sb.append(reversed ? away.goals : home.goals).append(":");
        sb.append(reversed ? home.goals : away.goals);
        
        summary = FormatUtils.formatSummary(sb.toString());
    } 
    else if (event instanceof PeriodEvent) {
      PeriodEvent be = (PeriodEvent)event;
      
      String part = be.status;
      String periodName = be.period;
      
      StringBuilder sb = new StringBuilder();
      
      var pair = be.score;
      ScorePair teams = pair;
      PeriodScore home = (PeriodScore)teams.home;
      PeriodScore away = (PeriodScore)teams.away;
      
      // Status formatting
      String status = "";
      // Final beats HT, which beats an Overtime period. FirstPeriod to FourthPeriod map to 1 to 4
      // and go to Lerp.withPrefix with Q, and anything else keeps the raw status.
      if ("Finished".equals(part) || "Complete".equals(part)) {
        status = "Final";
      } else if ("HalfTime".equals(part)) {
        status = "HT";
      } else if (periodName != null && periodName.contains("Overtime")) {
        status = "OT";
      } else {
        // Check for "FirstPeriod" etc
        int q = 0;
        if ("FirstPeriod".equals(periodName)) q = 1;
        else if ("SecondPeriod".equals(periodName)) q = 2;
        else if ("ThirdPeriod".equals(periodName)) q = 3;
        else if ("FourthPeriod".equals(periodName)) q = 4;
          
          if (q > 0) status = Lerp.withPrefix(q, "Q");
          else status = part;
      }
      
      // Score
      sb.append(status).append(" ");
      sb.append(reversed ? away.points : home.points).append(":");
      sb.append(reversed ? home.points : away.points);
        
      summary = FormatUtils.formatSummary(sb.toString());
    }
    else if (event instanceof CricketEvent) {
      var ce = (CricketEvent)event;
      var teams = ce.score;
      
      var homeScore = (CricketInnings)teams.home;
      var awayScore = (CricketInnings)teams.away;
      
      // The sides are swapped once here, so everything below, including the declared marks,
      // follows the reversed order.
      CricketInnings home = reversed ? awayScore : homeScore;
      CricketInnings away = reversed ? homeScore : awayScore;
      
      // runs:runs (label:label, ..., wickets:wickets), '*' marks a declared side
      StringBuilder sb = new StringBuilder();
      sb.append(home.runs).append(":");
      int homeWkts = home.wickets;
      int awayWkts = away.wickets;
      List homeOvers = home.labels;
      List awayOvers = away.labels;
      sb.append(away.runs).append(" (");
      
      // Labels are paired only up to the shorter list, and extra labels on one side are dropped.
      // With runs 250 and 180, labels [x, y] and [z], and wickets 7 and 3, the text is 250:180
      // (x:z, 7:3).
      int minOvers = Math.min(homeOvers.size(), awayOvers.size());
      for (int i = 0; i < minOvers; ++i) {
        if (i > 0) {
          sb.append(", ");
        }
        sb.append((String)homeOvers.get(i)).append(":");
        sb.append((String)awayOvers.get(i));
      }
      if (minOvers > 0) {
        sb.append(", ");
      }
      
      // When both sides are declared, only the first side's mark is shown.
      if (home.declared) {
        sb.append(homeWkts).append("*:");
        sb.append(awayWkts);
      } else if (away.declared) {
        sb.append(homeWkts).append(":");
        sb.append(awayWkts).append("*");
      } else {
        sb.append(homeWkts).append(":");
        sb.append(awayWkts);
      }
      sb.append(")");
      summary = FormatUtils.formatSummary(sb.toString());
    }
    else if (event instanceof CricketTestMatch) {
      var te = (CricketTestMatch)event;
      StringBuilder display = new StringBuilder();
      StringBuilder status = new StringBuilder();
      
      String period = te.stage;
      var teams = te.teams;
      int day = te.day;
      
      // Known stages map to short codes; an unknown stage adds nothing.
      if ("Stumps".equals(period)) {
        status.append("St");
      } else if ("Lunch".equals(period)) {
        status.append("Lch");
      } else if ("Tea".equals(period)) {
        status.append("Tea");
      } else if ("Drinks".equals(period)) {
        status.append("Dr");
      } else if ("Complete".equals(period)) {
        status.append("End");
      } else if ("RainDelay".equals(period)) {
        status.append("Rain");
      } else if ("BadLightDelay".equals(period) || "BadLight".equals(period)) {
        status.append("Light");
      }
      
      String type = te.format;
      // The day is added only for the TEST format with a positive day; stage Stumps on day 3 gives
      // St D3.
      if ("TEST".equals(type) && day > 0) {
        if (status.length() > 0) {
          status.append(' ');
        }
        status.append('D').append(day);
      }
      
      String statusStr = status.toString();
      if (!statusStr.isEmpty()) {
        display.append(statusStr).append(' ');
      }
      
      String home = (String)teams.home;
      String away = (String)teams.away;
      
      // Both names must be non-null. An empty name drops the v separator and shows only the other
      // side, both empty leaves just the status, and these sides are never swapped.
      if (!home.isEmpty() && !away.isEmpty()) {
        display.append(home).append(" v ").append(away);
      } else if (!home.isEmpty()) {
        display.append(home);
      } else if (!away.isEmpty()) {
        display.append(away);
      }
      
      summary = FormatUtils.formatSummary(display.toString());
    }

    // An unrecognised event type leaves summary empty, so nothing is appended and spanRange keeps
    // its earlier values. Otherwise a space goes first and spanRange brackets only the summary: a
    // builder of length 4 gives a range starting at 5.
    if (!TextUtils.isEmpty(summary)) {
      builder.append(" ");
      this.spanRange[0] = builder.length();
      builder.append(summary);
      this.spanRange[1] = builder.length();
    }
  }

  public final void copyToClipboard (CharSequence text)
  {
    Context ctx = this.context;
    
    // Without a clipboard service, nothing is copied and no message is shown.
    ClipboardManager clpMgr = (ClipboardManager)ctx.getSystemService(Context.CLIPBOARD_SERVICE);
    if (clpMgr != null) {
      clpMgr.setPrimaryClip(ClipData.newPlainText("Bet info", text.toString()));

      // Android 13+ shows its own clipboard confirmation.
      if (Build.VERSION.SDK_INT < 33) {
        SnackbarHelper.showShort(view.getView(), ctx.getString(R.string.BetInfoCopied));
      }
    }
  }

  /**
   * Returns a stream over the group's items; both the group and its item list must be non-null.
   */
  public static Stream streamItems (BetGroup group)
  {
    return group.items.stream();
  }
}
