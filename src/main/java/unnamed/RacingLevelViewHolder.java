/*
 * Handles one button row of a racing level. A click resolves the row's item from the adapter,
 * stores its text as the fragment's level name, and submits a fetch of the next level to the
 * fragment's worker.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.R;
import com.selvevia.helpers.BODResult;
import com.selvevia.ui.controls.EllipsizedMarketMaterialButton;

/**
 * A row of a racing level of the events tree (RacingLevelAdapter): its button loads the next
 * level of the chosen market type, country, meeting or race (FetchParams 9).
 */
public final class RacingLevelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final RacingLevelAdapter adapter;
    public final EllipsizedMarketMaterialButton button;

    public RacingLevelViewHolder(RacingLevelAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.button = view.findViewById(R.id.event_button);
        // Racing rows are text buttons only, so the odds button is hidden for every row.
        view.findViewById(R.id.odds_market_button).setVisibility(View.GONE);
        this.button.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        RacingLevelFragment fragment = adapter.fragment;
        if (fragment == null) {
            return;
        }
        BODResult result;
        try {
            // When the holder is no longer bound, getBindingAdapterPosition returns NO_POSITION
            // (-1), and get then throws the IndexOutOfBoundsException caught below.
            result = (BODResult) adapter.items.get(getBindingAdapterPosition());
        } catch (IndexOutOfBoundsException e) {
            Log.e(adapter.simpleName, "Cant get BODResult item", e);
            return;
        }
        // Set before the fetch is submitted, so the next level is labelled with the chosen row.
        fragment.eventName = result.toString();
        fragment.getWorker().submit(new FetchParams(fragment, result, (byte) 9));
    }
}
