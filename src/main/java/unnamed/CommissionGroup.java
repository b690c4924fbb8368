/*
 * Builds the commission line by giving the base group its title string and a RecordFilter made
 * with 28.
 */
package unnamed;

import android.content.Context;

import com.selvevia.R;

/** Summary line for exchange commission charges in the statement (see TransactionTypeGroup). */
public final class CommissionGroup extends TransactionTypeGroup {

    public CommissionGroup(Context context) {
        super(context, R.string.CommissionTransactions, new RecordFilter((byte) 28));
    }
}
