/*
 * A catch-all group: its filter passes every item and sums them under the OtherTransactions label.
 */
package unnamed;

import android.content.Context;

import com.selvevia.R;

/** Summary line for statement items of any other type in the statement (see TransactionTypeGroup). */
public final class OtherTransactionGroup extends TransactionTypeGroup {

    public OtherTransactionGroup(Context context) {
        // Items of every other type land here, so the net sums all of them.
        super(context, R.string.OtherTransactions, item -> true);
    }
}
