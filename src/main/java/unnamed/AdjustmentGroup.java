/*
 * Names the statement's adjustments summary line and gives it the record filter that picks its
 * records.
 */
package unnamed;

import android.content.Context;

import com.selvevia.R;

/** Summary line for account adjustments in the statement (see TransactionTypeGroup). */
public final class AdjustmentGroup extends TransactionTypeGroup {

    public AdjustmentGroup(Context context) {
        super(context, R.string.AdjustmentTransactions, new RecordFilter((byte) 23));
    }
}
