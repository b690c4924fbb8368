/*
 * Statement summary group for refunds; the heading and the criteria filter are passed to
 * TransactionTypeGroup.
 */
package unnamed;

import android.content.Context;

import com.selvevia.R;

/** Summary line for refunds in the statement (see TransactionTypeGroup). */
public final class RefundGroup extends TransactionTypeGroup {

    public RefundGroup(Context context) {
        super(context, R.string.RefundTransactions, new CriteriaFilter((byte) 3));
    }
}
