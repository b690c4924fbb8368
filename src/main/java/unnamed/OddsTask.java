/*
 * Both constructors take the market id so the UI step can compare it with the view's tag. kind
 * tells run which step this is, and the prices constructor always sets kind 0, so anything but 1
 * takes the display branch.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * The two steps of a favourite button's prices (OddsBinder). Built with a market id and name
 * (kind 1) it fetches the market's prices on the binder's executor; built with the formatted
 * prices it runs on the UI thread and shows them under the button's title, if the button still
 * shows that market.
 */
public final class OddsTask implements Runnable {
    public final OddsBinder binder;
    public final long marketId;
    public final String marketName;
    public final CharSequence odds;
    public final byte kind;

    public OddsTask(OddsBinder binder, long marketId, String marketName, byte kind) {
        this.binder = binder;
        this.marketId = marketId;
        this.marketName = marketName;
        this.odds = null;
        this.kind = kind;
    }

    public OddsTask(OddsBinder binder, CharSequence odds, long marketId) {
        this.binder = binder;
        this.marketId = marketId;
        this.marketName = null;
        this.odds = odds;
        this.kind = 0;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            binder.showOdds(marketId, marketName);
            return;
        }
        TextView view = binder.oddsView;
        Object tag = view.getTag();
        // A tag holding another FavoriteMarket means the view now shows a different market, so the
        // stale prices are dropped; a null or non-FavoriteMarket tag does not block the update.
        if (tag instanceof FavoriteMarket && ((FavoriteMarket) tag).marketId != marketId) {
            return;
        }
        // The title is the first line; the prices replace whatever followed it.
        CharSequence text = view.getText();
        int newline = TextUtils.indexOf(text, '\n');
        CharSequence title = newline >= 0 ? text.subSequence(0, newline) : text;
        CharSequence prices = odds;
        // Leading newlines are stripped so no blank line follows the title: title "A v B" with
        // odds "\n1.5 2.0" gives "A v B\n1.5 2.0".
        while (prices.length() > 0 && prices.charAt(0) == '\n') {
            prices = prices.subSequence(1, prices.length());
        }
        view.setText(TextUtils.concat(title, "\n", prices));
    }
}
