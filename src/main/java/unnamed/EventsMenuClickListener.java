/*
 * Handles taps on the in-play events screen's buttons; kind picks which action runs against the
 * fragment. The market-query kinds first need a session token. Without one, they show the
 * no-session dialog and stop. With one, they build a ListEventTypesRequest in the user's language
 * around a MarketFilter, convert the filter through BODMarketFilter.fromMarketFilter, and pass
 * both to loadCustomizedMarket with a loading message, an int code and a title. The other kinds
 * load fixed event lists, log out, start login, show guides or clear favourites.
 */
package unnamed;

import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.selvevia.R;
import com.selvevia.helpers.BODMarketFilter;
import com.selvevia.ui.login.LoginFragmentActivity;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

public final class EventsMenuClickListener implements View.OnClickListener  {
    public final byte kind;
    public final InplayEventsFragment fragment;

    public EventsMenuClickListener(InplayEventsFragment fragment, byte kind) { this.kind = kind; this.fragment = fragment; }

    @Override
    public final void onClick(View view) {
        final var _this = fragment;

        switch (kind) {
            case 0:
                _this.loadEvents(15L, _this.getString(R.string.GreyhoundToday));
                break;
            case 1:
                // Logging out needs a session; without a token only the dialog appears and no task
                // runs.
                if (!SelveViaSettings.hasSessionToken()) {
                    DialogFactory.newDialog(null, 0, 0, R.string.NoSessionTitle, R.string.NoSession, null, false, null)
                            .show(_this.getChildFragmentManager(), "dialog");
                    break;
                }
                _this.getEventsViewModel().runWithProgress(R.string.LogoutProgressMsg, new UriErrorLogger((byte) 22));
                break;
            case 2:
                // Starts as false, so if the remote service is disconnected or throws
                // RemoteException, login goes ahead.
                boolean deprecated = false;
                if (SelveViaSettings.isRemoteConnected()) {
                    try {
                        deprecated = SelveViaSettings.remoteService.isThisAppVersionDeprecated();
                    } catch (RemoteException ex) { Log.e("ia", ">>>> Remote exception inside isThisAppVersionDeprecated()!! ", ex); }
                }

                // A deprecated version gets only the alert; login is not started in that case.
                if (deprecated) {
                    DialogFactory.newDialog(null, 0, 8, 0, 0, _this.getResources().getString(R.string.NotSupportedVersionAlert), false, null)
                            .show(_this.getChildFragmentManager(), "dialog");
                }else{
                    Intent intent = new Intent(_this.requireActivity(), LoginFragmentActivity.class);
                    // Starts from the host activity, not the fragment, so the result for request
                    // code 1001 arrives in the activity's onActivityResult.
                    _this.requireActivity().startActivityForResult(intent, 1001);
                }
                 break;
            case 3:
                DialogFactory.newDialog(null, 0, 0, 0, R.string.CustomizedMarketsButtonSummary, null, false, null)
                        .show(_this.getChildFragmentManager(), "dialog");

                // After the summary dialog, the button's listener is replaced, so later taps on
                // that button go to MarketTypeClickListener with 2.
                _this.customizableMarket3Button.setOnClickListener(new MarketTypeClickListener(_this, 2));

                break;
            case 4:
                if (!SelveViaSettings.hasSessionToken()) {
                    DialogFactory.newDialog(null, 0, 0, R.string.NoSessionTitle, R.string.NoSession, null, false, null)
                            .show(_this.getChildFragmentManager(), "dialog");
                    break;
                }

                // A fresh request and filter are built on every tap, so settings changed in
                // between are picked up. The filter admits the market betting types currently
                // enabled in settings.
                final var request= new ListEventTypesRequest();
                request.setLocale(SelveViaSettings.getStringPreference(R.string.PrefsUserLanguageKey, R.string.PrefsUserLanguageDefault));
                final var marketFilter = new MarketFilter();

                marketFilter.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());
                request.setMarketFilter(marketFilter);
                // The all-markets variant uses code 0 and the All_markets title.
                _this.loadCustomizedMarket(R.string.LoadingEvents, request, BODMarketFilter.fromMarketFilter(marketFilter), 0, _this.getString(R.string.All_markets));

                break;
            case 5:
                if (!SelveViaSettings.hasSessionToken()) {
                    DialogFactory.newDialog(null, 0, 0, R.string.NoSessionTitle, R.string.NoSession, null, false, null)
                            .show(_this.getChildFragmentManager(), "dialog");
                    break;
                }

                final var request2= new ListEventTypesRequest();
                request2.setLocale(SelveViaSettings.getStringPreference(R.string.PrefsUserLanguageKey, R.string.PrefsUserLanguageDefault));
                final var marketFilter2 = new MarketFilter();
                marketFilter2.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());

                request2.setMarketFilter(marketFilter2);
                // The heavily matched variant uses code 8 and passes a null title, unlike the
                // other market queries.
                _this.loadCustomizedMarket(R.string.LoadingHeavilyMatchedEvents, request2, BODMarketFilter.fromMarketFilter(marketFilter2), 8, null);

                break;
            case 6:
                if (!SelveViaSettings.hasSessionToken()) {
                    DialogFactory.newDialog(null, 0, 0, R.string.NoSessionTitle, R.string.NoSession, null, false, null)
                            .show(_this.getChildFragmentManager(), "dialog");
                    break;
                }

                final var request3= new ListEventTypesRequest();
                request3.setLocale(SelveViaSettings.getStringPreference(R.string.PrefsUserLanguageKey, R.string.PrefsUserLanguageDefault));
                final var marketFilter3 = new MarketFilter();
                marketFilter3.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());
                request3.setMarketFilter(marketFilter3);
                // The zero-matched variant uses code 11 with the WhereIsNoMoney title.
                _this.loadCustomizedMarket(R.string.LoadingZeroMatchedEvents, request3, BODMarketFilter.fromMarketFilter(marketFilter3), 11, _this.getString(R.string.WhereIsNoMoney));
                break;
            case 7:
                // Kinds 7 and 10 open the same guide, with codes 9 and 10 and different button
                // texts.
                _this.showInplayFilterGuide(9, R.string.InplayVideoBtn);
                break;
            case 8:
                if (!SelveViaSettings.hasSessionToken()) {
                    DialogFactory.newDialog(null, 0, 0, R.string.NoSessionTitle, R.string.NoSession, null, false, null)
                            .show(_this.getChildFragmentManager(), "dialog");
                    break;
                }
                final var request4= new ListEventTypesRequest();
                request4.setLocale(SelveViaSettings.getStringPreference(R.string.PrefsUserLanguageKey, R.string.PrefsUserLanguageDefault));
                final var marketFilter5 = new MarketFilter();

                // Kind 8 filters on this single market type code instead of the enabled betting
                // types, so settings do not affect it.
                marketFilter5.addMarketTypeCode("MATCH_ODDS_UNMANAGED");
                request4.setMarketFilter(marketFilter5);
                _this.loadCustomizedMarket(R.string.LoadingEvents, request4, BODMarketFilter.fromMarketFilter(marketFilter5), 0, _this.getString(R.string.UnmanagedMarketsButtonTitle));
                break;
            case 9:
                // Clears both the on-screen favourite buttons and the saved markets; unlike the
                // market queries, this needs no session.
                _this.removeFavoriteButtons();
                SelveViaSettings.clearMarkets();
                break;
            case 10:
                _this.showInplayFilterGuide(10, R.string.InplayStatsBtn);
                break;
            case 11:
                if (!SelveViaSettings.hasSessionToken()) {
                    DialogFactory.newDialog(null, 0, 0, R.string.NoSessionTitle, R.string.NoSession, null, false, null)
                            .show(_this.getChildFragmentManager(), "dialog");
                    break;
                }

                final var request5= new ListEventTypesRequest();
                request5.setLocale(SelveViaSettings.getStringPreference(R.string.PrefsUserLanguageKey, R.string.PrefsUserLanguageDefault));
                final var marketFilter6 = new MarketFilter();
                marketFilter6.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());
                // From the start of today
                marketFilter6.setMarketStartTimeFrom(LocalDateTime.now().truncatedTo(ChronoUnit.DAYS));
                // The window ends at FormatUtils.getEndOfToday(). For a tap at 14:30, it runs from
                // 00:00 of that day, so markets that started earlier today are included.
                marketFilter6.setMarketStartTimeTo(FormatUtils.getEndOfToday());

                request5.setMarketFilter(marketFilter6);
                // Today's window uses code 4, while tomorrow's uses 3.
                _this.loadCustomizedMarket(R.string.LoadingEvents, request5,  BODMarketFilter.fromMarketFilter(marketFilter6), 4, _this.getString(R.string.StartToday));

                break;
            case 12:
                if (!SelveViaSettings.hasSessionToken()) {
                    DialogFactory.newDialog(null, 0, 0, R.string.NoSessionTitle, R.string.NoSession, null, false, null)
                            .show(_this.getChildFragmentManager(), "dialog");
                    break;
                }
                final var request6= new ListEventTypesRequest();
                request6.setLocale(SelveViaSettings.getStringPreference(R.string.PrefsUserLanguageKey, R.string.PrefsUserLanguageDefault));
                final var marketFilter7 = new MarketFilter();
                marketFilter7.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());
                // Tomorrow, from 00:00 to 23:59
                marketFilter7.setMarketStartTimeFrom(LocalDateTime.now().truncatedTo(ChronoUnit.DAYS).plusDays(1L));
                // truncatedTo zeroes the seconds and nanos, so withHour(23).withMinute(59) lands
                // on exactly 23:59:00 of the next day.
                marketFilter7.setMarketStartTimeTo(LocalDateTime.now().truncatedTo(ChronoUnit.DAYS).plusDays(1L).withHour(23).withMinute(59));

                request6.setMarketFilter(marketFilter7);
                _this.loadCustomizedMarket(R.string.LoadingEvents, request6, BODMarketFilter.fromMarketFilter(marketFilter7), 3, _this.getString(R.string.StartTomorrow));
                break;
            default:
                // The default covers 13 and any kind outside 0–12, loading 13L with the
                // horse-racing title, the same call shape as kind 0.
                _this.loadEvents(13L, _this.getString(R.string.HorseRacingToday));
                break;
        }
    }
}
