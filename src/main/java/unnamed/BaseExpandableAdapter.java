/*
 * Adds bet-row actions to an event-list adapter: opening the market view for a bet, asking the
 * exchange for the event's market catalogue and opening the event tree with it, counting distinct
 * markets, and flashing part of a label. openEventMarkets builds a MarketFilter and a
 * ListMarketCatalogueRequest, calls the remote client on the calling thread, may narrow the
 * results to the kickoff time, and passes the parsed list to launchWithMarkets. launchWithMarkets
 * also handles the early path where kickoff is missing. Any exception along the way becomes a
 * colored snackbar on the host fragment's view.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;

import com.selvevia.R;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODMarketFilter;
import com.selvevia.ui.EventsTreeActivity;
import com.selvevia.ui.SuperActivity;
import com.selvevia.ui.marketview.view.MVCViewActivity;

import java.time.LocalDateTime;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class BaseExpandableAdapter extends EventListAdapter {
   /**
    * Starts as the immutable empty map, so code must assign a new map rather than put into this
    * one.
    */
   public Map markets = Collections.EMPTY_MAP;

   public BaseExpandableAdapter(BaseFragment host) {
      super(host);
   }
   
    public static int countDistinct(List bets) {
        // Maps each bet to a long through MarketIdExtractor and counts the distinct values, so
        // three bets on two markets give 2; the long count is cast to int.
        return (int) bets.stream().mapToLong(new MarketIdExtractor((byte) 0)).distinct().count();
    }
    
   public final void loadInBackground(Bet bet) {
       // Each call starts a new plain thread running UiPost for the bet.
       new Thread(new UiPost(this, bet, (byte) 0)).start();
   }
   
   public final void openMarketView(Bet bet) {
      Context context = this.context;
      // The progress dialog is shown only for a SuperActivity context; other contexts start the
      // activity without it.
      if (context instanceof SuperActivity) {
         ((SuperActivity) context).showProgressDialog();
      }      
      Intent marketIntent = new Intent(context, MVCViewActivity.class);
      // The three extras carry the bet's market id, selection id and handicap to MVCViewActivity.
      marketIntent.putExtra("com.selvevia.betfair.1", bet.getMarketId());
      marketIntent.putExtra("com.selvevia.betfair.5", bet.getSelectionId());
      marketIntent.putExtra("com.selvevia.betfair.10", bet.getHandicap());
      context.startActivity(marketIntent);  
   }
    
   public final void openEventMarkets(Bet bet) {
        // The catalogue call blocks the calling thread; every exception, including the
        // missing-login one, is caught below and shown as a snackbar.
        try {
        	Intent marketsIntent = new Intent(context, EventsTreeActivity.class);
            final String locale = SelveViaSettings.getStringPreference(R.string.PrefsUserLanguageKey, R.string.PrefsUserLanguageDefault);
            
            MarketFilter marketFilter = new MarketFilter();
            marketFilter.addEventId(bet.getEventId());
            marketFilter.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());
            boolean filteredByKickOff = false;
            
            final long eventTypeId = bet.getEventTypeId();
            // Only tennis and football markets are narrowed to the bet's kickoff.
            if (FormatUtils.isTennis(eventTypeId) || FormatUtils.isFootball(eventTypeId)) {
            	filteredByKickOff = true;
            }
            
            LocalDateTime kickOffDate = bet.getKickOffDate();
            if (filteredByKickOff && kickOffDate == null) {
            	// skip api query if we should filter by kickoff but such info is missing
            	launchWithMarkets(marketsIntent, bet, marketFilter, new ArrayList<>());
            	return;
            }
            
            if (filteredByKickOff) {
            	marketFilter.setMarketStartTimeFrom(kickOffDate);
            	// A one-second window from kickoff asks the server for markets starting at that
            	// exact second.
            	marketFilter.setMarketStartTimeTo(kickOffDate.plusSeconds(1));
            }

        	ListMarketCatalogueRequest request = new ListMarketCatalogueRequest();
            request.setLocale(locale);
            request.addMarketProjection(MarketProjection.COMPETITION);
            request.addMarketProjection(MarketProjection.EVENT);
            request.addMarketProjection(MarketProjection.EVENT_TYPE);
            request.addMarketProjection(MarketProjection.MARKET_DESCRIPTION);
            request.addMarketProjection(MarketProjection.MARKET_START_TIME);
            // One request returns at most 200 markets.
            request.setNumberOfItemsToFetch(200);
            request.setMarketFilter(marketFilter);
            
            ExchangeClient rpcClient = SelveViaSettings.getRemoteClient();
            if (rpcClient == null) {
        		throw new IllegalStateException("Not logged in");
        	}
        	
        	Stream marketsStream = rpcClient.ListMarketCatalogue(request).getMarketsCatalogue().stream();
        	if (filteredByKickOff && kickOffDate != null) {
        		// The returned markets are filtered again on the client against the kickoff
        		// through DateMatchPredicate.
        		marketsStream = marketsStream.filter(new DateMatchPredicate(kickOffDate, (byte) 0));
        	}
        	// Each catalogue entry is mapped by MarketParser and collected into the list that
        	// ListCollector supplies.
        	ArrayList markets = (ArrayList) marketsStream.map(new MarketParser((byte) 14)).collect(Collectors.toCollection(new ListCollector((byte) 0)));
            launchWithMarkets(marketsIntent, bet, marketFilter, markets);
        } catch (Exception e) {
        	String message = e.getLocalizedMessage();
        	// A generic message is used when the exception carries no text, for example a null or
        	// empty localized message.
        	if (message == null || message.isEmpty()) {
        		message = view.getString(R.string.UnknownErrorMessage);
        	}
        	androidx.fragment.app.Fragment fragment = view;
        	SnackbarHelper.showColored(fragment.getView(), message);
        }
    }
   
    public final void launchWithMarkets(Intent marketsIntent, Bet bet, MarketFilter marketFilter, ArrayList markets) {
    	// The title comes from the first market's event; with an empty list it falls back to the
    	// bet's event name.
    	marketsIntent.putExtra("com.selvevia.betfair.3.1", markets.isEmpty() ? bet.getEventName() : ((BODMarketCatalogue) markets.get(0)).event.name);
        // The market list and the filter, converted to its BOD form, travel together in a single
        // payload extra.
        marketsIntent.putExtra("intent_payload_key", CatalogueStore.of(markets, BODMarketFilter.fromMarketFilter(marketFilter)));
    	context.startActivity(marketsIntent);
    }
    
    public static void startTextFlash(ChildViewHolder childHolder) {
        Spannable spannable = (Spannable) childHolder.label.getText();
        int start = childHolder.startIndex;
        int end = childHolder.endIndex; 
        int currentColor = childHolder.label.getCurrentTextColor();
        // Splits the current text color into red, green and blue; for example 0xFF336699 gives
        // 0x33, 0x66 and 0x99, and the alpha is dropped.
        int r = (currentColor >> 16) & 0xFF;
        int g = (currentColor >> 8) & 0xFF;
        int b = (currentColor) & 0xFF;
        // The value goes from 255 down to 51 over 750 ms and reverses on each repeat; Lerp.flag(2)
        // picks 3 repeats or 1.
        final ValueAnimator repeatingAnimation = ValueAnimator.ofInt(255, 51);
        repeatingAnimation.setDuration(750);
        repeatingAnimation.setRepeatCount(Lerp.flag(2) != 0 ? 3 : 1 );
        repeatingAnimation.setRepeatMode(ValueAnimator.REVERSE);
        repeatingAnimation.addUpdateListener(new ColorSpanAnimator(spannable, start, end, r, g, b));
        repeatingAnimation.start();
        // Kept on the holder so the running animator can be reached from it later.
        childHolder.animator = repeatingAnimation;
    }
   
}
