/*
 * A mutable holder of one settled row's text view and its bets. Both fields are null until whoever
 * uses the holder sets them.
 */
package unnamed;

import android.widget.TextView;

import java.util.List;

/** The view of one settled market's row and the settled bets it sums up. */
public final class SettledMarketViewHolder {
    public TextView textView;
    public List bets;
}
