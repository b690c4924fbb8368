package unnamed;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.R;
import com.selvevia.helpers.BODResult;
import com.selvevia.ui.controls.EllipsizedMarketMaterialButton;

import java.util.Objects;

/**
 * Row holder whose event button starts a fetch for the result at its position.
 */
public final class MarketButtonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final EllipsizedMarketMaterialButton eventButton;

    public final ResultsAdapter adapter;

    public MarketButtonViewHolder(ResultsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        eventButton = itemView.findViewById(R.id.event_button);
        EllipsizedMarketMaterialButton marketButton = itemView.findViewById(R.id.odds_market_button);
        eventButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        ResultClickListener listener = adapter.clickListener;
        if (listener != null) {
            // The position can be stale or missing, so a failed list lookup is logged and no fetch
            // is started.
            int position = getBindingAdapterPosition();
            Objects.toString(view);
            ResultsAdapter resultsAdapter = listener.adapter;
            BODResult odds;
            try {
                odds = (BODResult) resultsAdapter.items.get(position);
            } catch (IndexOutOfBoundsException e) {
                Log.e(resultsAdapter.tag, "Cant get BODResult item", e);
                odds = null;
            }
            if(odds != null) {
                // Stored before the fetch is queued, so the listener already knows the selected
                // result when the task runs.
                listener.selectedResult = odds.toString();
                listener.getExecutor().execute(new FetchParams(listener, odds, (byte) 7));
            }
        }

    }


}
