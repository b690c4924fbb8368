/*
 * Holds one market row's event and odds buttons and handles taps on the event button. A tap looks
 * up the BODResult at the row's adapter position and submits a fetch task for it to the click
 * listener's worker.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.R;
import com.selvevia.helpers.BODResult;
import com.selvevia.ui.controls.EllipsizedMarketMaterialButton;

import java.util.Objects;

public final class MarketButtonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final EllipsizedMarketMaterialButton eventButton;

    public final EllipsizedMarketMaterialButton oddsView;

    public final MarketListAdapter adapter;

    public MarketButtonViewHolder(MarketListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        eventButton = itemView.findViewById(R.id.event_button);
        oddsView = itemView.findViewById(R.id.odds_market_button);
        // Only the event button gets this holder as its click listener; the odds view gets none
        // here.
        eventButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        MarketClickListener listener = adapter.clickListener;
        // With no listener set, taps are ignored.
        if (listener != null) {
            int position = getBindingAdapterPosition();
            Objects.toString(view);
            MarketListAdapter resultsAdapter = listener.adapter;
            BODResult odds;
            try {
                // The item comes from the listener's adapter; a position out of range, such as
                // NO_POSITION (-1) during a layout change, is logged and the tap dropped.
                odds = (BODResult) resultsAdapter.items.get(position);
            } catch (IndexOutOfBoundsException e) {
                Log.e(listener.TAG, "Cant get BODResult item", e);
                odds = null;
            }
            if(odds != null) {
                // The event name is set on the listener before the task is submitted.
                listener.eventName = odds.toString();
                listener.getWorker().submit(new FetchParams(listener, odds, (byte) 7));
            }
        }

    }


}
