/*
 * Builds the four tab fragments on demand from the tab position. Positions 0 and 1 get arguments
 * copied from the host activity's intent extras; positions 2 and 3 get no arguments.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.selvevia.R;
import com.selvevia.ui.mu.MUOrdersActivity;

/**
 * The tabs of the orders screen: 0 matched and 1 unmatched current orders, 2 settled and
 * 3 cancelled cleared orders. The current tabs get the screen's market (extra
 * com.selvevia.betfair.1, 0 for every market), its in-play delay (com.selvevia.betfair.5.1) and,
 * as com.selvevia.betfair.9, whether the screen offers the period and group menus (it does when
 * opened for every market).
 */
public final class MUOrdersPagerAdapter extends SectionsPagerAdapter {

    public MUOrdersPagerAdapter(MUOrdersActivity activity) {
        super(activity, R.string.MyBetsTabMatched, R.string.MyBetsTabUnmatched, R.string.MyBetsTabSettled,
                R.string.MyBetsTabCanceled);
    }

    @Override
    public final Fragment createFragment(int position) {
        // Any position other than 0, 1 or 2 falls to the default and yields the cancelled-bets
        // tab.
        switch (position) {
            case 0:
                return withMarket(new MarketsFragment());
            case 1:
                return withMarket(new BetListFragment());
            case 2:
                return new SettledBetsFragment();
            default:
                return new CanceledBetsFragment();
        }
    }

    /**
     * When the intent has no extras at all, the arguments stay empty and none of the defaults
     * below apply. The fragment then gets no market, delay or menu flag.
     */
    public final Fragment withMarket(Fragment fragment) {
        Bundle extras = this.host.getIntent().getExtras();
        Bundle arguments = new Bundle();
        if (extras != null) {
            arguments.putLong("com.selvevia.betfair.1", extras.getLong("com.selvevia.betfair.1", 0L));
            // A delay missing from the extras is passed on as -1.
            arguments.putInt("com.selvevia.betfair.5.1", extras.getInt("com.selvevia.betfair.5.1", -1));
            // The flag is read from the extra com.selvevia.betfair.29.1 but stored under
            // com.selvevia.betfair.9, and it is true when that extra is missing.
            arguments.putBoolean("com.selvevia.betfair.9", extras.getBoolean("com.selvevia.betfair.29.1", true));
        }
        fragment.setArguments(arguments);
        return fragment;
    }
}
