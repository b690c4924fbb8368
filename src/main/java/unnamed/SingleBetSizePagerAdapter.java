/*
 * Gives the single bet size screen two pages titled by the two string resources, so getItemCount
 * is 2. Position 0 creates a new stake fragment and any other position a new lay liability
 * fragment, each time the pager asks.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.selvevia.R;
import com.selvevia.ui.marketview.view.betsize.single.SingleBetSizeActivity;

/** The two tabs of the single bet size screen: 0 the stake of a bet, 1 the liability of a lay. */
public final class SingleBetSizePagerAdapter extends SectionsPagerAdapter {

    public SingleBetSizePagerAdapter(SingleBetSizeActivity activity) {
        super(activity, R.string.SingleBetSizeTabStake, R.string.SingleBetSizeTabLiability);
    }

    @Override
    public final Fragment createFragment(int position) {
        return position == 0 ? new SingleBetSizeFragment() : new SingleLayBetSizeFragment();
    }
}
