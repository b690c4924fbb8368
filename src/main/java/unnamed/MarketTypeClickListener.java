/*
 * Click handler that builds an event-types request for one of three customizable market slots and
 * passes it to the fragment for loading. Without a session token it shows a dialog and stops.
 * Otherwise the mode picks the slot, whose saved index selects a market type from a string-array
 * resource. That type is expanded into a group of market type codes on a filter that already holds
 * the enabled betting types. The filter goes into the request and, converted to a BODMarketFilter,
 * is passed along with the clicked label cleaned up as a title.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.selvevia.R;
import com.selvevia.helpers.BODMarketFilter;

public final class MarketTypeClickListener implements View.OnClickListener {

    public final byte mode;
    public final InplayEventsFragment fragment;

    public MarketTypeClickListener(InplayEventsFragment inplayEventsFragment, int mode) {
        this.fragment = inplayEventsFragment;
        this.mode = (byte) mode;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean hasSessionToken = SelveViaSettings.hasSessionToken();
        InplayEventsFragment inplayEventsFragment = this.fragment;
        // No request is built without a session, and the user sees the no-session dialog on the
        // fragment's child fragment manager.
        if (!hasSessionToken) {
            DialogFactory.newDialog(null, 0, 0, R.string.NoSessionTitle, R.string.NoSession, null, false, null).show(inplayEventsFragment.getChildFragmentManager(), "dialog");
            return;
        }
        ListEventTypesRequest listEventTypesRequest = new ListEventTypesRequest();
        listEventTypesRequest.setLocale(SelveViaSettings.getStringPreference(R.string.PrefsUserLanguageKey, R.string.PrefsUserLanguageDefault));
        MarketFilter marketFilter = new MarketFilter();
        marketFilter.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());
        boolean inPlayOnly = false;
        // Modes 0, 1 and 2 read their own saved index and in-play flag. Any other mode leaves the
        // index at -1, so the click does nothing further.
        byte b = this.mode;
        int marketIndex = -1;
        if (b == 0) {
            marketIndex = SelveViaSettings.getIntValue(-1, "fill_or_kill_10");
            inPlayOnly = SelveViaSettings.getBooleanValue("i1", false);
        } else if (b == 1) {
            marketIndex = SelveViaSettings.getIntValue(-1, "fill_or_kill_20");
            inPlayOnly = SelveViaSettings.getBooleanValue("i2", false);
        } else if (b == 2) {
            marketIndex = SelveViaSettings.getIntValue(-1, "fill_or_kill_30");
            inPlayOnly = SelveViaSettings.getBooleanValue("i3", false);
        }
        String[] stringArray = inplayEventsFragment.requireContext().getResources().getStringArray(R.array.ArrayCustomizableMarketsValues);
        // The saved index must be set and inside the resource array. For example, index 2 with
        // five values picks the third value, while index 5 would load nothing.
        if (marketIndex != -1 && marketIndex < stringArray.length) {
            // The filter's in-play restriction is only set when the saved flag is true; otherwise
            // it is left as the filter had it.
            if (inPlayOnly) {
                marketFilter.setInPlayOnly(inPlayOnly);
            }
            String marketType = stringArray[marketIndex];
            // A value that matches none of the three groups adds no type code, so the filter is
            // limited only by the enabled betting types and the in-play flag.
            if (marketType.equals("WINNER")) {
                marketFilter.addMarketTypeCode("WINNER");
                marketFilter.addMarketTypeCode("WINNER_WITHOUT");
                marketFilter.addMarketTypeCode("TOURNAMENT_WINNER");
                marketFilter.addMarketTypeCode("MAP_WINNER");
                marketFilter.addMarketTypeCode("OUTRIGHT_WINNER");
                marketFilter.addMarketTypeCode("GROUP_WINNER");
                marketFilter.addMarketTypeCode("QUALIFYING_WINNER");
                marketFilter.addMarketTypeCode("TEAM_WINNER");
                marketFilter.addMarketTypeCode("MOUNTAINS_WINNER");
                marketFilter.addMarketTypeCode("POINTS_WINNER");
                marketFilter.addMarketTypeCode("SUPER_BOWL_WINNER");
            } else if (marketType.equals("CORRECT_SCORE")) {
                marketFilter.addMarketTypeCode("CORRECT_SCORE");
                marketFilter.addMarketTypeCode("CORRECT_SCORE2");
                marketFilter.addMarketTypeCode("HALF_TIME_SCORE");
                marketFilter.addMarketTypeCode("ET_CORRECT_SCORE");
            } else if (marketType.equals("TO_QUALIFY")) {
                marketFilter.addMarketTypeCode("TO_QUALIFY");
                marketFilter.addMarketTypeCode("TO_REACH_FINAL");
                marketFilter.addMarketTypeCode("TO_REACH_SEMIS");
                marketFilter.addMarketTypeCode("ROCK_BOTTOM");
                marketFilter.addMarketTypeCode("TOP_N_FINISH");
                marketFilter.addMarketTypeCode("TOP_3_FINISH");
                marketFilter.addMarketTypeCode("TOP_4_FINISH");
                marketFilter.addMarketTypeCode("TOP_5_FINISH");
                marketFilter.addMarketTypeCode("TOP_8_FINISH");
                marketFilter.addMarketTypeCode("TOP_10_FINISH");
                marketFilter.addMarketTypeCode("TOP_20_FINISH");
                marketFilter.addMarketTypeCode("TOP_40_FINISH");
                marketFilter.addMarketTypeCode("TOURN_MATCHBET_NOTIE");
            }
            listEventTypesRequest.setMarketFilter(marketFilter);
            BODMarketFilter bodMarketFilter = BODMarketFilter.fromMarketFilter(marketFilter);
            // The clicked view must be a TextView, or this cast throws ClassCastException.
            CharSequence text = ((TextView) view).getText();
            // Example: "Correct\nScore / Half" becomes "Correct Score   Half" after the newline
            // and slash replacements, then "Correct Score Half" once the repeated whitespace is
            // collapsed. A null text gives an empty title.
            String title = (text == null ? "" : text.toString()).replace('\n', ' ').trim().replaceAll("/+", " ").replaceAll("\\s+", " ");
            inplayEventsFragment.loadCustomizedMarket(R.string.LoadingEvents, listEventTypesRequest, bodMarketFilter, 7, title);
        }
    }
}
