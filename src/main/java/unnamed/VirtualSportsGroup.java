/*
 * Adds no behaviour: it only passes TransactionTypeGroup a label string resource and a
 * CriteriaFilter built with the byte 6.
 */
package unnamed;

import android.content.Context;

import com.selvevia.R;

/** Summary line for virtual sports in the statement (see TransactionTypeGroup). */
public final class VirtualSportsGroup extends TransactionTypeGroup {

    public VirtualSportsGroup(Context context) {
        super(context, R.string.VirtualSportsTransactions, new CriteriaFilter((byte) 6));
    }
}
