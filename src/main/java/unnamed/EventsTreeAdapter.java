/*
 * Binds each entry of a list to a button row. The adapter keeps its own copy of the entries. A
 * market catalogue row shows the event, the market and its total matched, and carries the market
 * id. Any other entry shows its name and market count and sends clicks to its ButtonHolder, which
 * hands the entry to the host's open.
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
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODResult;
import com.selvevia.ui.controls.EllipsizedMarketMaterialButton;

import java.util.ArrayList;

/**
 * The buttons of a flat list of the events tree: the tree's first list (EventsListFragment), whose
 * entries load the next level, or the most traded markets (MostTradedMarketsFragment), whose markets
 * open in the market view.
 */
public final class EventsTreeAdapter extends RecyclerView.Adapter<EventsTreeAdapter.ButtonHolder> {
    /**
     * Final and filled by copying, so the owner's reload clears and refills this same list and
     * then notifies the adapter.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Set by the owner after construction; clicks do nothing unless it is an EventsListFragment.
     */
    public BaseEventsTreeFragment host;

    public EventsTreeAdapter(ArrayList items) {
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ButtonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ButtonHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.event_button_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ButtonHolder holder, int position) {
        // Every entry must be a BODResult, or this cast fails.
        BODResult result = (BODResult) items.get(position);
        Context context = holder.itemView.getContext();
        EllipsizedMarketMaterialButton button = holder.button;
        button.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // A new builder is made for each bind, so no text from the row's previous entry remains.
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (result instanceof BODMarketCatalogue) {
            BODMarketCatalogue catalogue = (BODMarketCatalogue) result;
            // A market without an event gets no event line, so its row has two lines (market name
            // and total matched) instead of three.
            if (catalogue.event != null) {
                text.append(catalogue.event.name).append("\n");
            }
            text.append(catalogue.getDisplayName()).append("\n")
                    .append(FormatUtils.relativeSize(0.75f, context.getString(R.string.TotalMatched) + " "
                            + SelveViaSettings.formatAmount(catalogue.totalMatched)));
            button.setEllipsizedSpannedText(text);
            // Market rows get the market id on their button and no click listener here.
            button.setMarketId(catalogue.marketId);
        } else {
            // The count is passed twice: once to pick the plural form and once as the number shown
            // in it.
            int count = result.marketCount;
            text.append(result.toString()).append("\n")
                    .append(FormatUtils.relativeSize(0.75f, context.getResources().getQuantityString(R.plurals.markets_plural, count, count)));
            button.setEllipsizedSpannedText(text);
            // Every non-market row uses its holder as the listener, and the holder reads the row's
            // position at the moment of the click.
            button.setOnClickListener(holder);
        }
    }

    /** A row: its button, and a click that loads the next level of the chosen entry. */
    public static final class ButtonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final EventsTreeAdapter adapter;
        public final EllipsizedMarketMaterialButton button;

        public ButtonHolder(EventsTreeAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            this.button = view.findViewById(R.id.event_button);
            // The row layout also holds a second button, which this adapter never shows, so it is
            // hidden once when the holder is made.
            view.findViewById(R.id.odds_market_button).setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            // The binding position is NO_POSITION while the row is being removed or is not yet
            // laid out; a click at such a time is ignored.
            int position = getBindingAdapterPosition();
            // With any other host, such as the most traded markets list, the click is ignored.
            if (position == RecyclerView.NO_POSITION || !(adapter.host instanceof EventsListFragment)) {
                return;
            }
            ((EventsListFragment) adapter.host).open((BODResult) adapter.items.get(position));
        }
    }
}
