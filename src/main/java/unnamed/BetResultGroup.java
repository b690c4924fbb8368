/*
 * Builds the statement group for bet results and hands its heading string and record filter kind
 * 27 to TransactionTypeGroup.
 */
package unnamed;

import android.content.Context;

import com.selvevia.R;

/** Summary line for exchange bet results in the statement (see TransactionTypeGroup). */
public final class BetResultGroup extends TransactionTypeGroup {

    public BetResultGroup(Context context) {
        super(context, R.string.BetResultTransactions, new RecordFilter((byte) 27));
    }
}
