/*
 * Turns a seed request into back and lay orders for one runner inside destroy. It checks that the
 * config is a SeedRequest and that the market's price ladder description is loaded. It then reads
 * the level, step, spread, stake and liability settings and asks BetUtils for the orders. Finally
 * it stores the orders on the request and calls destroyParent.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.selvevia.R;
import com.selvevia.ui.marketview.view.MVCViewActivity;

import java.util.List;

public final class MarketSeederCommand extends NestedComponent {
    public final String tag = MarketSeederCommand.class.getSimpleName();

    public MarketSeederCommand(Context context, PlaceOrderRequest placeOrderRequest, LadderModel ladderModel, NestedComponent callback) {
        super(context, placeOrderRequest, ladderModel, callback);
    }

    @Override
    public final void destroy() {
        List buildLayoutOrders;
        // Without a context or a dispatcher the method does nothing, not even logging.
        if (this.context != null && this.dispatcher != null) {
            String str;
            String tag = this.tag;
            // A wrong config type is only logged, and no orders are built.
            if (!(this.config instanceof SeedRequest)) {
                str = "Wrong command type: ".concat(this.config.getClass().getSimpleName());
                Log.e(tag, str);
                return;
            }
            SeedRequest seedRequest = (SeedRequest) this.config;
            int actionNumber = seedRequest.sideType;

            // Check if we have loaded market
            if (this.dispatcher.market == null || this.dispatcher.market.getMarketDescription() == null || this.dispatcher.market.getMarketDescription().getNGPriceLadderDescription() == null) {
                // The snackbar needs the activity's coordinator layout, so other contexts return
                // silently.
                if (this.context instanceof MVCViewActivity) {
                    SnackbarHelper.showShortResource(R.string.MarketSeederMarketNotLoaded,
                            ((MVCViewActivity) this.context).findViewById(R.id.market_view_fragment_coordinator_layout));
                }
                return;
            }

            // Get settings
            int settingsBackLevels = SelveViaSettings.getIntPreferenceOrDefault(R.string.PrefsMarketSeederBackLevelsKey, R.integer.PrefsMarketSeederBackLevelsDefault);
            int settingsLayLevels = SelveViaSettings.getIntPreferenceOrDefault(R.string.PrefsMarketSeederLayLevelsKey, R.integer.PrefsMarketSeederLayLevelsDefault);

            // Seed only one side of the book when the request names a side
            int side = Lerp.ordinalOf(actionNumber);
            // For example, back 3 and lay 2 with side ordinal 0 pass back 3 and lay 0; any ordinal
            // other than 0 or 1 keeps both sides.
            if (side == 0) {
                settingsLayLevels = 0;
            } else if (side == 1) {
                settingsBackLevels = 0;
            }

            // Zero or negative levels on both sides mean there is nothing to seed, so no dialog is
            // shown.
            if (settingsBackLevels <= 0 && settingsLayLevels <= 0) {
                return;
            }

            buildLayoutOrders = BetUtils.buildLayoutOrders(seedRequest.runner, this.dispatcher.getLadderType(),
                    SelveViaSettings.getIntPreferenceOrDefault(R.string.PrefsMarketSeederSpreadKey, R.integer.PrefsMarketSeederSpreadDefault),
                    settingsBackLevels,
                    SelveViaSettings.getIntPreferenceOrDefault(R.string.PrefsMarketSeederBackStepKey, R.integer.PrefsMarketSeederBackStepDefault),
                    SelveViaSettings.getBackTotalStake(),
                    settingsLayLevels,
                    SelveViaSettings.getIntPreferenceOrDefault(R.string.PrefsMarketSeederLayStepKey, R.integer.PrefsMarketSeederLayStepDefault),
                    SelveViaSettings.getSeederLayTotalLiability(),
                    seedRequest.runnerName);

            // An empty result is reported as stakes too small, and the request's orders field is
            // not updated.
            if (buildLayoutOrders.isEmpty()) {
                DialogFactory.newDialog(null, 0, 0, R.string.MarketSeederStakesTooSmallTitle, R.string.MarketSeederStakesTooSmall, null, true, null).show(((MVCViewActivity) this.context).getSupportFragmentManager(), "dialog");
                return;
            }
            // Orders are stored on the request before destroyParent, which runs only on this
            // success path.
            seedRequest.orders = buildLayoutOrders;
            destroyParent();
        }
    }
}
