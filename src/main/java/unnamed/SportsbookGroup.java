/*
 * Fixes the label to R.string.SportsbookTransactions and the filter to a CriteriaFilter of kind 4;
 * everything else comes from TransactionTypeGroup.
 */
package unnamed;

import android.content.Context;

import com.selvevia.R;

/** Summary line for sportsbook bets in the statement (see TransactionTypeGroup). */
public final class SportsbookGroup extends TransactionTypeGroup {

    public SportsbookGroup(Context context) {
        super(context, R.string.SportsbookTransactions, new CriteriaFilter((byte) 4));
    }
}
