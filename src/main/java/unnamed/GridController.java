/*
 * Back-all page that is set up entirely through MultipleBetsPage's constructor; it adds only the
 * min-price button and its own bet handler.
 */
package unnamed;

import android.os.Looper;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.selvevia.R;

/**
 * Back-all page of the multiple bets screen (MultipleBetsSizeActivity): every included runner is backed at its price, 1000 at first. It works like the other pages of the multiple bets screen
 * (MultipleBetsPage): the stakes are worked out from the amount for the chosen mode (4 spreads a
 * total stake, 5 backs each runner with the amount).
 */
public class GridController extends MultipleBetsPage {

    public GridController() {
        super(R.layout.multiple_bets_size_all_min_fragment, R.menu.multiple_bets_size_back_menu, R.id.spinner_all_min_mode,
                R.id.all_min_mode_amount, R.array.ArrayAllMaxModes, 4, 5, "bookmaking31", "bookmaking32", "bookmaking33",
                "w4", 2, (byte) 12);
    }

    /**
     * Despite its id, the min-price button moves checked runners to PriceLadder.MAX_PRICE;
     * unchecked runners keep their price.
     */
    @Override
    public final void bindPriceButtons(View view) {
        ((MaterialButton) view.findViewById(R.id.button_min_price)).setOnClickListener(v -> {
            // Every included runner goes to the top of the ladder.
            for (int i = 0; i < this.runnersAdapter.model.size(); i++) {
                ListItem item = (ListItem) this.runnersAdapter.model.get(i);
                if (item.checked) {
                    item.price = PriceLadder.MAX_PRICE;
                }
            }
            // Refresh first so the list shows the new prices, then recalculate so the stakes
            // follow them; without recalculate the stakes stay at the old prices.
            this.runnersAdapter.model.refresh();
            this.runnersAdapter.recalculate();
        });
    }

    @Override
    public final PlaceBetHandler newPlaceBetHandler() {
        // Bound to the main looper, so the handler's messages run on the UI thread.
        return new PlaceBetHandler(this, Looper.getMainLooper());
    }
}
