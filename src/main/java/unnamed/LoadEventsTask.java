/*
 * When run, builds an in-play event-type request in the user's language, restricted to the enabled
 * market types. It then hands that request, a BOD filter derived from it, a label and the filter
 * type to the fragment's loadCustomizedMarket.
 */
package unnamed;

import com.selvevia.R;
import com.selvevia.helpers.BODMarketFilter;

public final class LoadEventsTask implements Runnable {

    public final InplayEventsFragment view;
    public final byte filterType;
    public final int labelResId;

    public LoadEventsTask(InplayEventsFragment view, int filterType, int labelResId) {
        this.view = view;
        // Stored as a byte, so values outside -128 to 127 wrap around.
        this.filterType = (byte) filterType;
        this.labelResId = labelResId;
    }

    @Override
    public final void run() {
        InplayEventsFragment iv = this.view;
        ListEventTypesRequest listEventTypesRequest = new ListEventTypesRequest();
        int languageDefault = R.string.PrefsUserLanguageDefault;
        String lang = SelveViaSettings.getStringPreference(R.string.PrefsUserLanguageKey, languageDefault);
        listEventTypesRequest.setLocale(lang);
        MarketFilter marketFilter = new MarketFilter();
        marketFilter.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());
        marketFilter.setInPlayOnly(true);
        listEventTypesRequest.setMarketFilter(marketFilter);
        // The BOD filter is derived from the finished market filter, so it has to come after the
        // types and the in-play flag are set.
        BODMarketFilter marketFilterBet = BODMarketFilter.fromMarketFilter(marketFilter);
        // The label is resolved from the fragment's resources at run time, not at construction.
        String text = view.getString(this.labelResId);
        iv.loadCustomizedMarket(R.string.LoadingEvents, listEventTypesRequest, marketFilterBet, this.filterType, text);
    }
    
}
