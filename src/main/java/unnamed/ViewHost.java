/*
 * Configures the shared MultipleBetsPage with this page's layout, menu, mode spinner, amount
 * field, mode array and keys. It adds only two price buttons and a place-bet handler bound to the
 * main looper.
 */
package unnamed;

import android.os.Looper;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.selvevia.R;

/**
 * Lay book page of the multiple bets screen (MultipleBetsSizeActivity): the included runners are laid at prices from the best on offer so that one liability or one profit holds whichever of them wins. It works like the other pages of the multiple bets screen
 * (MultipleBetsPage): the stakes are worked out from the amount for the chosen mode (2 spreads a
 * liability, 3 wins a profit).
 */
public class ViewHost extends MultipleBetsPage {

    public ViewHost() {
        super(R.layout.multiple_bets_size_dutching_fragment, R.menu.multiple_bets_size_lay_menu, R.id.spinner_dutching_mode,
                R.id.dutching_mode_amount, R.array.ArrayBookmakingModes, 2, 3, "bookmaking11", "bookmaking12", "bookmaking13",
                "w3", 1, (byte) 14);
    }

    @Override
    public final void bindPriceButtons(View view) {
        ((MaterialButton) view.findViewById(R.id.button_adjust)).setOnClickListener(v -> this.runnersAdapter.resetPrices());
        ((MaterialButton) view.findViewById(R.id.button_current_prices)).setOnClickListener(v -> this.runnersAdapter.resetPriceFromBest());
    }

    @Override
    public final PlaceBetHandler newPlaceBetHandler() {
        // Built on the main looper, so the handler's messages are processed on the UI thread
        // whichever thread places the bets.
        return new PlaceBetHandler(this, Looper.getMainLooper());
    }
}
