/*
 * Runs for every holder the RecyclerView recycles and resets up to two optional child views of its
 * item in place, so each is blank before the adapter binds the row again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.R;

/**
 * Clears a button row of the events tree when its view is recycled, so a row bound next for another
 * entry keeps nothing of the old one: the button's tag (the indent mark) and the odds button's
 * prices and click. kind names the list: 1 the first list, 2 competitions, 3 racing, 4 events and
 * markets, 5 the most traded markets.
 */
public final class ViewRecycleListener implements RecyclerView.RecyclerListener {
    public final byte kind;

    public ViewRecycleListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        View button = holder.itemView.findViewById(R.id.event_button);
        // Rows without an event button give null here and are skipped.
        if (button != null) {
            button.setTag(null);
        }
        View odds = holder.itemView.findViewById(R.id.odds_market_button);
        // instanceof also filters out rows that lack the view, since findViewById then gives null.
        if (odds instanceof TextView) {
            ((TextView) odds).setText(null);
            odds.setOnClickListener(null);
            // Removing the listener leaves the view clickable, so clickability is turned off as a
            // separate step.
            odds.setClickable(false);
        }
    }
}
