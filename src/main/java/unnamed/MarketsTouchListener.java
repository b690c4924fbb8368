/*
 * Touch handler for the in-play market shortcuts, with two behaviours picked by mode. On a finger
 * lift it either shows a no-session dialog or builds an event-type request filtered by the user's
 * enabled market types and language, then asks the fragment to load it. Mode 0 asks for markets
 * that can turn in play and start within the next day; any other mode asks for markets already in
 * play.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.selvevia.R;
import com.selvevia.helpers.BODMarketFilter;

import java.time.LocalDateTime;

public final class MarketsTouchListener implements View.OnTouchListener {
	public final InplayEventsFragment fragment;
	public final byte mode;

	public MarketsTouchListener(InplayEventsFragment fragment, byte mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (mode) {
		case 0: {
			// Only the lift acts; down and move events fall straight through to return false.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (!SelveViaSettings.hasSessionToken()) {
					DialogFactory.newDialog(null, 0, 0, R.string.NoSessionTitle, R.string.NoSession, null,
							false, null).show(fragment.getChildFragmentManager(), "dialog");
				} else {
					ListEventTypesRequest request = new ListEventTypesRequest();
					request.setLocale(SelveViaSettings.getStringPreference(
							R.string.PrefsUserLanguageKey, R.string.PrefsUserLanguageDefault));
					MarketFilter filter = new MarketFilter();
					filter.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());
					filter.setTurnInPlayEnabled(true);
					// The window runs from ten seconds to twenty-four hours after now: a touch at
					// 12:00:00 asks for starts from 12:00:10 until 12:00:00 the next day.
					filter.setMarketStartTimeFrom(LocalDateTime.now().plusSeconds(10));
					filter.setMarketStartTimeTo(LocalDateTime.now().plusHours(24));
					request.setMarketFilter(filter);
					BODMarketFilter bodFilter = BODMarketFilter.fromMarketFilter(filter);
					fragment.loadCustomizedMarket(R.string.LoadingEvents, request, bodFilter, 2,
							fragment.getString(R.string.Inplaysoonmarkets));
				}
	        }
	        // Returning false leaves the event unconsumed, so the view's own touch handling still
	        // runs.
	        return false;
		}

		default: {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (!SelveViaSettings.hasSessionToken()) {
					DialogFactory.newDialog(null, 0, 0, R.string.NoSessionTitle, R.string.NoSession, null,
							false, null).show(fragment.getChildFragmentManager(), "dialog");
				} else {
					ListEventTypesRequest request = new ListEventTypesRequest();
					request.setLocale(SelveViaSettings.getStringPreference(
							R.string.PrefsUserLanguageKey, R.string.PrefsUserLanguageDefault));
					MarketFilter filter = new MarketFilter();
					filter.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());
					filter.setInPlayOnly(true);
					request.setMarketFilter(filter);
					BODMarketFilter bodFilter = BODMarketFilter.fromMarketFilter(filter);
					fragment.loadCustomizedMarket(R.string.LoadingEvents, request, bodFilter, 1,
							fragment.getString(R.string.Inplaynowmarkets));
				}
			}
			return false;
		}
		}

	}
}
