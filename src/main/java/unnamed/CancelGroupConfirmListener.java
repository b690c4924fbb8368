/*
 * On confirm, records on the owning fragment what is being cancelled, makes sure its reply handler
 * exists and starts the thread that cancels every bet in the list.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Looper;

import java.util.List;

/**
 * The confirm button of the unmatched bets list's "cancel this group" dialog: notes the group and
 * its bet count on the list and cancels the bets market by market (CancelGroupOrdersThread), whose
 * outcome reaches the list's handler.
 */
public final class CancelGroupConfirmListener implements DialogInterface.OnClickListener {
    public final OrderExpandableAdapter adapter;
    public final List bets;
    public final String groupName;

    public CancelGroupConfirmListener(OrderExpandableAdapter adapter, List bets, String groupName) {
        this.adapter = adapter;
        this.bets = bets;
        this.groupName = groupName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BetListFragment fragment = this.adapter.fragment;
        fragment.groupName = this.groupName;
        // Both are set before the thread starts, so the reply handler can report the group and the
        // count; an empty list records 0.
        fragment.ordersRequested = this.bets.size();
        if (fragment.dialogHelper == null) {
            // Created once on the main looper and reused by later confirmations.
            fragment.dialogHelper = new ClickListenerFactory(fragment, Looper.getMainLooper(), (byte) 22);
        }
        new CancelGroupOrdersThread(fragment.dialogHelper, this.bets).start();
    }
}
