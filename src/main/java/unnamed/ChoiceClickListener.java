/*
 * Handles the choice made in the ladder's green-up-or-seed dialog. It closes the dialog and then
 * sends one event to the view's presenter, using the price and seeder mode captured when the
 * dialog was built.
 */
package unnamed;

import android.content.DialogInterface;

import com.selvevia.ui.marketview.view.priceladder.PriceLadderView;

/**
 * The answer to the ladder's "green up or seed the market" question for a tap on the price: the
 * first choice greens up at the price, the second seeds the market around it in the given mode.
 */
public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final PriceLadderView view;
    public final double price;
    public final int seederMode;

    public ChoiceClickListener(PriceLadderView view, double price, int seederMode) {
        this.view = view;
        this.price = price;
        this.seederMode = seederMode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            // The customer tag is "m" plus the device name, cut by FormatUtils.truncate with
            // bounds 0 and 15.
            String tag = FormatUtils.truncate(0, 15, "m".concat(SelveViaSettings.getDeviceName()));
            view.presenter.handleEvent(new PlaceOrderRequest(11, price, null, tag));
        } else {
            // Every choice other than the first seeds the market.
            view.presenter.handleEvent(new SeedRequest(seederMode, PriceLadderView.getBetTypePrefix(), price));
        }
    }
}
