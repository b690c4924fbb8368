/*
 * Builds the four pages of the multiple bets screen: the tab titles are passed to the base adapter
 * in the same order as the positions createFragment serves.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.selvevia.R;
import com.selvevia.ui.marketview.view.betsize.multiple.MultipleBetsSizeActivity;

/**
 * The pages of the multiple bets screen, in the order of the "multi" setting their placing stores:
 * 0 dutching, 1 lay book, 2 back all, 3 lay all.
 */
public final class MultipleBetsPagerAdapter extends SectionsPagerAdapter {

    public MultipleBetsPagerAdapter(MultipleBetsSizeActivity activity) {
        // Title order must match the positions in createFragment.
        super(activity, R.string.MultipleBetsTabDutching, R.string.MultipleBetsTabBookmaking, R.string.MultipleBetsTabAllMax,
                R.string.MultipleBetsTabAllMin);
    }

    @Override
    public final Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new DutchingSizeFragment();
            case 1:
                return new ViewHost();
            case 2:
                return new GridController();
            default:
                // Position 3, and any position beyond it, gives the last page.
                return new AllMinFragment();
        }
    }
}
