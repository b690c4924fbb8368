/*
 * Adds no behaviour: it only hands TransactionTypeGroup a label string resource and a RecordFilter
 * built with the byte 22.
 */
package unnamed;

import android.content.Context;

import com.selvevia.R;

/** Summary line for withdrawals in the statement (see TransactionTypeGroup). */
public final class WithdrawGroup extends TransactionTypeGroup {

    public WithdrawGroup(Context context) {
        super(context, R.string.WithdrawTransactions, new RecordFilter((byte) 22));
    }
}
