/*
 * Feeds a RecyclerView of event or market buttons whose layout and binding depend on one view type
 * fixed at construction. Type 1 (in-play now) and type 2 (in-play soon) expect BODEventResult
 * items: each bind resets the event button, rebuilds its status text and starts it, then asks a
 * new OddsBinder to fill the odds view. Any other type expects BODMarketCatalogue items, shown as
 * name plus total matched. Only match-odds markets get an odds request, while the rest just
 * receive their market id.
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
import com.selvevia.ui.controls.EllipsizedMarketMaterialButton;
import com.selvevia.ui.controls.InplayNowInplaySoonEventButton;
import com.selvevia.ui.controls.InplayNowMarketOddsButton;
import com.selvevia.ui.controls.InplaySoonMarketOddsButton;

import java.util.ArrayList;
import java.util.List;

public final class MarketListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final int viewType;
    public MarketClickListener clickListener;

    public final ArrayList items = new ArrayList();

    public MarketListAdapter(final Context context, final List items, int viewType) {
        // Items are copied into the adapter's own list, so later changes to the caller's list are
        // not reflected.
        this.items.addAll(items);
        this.viewType = viewType;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view;
        // The layout follows the adapter's fixed viewType; the per-item viewType parameter is
        // ignored, so every row uses the same layout.
        if (this.viewType == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.event_button_inplay_now_layout, parent, false);
        } else if (this.viewType == 2) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.event_button_inplay_soon_layout, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.event_button_layout, parent, false);
        }
        return new MarketButtonViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MarketButtonViewHolder vh = (MarketButtonViewHolder) holder;
        // The cast is only right if items match the mode: BODEventResult for types 1 and 2,
        // BODMarketCatalogue otherwise.
        BODResult result = (BODResult) items.get(position);
        Context ctx = context;

        if (this.viewType == 1) {
            InplayNowInplaySoonEventButton button =
                    (InplayNowInplaySoonEventButton) vh.eventButton;
            InplayNowMarketOddsButton oddsView =
                    (InplayNowMarketOddsButton) vh.oddsView;

            BODEventResult eventResult = button.eventResult = (BODEventResult) result;
            button.mode = this.viewType;
            // Rows are recycled, so the time updates are started again on each bind.
            button.started = false;
            button.setEllipsizedSpannedText(button.buildStatusText());
            button.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            button.ensureStarted();
            oddsView.setGravity(Gravity.CENTER);
            // A new OddsBinder is created on every bind, with texts for unavailable, empty and
            // closed odds, and requests the catalogue for this event.
            new OddsBinder(
                    oddsView,
                    ctx.getString(R.string.NotAvailable),
                    "-",
                    ctx.getString(R.string.MarketAlreadyClosedShort),
                    true)
                    .requestCatalogue(eventResult);

        } else if (this.viewType == 2) {
            InplayNowInplaySoonEventButton button =
                    (InplayNowInplaySoonEventButton) vh.eventButton;
            InplaySoonMarketOddsButton oddsView =
                    (InplaySoonMarketOddsButton) vh.oddsView;

            BODEventResult eventResult = button.eventResult = (BODEventResult) result;
            button.mode = this.viewType;
            button.started = false;
            button.setEllipsizedSpannedText(button.buildStatusText());
            button.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            button.ensureStarted();
            oddsView.setGravity(Gravity.CENTER);
            new OddsBinder(
                    oddsView,
                    ctx.getString(R.string.NotAvailable),
                    "-",
                    ctx.getString(R.string.MarketAlreadyClosedShort),
                    true)
                    .requestCatalogue(eventResult);

        } else {
            // For market rows the button itself is the target, so no separate odds view is used.
            EllipsizedMarketMaterialButton button =
                    vh.eventButton;
            button.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

            BODMarketCatalogue catalogue = (BODMarketCatalogue) result;

            SpannableStringBuilder sb = new SpannableStringBuilder();
            String str =
                    ctx.getResources().getString(R.string.TotalMatched)
                            + " "
                            + SelveViaSettings.formatAmount(catalogue.totalMatched);
            // The total-matched line is drawn at 0.75 of normal text size under the market name.
            sb.append(catalogue.getDisplayName()).append("\n").append(FormatUtils.relativeSize(0.75f, str));
            // Match-odds markets get an extra empty line, which leaves room for the odds that
            // OddsBinder adds below.
            if (BODMarketCatalogue.isMatchOdds(catalogue)) {
                sb.append("\n");
            }
            button.setEllipsizedSpannedText(sb);

            if (BODMarketCatalogue.isMatchOdds(catalogue)) {
                // The market-row binder passes " - " and false where the event rows pass "-" and
                // true, and it calls requestOdds with the catalogue instead of requestCatalogue.
                new OddsBinder(
                        button,
                        ctx.getResources().getString(R.string.NotAvailable),
                        " - ",
                        ctx.getString(R.string.MarketAlreadyClosedShort),
                        false)
                        .requestOdds(catalogue);
            } else {
                // Other markets show no odds; the button only records the market id.
                button.setMarketId(catalogue.marketId);
            }
        }
    }
}
