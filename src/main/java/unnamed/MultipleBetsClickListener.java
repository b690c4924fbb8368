/*
 * Handles a tap on the multiple-bets action of a market view fragment. A closed or unknown market
 * status, or a market with no runners yet, only closes the fab menu and shows a snackbar.
 * Otherwise, when the fragment has a market catalogue, it puts market flags, counts, a catalogue
 * lookup key and per-runner best prices into an intent, starts MultipleBetsSizeActivity, then
 * closes the fab menu. With an open, loaded market but no catalogue, the tap does nothing and the
 * menu stays open.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvevia.R;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODMarketDescription;
import com.selvevia.helpers.RunnerAndPrice;
import com.selvevia.ui.marketview.view.betsize.multiple.MultipleBetsSizeActivity;


import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class MultipleBetsClickListener implements View.OnClickListener {

    public final MarketViewFragment fragment;

    public MultipleBetsClickListener(final MarketViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {

        final MarketViewFragment fmf = this.fragment;

        // A null status counts as closed, so the size screen never opens before the status is
        // known.
        if (((fmf.marketStatusView.getMarketStatus() == MarketStatus.CLOSED) ||
                (fmf.marketStatusView.getMarketStatus() == null))) {

            // closes the fab menu
            fmf.toggleFabMenu();

            // show snackbar with the info
            final View cl = fmf.requireView()
                    .findViewById(R.id.market_view_fragment_coordinator_layout);

            SnackbarHelper.showShortResource(R.string.MarketAlreadyClosed, cl);
        } else if (fmf.marketModel.getRunners().isEmpty()) {

            // closes the fab menu
            fmf.toggleFabMenu();

            final View cl = fmf.requireView()
                    .findViewById(R.id.market_view_fragment_coordinator_layout);

            // snackbar: let user know that market is not ready
            SnackbarHelper.showLongResource(R.string.MarketLoadingInProgress, cl);
        } else if (fmf.marketCatalogue != null) {

            final Context context = fmf.getContext();

            final Intent intent = new Intent(context,
                    MultipleBetsSizeActivity.class);

            final BODMarketDescription md = fmf.marketCatalogue.description;

            // A null description makes all three flags false, and extra 7 is true only when the
            // market is both in play and a bspMarket.
            final boolean inPlay = md != null && md.inPlay;
            final boolean bspMarket = md != null && md.bspMarket;
            final boolean turnInPlayEnabled = md != null && md.turnInPlayEnabled;

            intent.putExtra("com.selvevia.betfair.5.1", fmf.pendingBetCount);
            intent.putExtra("com.selvevia.betfair.7",
                    inPlay && bspMarket);
            intent.putExtra("com.selvevia.betfair.8",
                    turnInPlayEnabled);

            // set market catalog.
            final BODMarketCatalogue catalogue = fmf.marketCatalogue;
            final String catalogKey;
            if (catalogue == null) {
                catalogKey = null;
            } else {
                // Only the key goes into the intent; the catalogue object stays in the static
                // CatalogueStore map under a fresh random UUID, so each tap that gets here adds
                // another entry.
                catalogKey = UUID.randomUUID().toString();
                CatalogueStore.catalogues.put(catalogKey, catalogue);
            }
            intent.putExtra("intent_catalog_key", catalogKey);
            intent.putExtra("com.selvevia.betfair.34", fmf.marketModel.numberOfWinners);
            intent.putExtra("com.selvevia.betfair.5.1", fmf.pendingBetCount);

            // best back and lay prices of every active runner
            final int size = fmf.marketModel.getRunners().size();
            // Capacity covers every runner, though only ACTIVE ones are added.
            final ArrayList list = new ArrayList<>(size);
            for (int i = 0; i < fmf.marketModel.getRunners().size(); i++) {
                // Runners with any other status are left out, so positions in the list need not
                // match runner positions in the market model.
                if (RunnerStatus.ACTIVE == ((MarketBookRunner) fmf.marketModel.getRunners().get(i)).getStatus()) {
                    final List availableToBack = ((MarketBookRunner) fmf.marketModel.getRunners().get(i)).getExchangePrice().getAvailableToBack();
                    final List availableToLay = ((MarketBookRunner) fmf.marketModel.getRunners().get(i)).getExchangePrice().getAvailableToLay();
                    // Each ladder entry is mapped through FunctionLambda and the max (back) or min
                    // (lay) element under KindComparator is kept; an empty ladder yields null,
                    // stored below as 0.0, so a runner with no lay offers gets adjustment 0.0.
                    final Double bestBack = (Double) availableToBack.stream().map(new FunctionLambda((byte) 22))
                            .max(new KindComparator((byte) 3)).orElse(null);
                    final Double bestLay = (Double) availableToLay.stream().map(new FunctionLambda((byte) 22))
                            .min(new KindComparator((byte) 3)).orElse(null);
                    final long selectionId = ((MarketBookRunner) fmf.marketModel.getRunners().get(i)).getSelectionId();
                    final String status = ((MarketBookRunner) fmf.marketModel.getRunners().get(i)).getStatus().toString();
                    final RunnerAndPrice price = new RunnerAndPrice();
                    price.selectionId = selectionId;
                    price.price = bestBack == null ? 0.0 : bestBack.doubleValue();
                    price.adjustment = bestLay == null ? 0.0 : bestLay.doubleValue();
                    price.runnerName = status;
                    list.add(price);
                }
            }
            intent.putExtra("com.selvevia.betfair.35", list);
            fmf.startActivity(intent);

            // closes the fab menu
            fmf.toggleFabMenu();
        }
    }
}
