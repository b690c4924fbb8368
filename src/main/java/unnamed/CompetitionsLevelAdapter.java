/*
 * Lists a private copy of the fragment's results, building on each bind a two-line label whose
 * second line is drawn at three-quarter size. Market catalogues get a total-matched line and, for
 * match-odds markets, a visible odds button filled by an OddsBinder; other results get a market
 * count, with the start time before it for events that have one.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.R;
import com.selvevia.helpers.BODEventResult;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODResult;

import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;

/**
 * The buttons of a competitions level of the events tree (CompetitionsLevelFragment): regions,
 * competitions, events (with their start) or markets (with the amount matched, and prices for a
 * match-odds market); ResultViewHolder loads the next level of the chosen one.
 */
public final class CompetitionsLevelAdapter extends RecyclerView.Adapter<ResultViewHolder> {
    public final String logTag = CompetitionsLevelAdapter.class.getSimpleName();
    public final Context context;
    /**
     * Filled from the list passed in, so later changes to the fragment's own list do not reach the
     * adapter.
     */
    public final ArrayList results = new ArrayList();
    /**
     * Set by CompetitionsLevelFragment right after construction; null until then.
     */
    public CompetitionsLevelFragment fragment;

    public CompetitionsLevelAdapter(Context context, ArrayList items) {
        this.context = context;
        this.results.addAll(items);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResultViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.event_button_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        BODResult result = (BODResult) results.get(position);
        SpannableStringBuilder text = new SpannableStringBuilder();
        // Gravity and odds visibility are reset on every bind because holders are recycled; a
        // holder last bound to a match-odds market would otherwise keep showing its odds button on
        // a region or event row.
        holder.eventButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        holder.oddsButton.setVisibility(View.GONE);
        if (result instanceof BODMarketCatalogue) {
            BODMarketCatalogue catalogue = (BODMarketCatalogue) result;
            text.append(catalogue.getDisplayName()).append("\n")
                    .append(FormatUtils.relativeSize(0.75f, context.getString(R.string.TotalMatched) + " "
                            + SelveViaSettings.formatAmount(catalogue.totalMatched)));
            if (BODMarketCatalogue.isMatchOdds(catalogue)) {
                holder.oddsButton.setVisibility(View.VISIBLE);
                holder.oddsButton.setGravity(Gravity.CENTER);
                // A new OddsBinder is made on every bind and asked for this catalogue's prices,
                // with the not-available, separator and already-closed texts it may show.
                new OddsBinder(holder.oddsButton, context.getString(R.string.NotAvailable), " - ",
                        context.getString(R.string.MarketAlreadyClosedShort), false).requestOdds(catalogue);
            }
        } else {
            int count = result.marketCount;
            // Non-market results use their toString as the first line.
            text.append(result.toString()).append("\n");
            // Events without an open date, and all non-event results, show only the market count
            // on the second line.
            if (result instanceof BODEventResult && ((BODEventResult) result).event.openDate != null) {
                text.append(FormatUtils.relativeSize(0.75f, DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT)
                        .format(((BODEventResult) result).event.openDate) + ", "));
            }
            // getQuantityString picks the plural form for count and formats count into it, so 1
            // and 12 get different wording.
            text.append(FormatUtils.relativeSize(0.75f, context.getResources().getQuantityString(R.plurals.markets_plural, count, count)));
        }
        holder.eventButton.setEllipsizedSpannedText(text);
    }
}
