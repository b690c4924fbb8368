/*
 * Supplies the PoolTransfers label and a CriteriaFilter built from code 2; grouping and display
 * stay with TransactionTypeGroup.
 */
package unnamed;

import android.content.Context;

import com.selvevia.R;

/** Summary line for transfers to and from pools in the statement (see TransactionTypeGroup). */
public final class PoolTransferGroup extends TransactionTypeGroup {

    public PoolTransferGroup(Context context) {
        super(context, R.string.PoolTransfers, new CriteriaFilter((byte) 2));
    }
}
