/*
 * Without a context or a SeedRequest config, it returns and does nothing more, not even handing on
 * to the parent. With confirmation on, the dialog's answer comes back through a BetRequestHandler
 * on the main looper, carrying the config. With confirmation off, destroyParent goes on at once.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.selvevia.R;

/**
 * The step of a market-seeding tap between building the seeder's orders and placing them: with
 * the seeding confirmation setting on, the user confirms how many orders go in around which price.
 */
public final class PriceChangeAction extends NestedComponent {

    public PriceChangeAction(Context context, PlaceOrderRequest request, LadderModel model, NestedComponent next) {
        super(context, request, model, next);
    }

    @Override
    public final void destroy() {
        if (context == null || !(config instanceof SeedRequest)) {
            return;
        }
        if (SelveViaSettings.getBooleanPreference(R.string.PrefsConfirmMarketSeederPlacementKey, R.bool.PrefsConfirmMarketSeederPlacementDefault)) {
            // The message gives the number of seeder orders and the price formatted for display.
            String message = context.getString(R.string.MarketSeederPlacementConfirmationMessage,
                    ((SeedRequest) config).orders.size(), FormatUtils.formatPrice(config.price));
            ConfirmDialogFragment dialog = DialogFactory.newDialog(new BetRequestHandler(this, Looper.getMainLooper(), config, (byte) 0),
                    0, 1, R.string.PrefsConfirmMarketSeederPlacementTitle, 0, message, false,
                    context.getString(R.string.PrefsConfirmMarketSeederPlacementKey));
            // The context must be an AppCompatActivity here, or the cast throws
            // ClassCastException.
            dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "dialog");
        } else {
            destroyParent();
        }
    }
}
