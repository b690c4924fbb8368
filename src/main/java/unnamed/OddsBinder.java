/*
 * Finds an event's match-odds market and shows its best back prices in a TextView.
 * requestCatalogue and requestOdds only prepare work and queue it on the shared background
 * executor. loadCatalogue calls the exchange client synchronously, picks one market and passes it
 * to showOdds. showOdds fetches that market's book, formats the runner prices into a spannable
 * joined by the separator, and posts the result to oddsView as an OddsTask. Failed remote calls
 * are caught and leave the view untouched.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.selvevia.SelveVia;
import com.selvevia.R;
import com.selvevia.helpers.BODEventResult;
import com.selvevia.helpers.BODMarketCatalogue;

import java.util.stream.Collectors;

import java.util.List;
import java.util.concurrent.ExecutorService;

public final class OddsBinder {
    /**
     * It is static, so every OddsBinder queues its work on the same background executor.
     */
    public static final ExecutorService EXECUTOR = AppExecutors.BACKGROUND;

    /**
     * The coloured line shown instead of prices when the market is closed or has no runners.
     */
    public final String caption;
    public final TextView oddsView;
    /**
     * Shown in place of a price when a runner has no back offers.
     */
    public final String noOddsText;
    /**
     * Placed between runner prices in the two-runner and three-runner layouts.
     */
    public final String separator;
    /**
     * When true, the market name and a newline come before the prices.
     */
    public final boolean showEventName;


    public OddsBinder(TextView textView, String emptyText, String separatorText, String captionText, boolean showEvent) {
        this.oddsView = textView;
        this.noOddsText = emptyText;
        this.separator = separatorText;
        this.caption = captionText;
        this.showEventName = showEvent;
    }


    /**
     * Asks for at most two markets of the event that match the match-odds or moneyline type codes
     * and the enabled betting types, with descriptions, in the user's chosen language.
     */
    public final void requestCatalogue(BODEventResult bODEventResult) {
        ListMarketCatalogueRequest listMarketCatalogueRequest = new ListMarketCatalogueRequest();
        MarketFilter marketFilter = new MarketFilter();
        marketFilter.addEventId(bODEventResult.event.id);
        marketFilter.addMarketTypeCodes(BODMarketCatalogue.matchOddsTypes);
        marketFilter.addMarketTypeCodes(BODMarketCatalogue.moneylineTypes);
        marketFilter.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());
        listMarketCatalogueRequest.setMarketFilter(marketFilter);
        listMarketCatalogueRequest.setNumberOfItemsToFetch(2);
        listMarketCatalogueRequest.addMarketProjection(MarketProjection.MARKET_DESCRIPTION);
        listMarketCatalogueRequest.setLocale(SelveViaSettings.getStringPreference(R.string.PrefsUserLanguageKey, R.string.PrefsUserLanguageDefault));
        // Nothing is sent here; the prepared request is wrapped together with this binder and
        // queued on the executor.
        UiPost y = new UiPost(this, listMarketCatalogueRequest, (byte) 16);
        EXECUTOR.submit(y);
    }

    public final void requestOdds(BODMarketCatalogue bODMarketCatalogue) {
        // Catalogues that are not match odds are ignored, so no task is queued for them.
        if (!BODMarketCatalogue.isMatchOdds(bODMarketCatalogue)) {
            return;
        }
        OddsTask y = new OddsTask(this, bODMarketCatalogue.marketId, bODMarketCatalogue.marketName, (byte) 1);
        EXECUTOR.submit(y);
    }

    /**
     * Returns the largest value the mapper draws from the available-to-back orders, as
     * Double.toString gives it; for example, offers mapped to 1.9 and 2.05 give "2.05".
     * getAsDouble cannot fail, because an empty list has already returned noOddsText.
     */
    public final String formatBackPrice(MarketBookRunner bookRunner) {
        List<LimitOrder> availableToBack = bookRunner.getExchangePrice().getAvailableToBack();
        return availableToBack.isEmpty() ? noOddsText : Double.toString(availableToBack.stream().mapToDouble(new DoubleSizeMapper((byte) 14)).max().getAsDouble());
    }

    public final void loadCatalogue(ListMarketCatalogueRequest listMarketCatalogueRequest) {
        BODMarketCatalogue bODMarketCatalogue;
        ListMarketCatalogueResult marketCatalogueResult;

        try {
            ExchangeClient remoteClient = SelveViaSettings.getRemoteClient();

            // A missing client becomes an exception, so it takes the same silent path as a failed
            // call.
            if (remoteClient == null) {
                throw new IllegalStateException("Not logged in");
            }
            ListMarketCatalogueResult ListMarketCatalogue = remoteClient.ListMarketCatalogue(listMarketCatalogueRequest);
            List list = (List) ListMarketCatalogue.getMarketsCatalogue().stream()
                    .map(new MarketParser((byte) 14))
                    .collect(Collectors.toList());

            // A single market is used as it is.
            if (list.size() == 1) {
                marketCatalogueResult = ListMarketCatalogue;
                bODMarketCatalogue = (BODMarketCatalogue) list.get(0);
            } else if (list.size() > 1) {
                ListMarketCatalogueResult marketCatalogueResult2 = ListMarketCatalogue;
                bODMarketCatalogue = (BODMarketCatalogue) list.stream()
                        .filter(new CriteriaFilter((byte) 8))
                        .findFirst()
                        .orElse(null);
                marketCatalogueResult = marketCatalogueResult2;

            } else {
                // No markets means there is nothing to show.
                bODMarketCatalogue = null;
                marketCatalogueResult = ListMarketCatalogue;
            }
        } catch (Exception unused) {
            marketCatalogueResult = null;
            bODMarketCatalogue = null;
        }
        // showOdds runs on the calling thread, so its network call follows straight after this
        // one.
        if (marketCatalogueResult != null && bODMarketCatalogue != null) {
            showOdds(bODMarketCatalogue.marketId, bODMarketCatalogue.marketName);
        }
    }

    public final void showOdds(long requestedMarketId, String displayName) {
        ListMarketBookResult listMarketBookResult;

        // Ids of 0 or below skip the request, and nothing is posted.
        if (requestedMarketId > 0) {
            try {
                ListMarketBookRequest listMarketBookRequest = new ListMarketBookRequest();
                listMarketBookRequest.addMarketId(1, requestedMarketId);
                // Depth 1 asks only for the top price level, which is all formatBackPrice reads.
                RollupConfig bestPricesDepth = new RollupConfig();
                bestPricesDepth.setBestPricesDepth(1);
                PriceProjection priceProjection = new PriceProjection();
                priceProjection.setVirtualise(true);
                priceProjection.setPriceData(PriceDataType.EX_BEST_OFFERS);
                priceProjection.setExBestOffersOverrides(bestPricesDepth);
                listMarketBookRequest.setPriceProjection(priceProjection);
                listMarketBookRequest.setLocale(SelveViaSettings.getStringPreference(R.string.PrefsUserLanguageKey, R.string.PrefsUserLanguageDefault));
                ExchangeClient remoteClient = SelveViaSettings.getRemoteClient();

                if (remoteClient != null) {
                    listMarketBookResult = remoteClient.ListMarketBook(listMarketBookRequest);
                } else {
                    throw new IllegalStateException("Not logged in");
                }
            } catch (Exception unused) {
                listMarketBookResult = null;
            }
        } else {
            listMarketBookResult = null;
        }
        // A null result, whether from a bad id, a missing client or a failed call, posts nothing.
        if (listMarketBookResult != null) {
            List<MarketBookState> marketBookList = listMarketBookResult.getMarketBookList();

            // A null or empty book list also posts nothing.
            if (marketBookList != null && !marketBookList.isEmpty()) {
                List<MarketBookRunner> runners = marketBookList.get(0).getRunners();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

                // Example: a closed market yields a newline and then the caption in the loose-bet
                // colour.
                if (runners.isEmpty() || marketBookList.get(0).getStatus() == MarketStatus.CLOSED) {
                    spannableStringBuilder.append("\n");
                    spannableStringBuilder.append(FormatUtils.colorize(SelveVia.appContext.getColor(R.color.MyLooseBetColorForeground), caption));
                } else {
                    if (showEventName) {
                        spannableStringBuilder.append(displayName);
                        spannableStringBuilder.append("\n");
                    }
                    // Example: two runners at 1.8 and 2.2 with the separator " v " give "1.8 v
                    // 2.2". One runner, or more than three, shows only the first price.
                    spannableStringBuilder.append(formatBackPrice(runners.get(0)));
                    if (runners.size() == 2) {
                        spannableStringBuilder.append(separator);
                        spannableStringBuilder.append(formatBackPrice(runners.get(1)));
                    } else if (runners.size() == 3) {
                        // With three runners the second one is shown last.
                        spannableStringBuilder.append(separator);
                        spannableStringBuilder.append(formatBackPrice(runners.get(2)));
                        spannableStringBuilder.append(separator);
                        spannableStringBuilder.append(formatBackPrice(runners.get(1)));
                    }
                }
                // TextView.post queues the task onto the thread that owns the view, and the market
                // id travels with the text.
                OddsTask task = new OddsTask(this, spannableStringBuilder, requestedMarketId);
                oddsView.post(task);
            }
        }
    }
}
