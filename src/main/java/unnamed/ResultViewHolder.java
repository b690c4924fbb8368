/*
 * Holds one row of the competitions list. Tapping its event button looks up the result at the
 * row's position, stores that result's text as the fragment's eventName, and submits a FetchParams
 * task with code 8 to the fragment's worker.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.R;
import com.selvevia.helpers.BODResult;
import com.selvevia.ui.controls.EllipsizedMarketMaterialButton;

import java.util.Objects;

public final class ResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final CompetitionsLevelAdapter adapter;
    public final EllipsizedMarketMaterialButton eventButton;
    public final EllipsizedMarketMaterialButton oddsButton;

    public ResultViewHolder(CompetitionsLevelAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.eventButton = (EllipsizedMarketMaterialButton) view.findViewById(R.id.event_button);
        this.oddsButton = (EllipsizedMarketMaterialButton) view.findViewById(R.id.odds_market_button);
        // Only the event button gets this click listener; the odds button gets none here.
        this.eventButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        CompetitionsLevelFragment fragment = this.adapter.fragment;
        // Without a fragment on the adapter, the click is ignored.
        if (fragment == null) {
            return;
        }
        int bindingAdapterPosition = this.getBindingAdapterPosition();
        Objects.toString(view);
        // The list read is the fragment's adapter's results, which is not necessarily this
        // holder's adapter.
        CompetitionsLevelAdapter treeAdapter = fragment.adapter;
        BODResult result;

        try {
            result = (BODResult) treeAdapter.results.get(bindingAdapterPosition);
        } catch (IndexOutOfBoundsException e) {
            Log.e(treeAdapter.logTag, "Cant get BODResult item", e);
            result = null;
        }

        if (result == null) {
            return;
        }

        fragment.eventName = result.toString();
        fragment.getWorker().submit(new FetchParams(fragment, result, (byte) 8));
    }

}
