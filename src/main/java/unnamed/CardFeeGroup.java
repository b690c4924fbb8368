/*
 * Statement group for card fee transactions: titled with the CardFeeTransactions string, with its
 * records selected by RecordFilter kind 24.
 */
package unnamed;

import android.content.Context;

import com.selvevia.R;

/** Summary line for card payment fees in the statement (see TransactionTypeGroup). */
public final class CardFeeGroup extends TransactionTypeGroup {

    public CardFeeGroup(Context context) {
        super(context, R.string.CardFeeTransactions, new RecordFilter((byte) 24));
    }
}
