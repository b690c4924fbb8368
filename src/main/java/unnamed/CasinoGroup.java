/*
 * Statement group for casino transactions: titled with the CasinoTransactions string, with its
 * records selected by RecordFilter kind 25.
 */
package unnamed;

import android.content.Context;

import com.selvevia.R;

/** Summary line for casino games in the statement (see TransactionTypeGroup). */
public final class CasinoGroup extends TransactionTypeGroup {

    public CasinoGroup(Context context) {
        super(context, R.string.CasinoTransactions, new RecordFilter((byte) 25));
    }
}
