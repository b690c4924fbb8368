/*
 * Turns one level of the racing tree into two-line button rows: a name and, in smaller text, a
 * market count or the matched total. The constructor prepares the row list once, merging repeated
 * market types and deciding whether catalogue rows get the margin tag. The owning fragment sets
 * the fragment field after construction; the view holder later reads items, fragment and
 * simpleName when a row is clicked.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.R;
import com.selvevia.helpers.BODCountryResult;
import com.selvevia.helpers.BODEvent;
import com.selvevia.helpers.BODEventResult;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODMarketDescription;
import com.selvevia.helpers.BODMarketTypeResult;
import com.selvevia.helpers.BODResult;

import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per list entry. The kind of every row is judged from the first element only, so
 * the list is expected to hold one result type.
 */
public final class RacingLevelAdapter extends RecyclerView.Adapter<RacingLevelViewHolder>
{
    /**
     * Set by RacingLevelFragment after construction; while it is null, row clicks do nothing.
     */
    public RacingLevelFragment fragment;
    /**
     * The rows in display order; the view holder indexes this same list on click, so positions on
     * screen and in the list must match.
     */
    public ArrayList items;
    public final Context context;
    /**
     * Log tag used by the view holder when a click position cannot be resolved.
     */
    public final String simpleName;
    /**
     * Decided once in the constructor and read on every catalogue bind.
     */
    public boolean showMargin;

    /**
     * An empty list leaves items empty and showMargin false. Market type lists are merged. Any
     * other non-empty list is kept in its given order.
     */
    public RacingLevelAdapter(Context context, List list)
    {
        this.simpleName = RacingLevelAdapter.class.getSimpleName();
        this.items = new ArrayList<>();
        this.context = context;
        this.showMargin = false;
        // The size test runs before get(0), so an empty list never reaches the instanceof check.
        if(list.size() > 0 && list.get(0) instanceof BODMarketTypeResult)
        {
            // combine matching market types, adding up their market counts
            ArrayList merged = new ArrayList<>();
            // Merging keeps first-appearance order; for example A(3), B(2), A(4) becomes A(7),
            // B(2).
            for(BODResult item : (List<BODResult>) list)
            {
                BODMarketTypeResult marketTypeResult = (BODMarketTypeResult) item;
                // The merge is a linear search over what is merged so far, so the cost grows with
                // the square of the list length.
                BODResult existing = (BODMarketTypeResult) merged.stream()
                        .filter(new MarketTypeMatcher(marketTypeResult, (byte) 1)).findFirst().orElse(null);
                if(existing != null)
                {
                    // A repeated market type adds its count to the entry already in merged and
                    // gets no row of its own.
                    existing.marketCount += item.marketCount;
                    continue;
                }
                // Counts are later added to these newly built entries, so the items in the
                // caller's list keep their own counts.
                merged.add(new BODMarketTypeResult(marketTypeResult));
            }
            this.items = merged;
        }
        else if(list.size() > 0)
        {
            this.items.clear();
            // The rows go into the adapter's own list, so later changes to the caller's list are
            // not seen; the caller's order, already sorted by the fragment, is kept.
            this.items.addAll(list);
            // Only market catalogue lists can turn showMargin on. It becomes true if at least one
            // item passes the filter.
            if(list.get(0) instanceof BODMarketCatalogue)
            {
                this.showMargin = this.items.stream().anyMatch(new RecordFilter((byte) 13));
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RacingLevelViewHolder viewHolder, int position)
    {
        RacingLevelViewHolder holder = viewHolder;
        SpannableStringBuilder spannableStringBuilder;
        // Every element is cast to BODResult; anything else throws ClassCastException here.
        BODResult result = (BODResult) this.items.get(position);
        // Branches are tested in this order, and the last one catches any other BODResult subtype.
        if(result instanceof BODMarketCatalogue)
        {
            BODMarketCatalogue marketCatalogue = (BODMarketCatalogue) result;
            BODMarketDescription description = marketCatalogue.description;
            FormatStyle style = FormatStyle.SHORT;
            // Only the start time is shown, in the locale's short style, such as 14:30 or 2:30 PM.
            String startTime = DateTimeFormatter.ofLocalizedTime(style).format(description.startTime);
            String s = description.marketName;
            spannableStringBuilder = new SpannableStringBuilder(startTime);
            // FORECAST and REV_FORECAST names get localized labels. Every other market uses the
            // result's own text.
            String marketLabel = s.equals("FORECAST") ? this.context.getResources().getString(R.string.FORECAST) : s.equals("REV_FORECAST") ? this.context.getResources().getString(R.string.REV_FORECAST) : result.toString();
            // The matched total is formatted by the shared settings helper and shown below the
            // name at three quarters size.
            String amount = SelveViaSettings.formatAmount(marketCatalogue.totalMatched);
            String totalMatched = this.context.getResources().getString(R.string.TotalMatched) + " " + amount;
            spannableStringBuilder = spannableStringBuilder.append(" ").append(marketLabel).append("\n").append(FormatUtils.scaled(0.75f, totalMatched));
            holder.button.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            holder.button.setEllipsizedSpannedText(spannableStringBuilder);
            // WITH_MARGIN is set only when some catalogue matched the filter and this market's
            // name is not WIN.
            if(!(this.showMargin && (!s.equals("WIN"))))
                holder.button.setTag("WITH_NO_MARGIN");
            else
                holder.button.setTag("WITH_MARGIN");
        }
        else if(result instanceof BODMarketTypeResult)
        {
            BODMarketTypeResult marketTypeResult = (BODMarketTypeResult) result;
            String name = marketTypeResult.name;
            Integer count = marketTypeResult.marketCount;
            spannableStringBuilder = new SpannableStringBuilder().append(name)
                    .append("\n")
                    .append(FormatUtils.scaled(0.75f, this.context.getResources().getQuantityString(R.plurals.markets_plural, count, count)));
            holder.button.setGravity(8388627);
            holder.button.setEllipsizedSpannedText(spannableStringBuilder);
        }
        else if(result instanceof BODCountryResult) {
            BODCountryResult countryResult = (BODCountryResult) result;
            String name = countryResult.countryName;
            int marketCount = countryResult.marketCount;
            spannableStringBuilder = new SpannableStringBuilder().append(name)
                    .append("\n")
                    .append(FormatUtils.scaled(0.75f, this.context.getResources().getQuantityString(R.plurals.markets_plural, marketCount, marketCount)));
            holder.button.setGravity(8388627);
            holder.button.setEllipsizedSpannedText(spannableStringBuilder);
        }
        else if(result instanceof BODEventResult)
        {
            BODEventResult eventResult = (BODEventResult) result;
            BODEvent evt = eventResult.event;
            int mc = eventResult.marketCount;

            String venue = evt.venue;
            // The name is trimmed first, so a leading space cannot make the first word empty.
            String nm = evt.name.trim();

            // replace the first word of the event name with the venue
            if (!TextUtils.isEmpty(venue)) {
                // A one-word name has no space and is kept unchanged. For example, venue Riverside
                // and name "Track 3 Sprint" give "Riverside 3 Sprint".
                int indexOfSpace = nm.indexOf(" ");
                if (indexOfSpace != -1) {
                    nm = venue + " " + nm.substring(indexOfSpace + 1, nm.length());
                }
            }

            spannableStringBuilder = new SpannableStringBuilder(nm);

            spannableStringBuilder.append("\n")
                    .append(FormatUtils.scaled(0.75f, this.context.getResources().getQuantityString(R.plurals.markets_plural, mc, mc)));
            holder.button.setGravity(8388627);
            holder.button.setEllipsizedSpannedText(spannableStringBuilder);
        }
        else {
            // Fallback rows show the result's own text and its market count.
            int marketCount = result.marketCount;
            String label = result.toString();
            SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(label);
            spannableStringBuilder2.append("\n")
                    .append(FormatUtils.scaled(0.75F, this.context.getResources().getQuantityString(R.plurals.markets_plural, marketCount, marketCount)));
            holder.button.setGravity(8388627);
            holder.button.setEllipsizedSpannedText(spannableStringBuilder2);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RacingLevelViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new RacingLevelViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.event_button_layout, viewGroup, false));
    }
}
