/*
 * Loads a market catalogue in the background and then navigates away from the first screen.
 * onPreExecute shows a non-cancelable progress dialog under the tag progress_tag. doInBackground
 * builds the request, calls the exchange client, and fills catalogues or error. onPostExecute
 * dismisses that dialog and then shows a snackbar, opens the next screen or shows an error dialog.
 * The fields error, marketCatalogue and catalogues carry the results from the worker thread to the
 * UI thread.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.selvevia.SelveVia;
import com.selvevia.R;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODMarketFilter;
import com.selvevia.ui.EventsTreeActivity;
import com.selvevia.ui.FirstScreenActivity;
import com.selvevia.ui.marketview.view.MVCViewActivity;

import java.io.IOException;
import java.util.ArrayList;

public final class MarketCatalogueLoader extends AsyncTask<Void, Void, Void> {
    public final FirstScreenActivity activity;
    public final String title;
    public final long eventId;
    public final long marketId;
    public final ArrayList<BODMarketCatalogue> catalogues;
    /**
     * Stays null on success, and also when there is no client and no remote connection is
     * reported; in that case marketCatalogue is null too and onPostExecute only dismisses the
     * dialog.
     */
    public Exception error = null;
    public ListMarketCatalogueResult marketCatalogue;


    public MarketCatalogueLoader(FirstScreenActivity activity, long eventId, long marketId, String title) {
        this.catalogues = new ArrayList<BODMarketCatalogue>();
        this.activity = activity;
        this.eventId = eventId;
        this.marketId = marketId;
        this.title = title;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Void doInBackground(Void... params) {
        try {
            String locale = SelveViaSettings.getStringPreference(R.string.PrefsUserLanguageKey,
                    R.string.PrefsUserLanguageDefault);
            ListMarketCatalogueRequest listMarketCatalogue = new ListMarketCatalogueRequest();
            BODMarketFilter marketFilter = new BODMarketFilter();
            MarketFilter filter = BODMarketFilter.toMarketFilter(marketFilter);
            // An event id wins over a market id: with eventId 7 and marketId 9 only the event
            // filter is set, yet onPostExecute still opens the market view because marketId is
            // above zero. If both are zero or below, no id filter is set.
            if (eventId > 0) {
                filter.addEventId(eventId);
            }
            else if (marketId > 0) {
                filter.addMarketId(marketId);
            }
            filter.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());
            listMarketCatalogue.setLocale(locale);
            listMarketCatalogue.addMarketProjection(MarketProjection.COMPETITION);
            listMarketCatalogue.addMarketProjection(MarketProjection.EVENT);
            listMarketCatalogue.addMarketProjection(MarketProjection.EVENT_TYPE);
            listMarketCatalogue.addMarketProjection(MarketProjection.MARKET_DESCRIPTION);
            // At most 200 markets are requested per load.
            listMarketCatalogue.setNumberOfItemsToFetch(200);
            listMarketCatalogue.setMarketFilter(filter);
            ExchangeClient exchangeClient = SelveViaSettings.getRemoteClient();
            // A missing client counts as an error only when a remote connection is reported;
            // otherwise the task ends with nothing loaded and nothing reported.
            if (exchangeClient == null) {
                if (SelveViaSettings.isRemoteConnected()) {
                    error = new IllegalStateException("Not logged in");
                }
            }
            else {
                marketCatalogue = exchangeClient.ListMarketCatalogue(listMarketCatalogue);
                if (!marketCatalogue.getMarketsCatalogue().isEmpty()) {
                    for (MarketInfo market : marketCatalogue.getMarketsCatalogue()) {
                        // Inside the loop this local shadows the field of the same name; the field
                        // keeps the whole result.
                        BODMarketCatalogue marketCatalogue= new BODMarketCatalogue(market);
                        catalogues.add(marketCatalogue);
                    }
                }
            }
        } catch (Exception e) {
            // The exchange's fault (ApiResponse) and other IOExceptions reach here undeclared.
            error = e;
        }
        return null;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();

        String text = activity.getString(R.string.LoadingMarkets);
        ProgressDialog progress_dialog = new ProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putString("mText", text);
        bundle.putBoolean("mCancelable", false);
        progress_dialog.setArguments(bundle);
        progress_dialog.show(activity.getSupportFragmentManager(), "progress_tag");
    }

    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);

        androidx.fragment.app.DialogFragment progress_dialog = (ProgressDialog) activity.getSupportFragmentManager().findFragmentByTag("progress_tag");
        // Everything below runs only while the dialog can still be found by its tag; if it is
        // gone, the results are dropped without any message.
        if (progress_dialog != null) {
            progress_dialog.dismiss();

            if (error == null) {
                if (marketCatalogue == null) {
                    return;
                }
                // A result with no markets is shown as a short snackbar on the coordinate_layout
                // view, and no navigation happens.
                if (marketCatalogue.getMarketsCatalogue().isEmpty()) {
                    SnackbarHelper.showShortResource(R.string.MarketAlreadyClosed, activity.getWindow().getDecorView().getRootView().findViewById(R.id.coordinate_layout));
                }
                else {
                    Intent nextViewIntent = null;
                    // A positive marketId opens the market view with only that id. Otherwise the
                    // event tree gets the stored catalogues, the title and the platform's
                    // search_go label.
                    if (marketId > 0) {
                        activity.showProgressDialog();
                        nextViewIntent = new Intent(activity, MVCViewActivity.class);
                        nextViewIntent.putExtra("com.selvevia.betfair.1", marketId);
                    }
                    else {
                        nextViewIntent = new Intent(activity, EventsTreeActivity.class);
                        BODMarketFilter marketFilter = new BODMarketFilter();
                        // CatalogueStore.store receives the list and a fresh empty filter, and its
                        // return value is what travels in the intent.
                        nextViewIntent.putExtra("intent_payload_key", CatalogueStore.store(catalogues, marketFilter));
                        nextViewIntent.putExtra("com.selvevia.betfair.3", title);
                        nextViewIntent.putExtra("com.selvevia.betfair.40", activity.getString(android.R.string.search_go));
                    }
                    activity.startActivity(nextViewIntent);
                }
            } else {
                // The error dialog appears only when SelveVia.isSessionKey accepts the
                // activity's simple class name.
                if (SelveVia.isSessionKey(activity.getClass().getSimpleName())) {
                    ErrorDialogFragment.newInstance(null, error).show(activity.getSupportFragmentManager(), "dialog");
                }
            }
        }
    }
}
