/*
 * Runs on the given looper and turns the dialog's chosen action into a call on the adapter for the
 * bet the dialog was opened for. Actions 3 and 4 go through the base adapter for either kind.
 * Action 5 copies text built by the adapter that matches the kind. Actions 1 and 2 act only for
 * kind 1.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Answer of a bet row's options dialog (ChildClickListener kinds 3 and 5). what is the chosen
 * action, numbered as in the tap-action setting: 1 edit the order, 2 cancel it, 3 open the market
 * view, 4 show the market's catalogue data, 5 copy the bet's description. Kind 0 serves a bet of
 * BetOrderAdapter (3 to 5 only), kind 1 an order of OrderExpandableAdapter.
 */
public final class MessageHandler extends Handler {
    public final BaseExpandableAdapter adapter;
    public final Bet bet;
    public final byte kind;

    public MessageHandler(BaseExpandableAdapter adapter, Looper looper, Bet bet, byte kind) {
        super(looper);
        this.adapter = adapter;
        this.bet = bet;
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // For kind 0, edit and cancel do nothing, because the adapter is cast to
                // OrderExpandableAdapter only when kind is 1.
                if (this.kind == 1) {
                    ((OrderExpandableAdapter) this.adapter).showUpdateDialog(this.bet);
                }
                return;
            case 2:
                if (this.kind == 1) {
                    ((OrderExpandableAdapter) this.adapter).cancelBet(this.bet);
                }
                return;
            case 3:
                this.adapter.openMarketView(this.bet);
                return;
            case 4:
                this.adapter.loadInBackground(this.bet);
                return;
            case 5:
                if (this.kind == 1) {
                    // Kind decides which adapter builds the copied text. Any kind other than 1 is
                    // cast to BetOrderAdapter, so the adapter passed in must match the kind.
                    this.adapter.copyToClipboard(((OrderExpandableAdapter) this.adapter).buildOrderText(this.bet, true));
                } else {
                    this.adapter.copyToClipboard(((BetOrderAdapter) this.adapter).describeBet(this.bet, true));
                }
                return;
            default:
                // Any other what value is ignored.
                return;
        }
    }
}
