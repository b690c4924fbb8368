/*
 * A TransactionTypeGroup fixed to the data charge title and a RecordFilter built from the byte 26.
 */
package unnamed;

import android.content.Context;

import com.selvevia.R;

/** Summary line for data charges in the statement (see TransactionTypeGroup). */
public final class DataChargeGroup extends TransactionTypeGroup {

    public DataChargeGroup(Context context) {
        super(context, R.string.DataChargeTransactions, new RecordFilter((byte) 26));
    }
}
