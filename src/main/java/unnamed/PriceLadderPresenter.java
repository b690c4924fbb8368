/*
 * Turns each PlaceOrderRequest into a linked chain of handlers and starts it by calling destroy()
 * on the head. The byte code given to each BetActionHandler picks its role. Observer updates are
 * ignored unless active is true. Types 2, 3, 4 and 18 each end in refreshHighlights. lastBids,
 * lastLays and lastPrice keep the last type-18 payload that caused a flash, so repeats can be
 * skipped.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.selvevia.R;
import com.selvevia.ui.marketview.view.priceladder.PriceLadderView;

import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Presenter for the price ladder: runs chains of bet action handlers for ladder actions
 * and refreshes the price ladder view when the observed model reports an update.
 */
public final class PriceLadderPresenter implements LadderListener, Observer {

	public final LadderModel marketState;
	public final PriceLadderView ladderView;
	
	/**
	 * False until the first type-3 update, which then suppresses the spin animation only that
	 * once.
	 */
	public boolean firstRun;
	public boolean slideToBest;
	public boolean active;
	
	/**
	 * Start as the empty list, so the first comparison treats any non-empty bids as changed.
	 */
	public List lastBids;
	public List lastLays;
	public double lastPrice;

	public PriceLadderPresenter(PriceLadderView priceLadderView, LadderModel marketState) {
		this.ladderView = priceLadderView;
		this.marketState = marketState;
		// Read again on every type-3 update, and cleared after one scroll on type 4.
		this.slideToBest = SelveViaSettings.getBooleanPreference(R.string.PrefsSlideToBestOnRunnerChangeKey, R.bool.PrefsSlideToBestOnRunnerChangeDefault);
		this.firstRun = false;
		this.lastBids = Collections.EMPTY_LIST;
		this.lastLays = Collections.EMPTY_LIST;
		this.lastPrice = 0;
	}

	/**
	 * Builds and runs the handler chain for a ladder action.
	 */
	public final void handleEvent(final PlaceOrderRequest request) {
		// Chains are built from tail to head, so the last handler constructed runs first.
		switch(request.orderType) {
		
		// Unlike cases 9, 10, 11 and 12, this chain runs only with a context, a model and
		// canPlaceBet true at the request's price and side.
		case 8:
			Context context = ladderView.getContext();
			BetActionHandler next = new BetActionHandler(context, request, marketState, null, (byte) 6);
			NestedComponent head = new BetActionHandler(context, request, marketState, next, (byte) 5);
			if (context != null && marketState != null && marketState.canPlaceBet(request.price, request.side)) {
				head.destroy();
			}
			break;
		case 9:
			context = ladderView.getContext();
			next = new BetActionHandler(context, request, marketState, null, (byte) 0);
			new BetActionHandler(context, request, marketState, next, (byte) 1).destroy();
			break;
		case 10:
			context = ladderView.getContext();
			next = new BetActionHandler(context, request, marketState, null, (byte) 2);
			BetActionHandler bha3 = new BetActionHandler(context, request, marketState, next, (byte) 3);
			new BetActionHandler(context, request, marketState, bha3, (byte) 4).destroy();
			break;
		case 13:
			// Throws ClassCastException if a type-13 request is not a DragOrderRequest.
			DragOrderRequest orderRequest = (DragOrderRequest) request;
			context = ladderView.getContext();
			next = new BetActionHandler(context, orderRequest, marketState, null, (byte) 18);
			head = new BetActionHandler(context, orderRequest, marketState, next, (byte) 17);
			// Drag requests are checked against the source price, where the orders to move rest.
			if (context != null && marketState != null && marketState.canPlaceBet(orderRequest.fromPrice, orderRequest.side)) {
				head.destroy();
			}
			break;
		case 11:
			context = ladderView.getContext();
			next = new BetActionHandler(context, request, marketState, null, (byte) 7);
			BetActionHandler bha6 = new BetActionHandler(context, request, marketState, next, (byte) 8);
			new BetActionHandler(context, request, marketState, bha6, (byte) 9).destroy();
			break;
		case 12:
			context = ladderView.getContext();
			// The tap action is the tail here, run after handler 19.
			LadderTapAction ladderTap = new LadderTapAction(context, ladderView, request, marketState);
			new BetActionHandler(context, request, marketState, ladderTap, (byte) 19).destroy();
			break;
		case 1:
			dispatchUpdate(request);
			break;
		case 7:
			context = ladderView.getContext();
			next = new BetActionHandler(context, request, marketState, null, (byte) 16);
			PriceChangeAction priceChange = new PriceChangeAction(context, request, marketState, next);
			// Runs MarketSeederCommand, then PriceChangeAction, then handler 16.
			new MarketSeederCommand(context, request, marketState, priceChange).destroy();
			break;
		case 5:
		case 6:
			
			// without a given price, take the best price on the requested side
			if (request.price == -1.0) {

				double currentPrice;

				if (request.side == BetSideKind.BACK) {
					final MarketPrices prices = marketState.prices;
					final int bestBackIndex = prices.bestBackIndex;
					// With no best back index, 1000.0 is used. Otherwise the price is read through
					// a fresh LadderCellList view over the prices.
					currentPrice = bestBackIndex == -1 ? 1000.0
							: ((LadderCell) new LadderCellList(prices).get(bestBackIndex)).getPrice();
				} else {
					final MarketPrices prices = marketState.prices;
					final int bestLayIndex = prices.bestLayIndex;
					// With no best lay index, 1.01 is used.
					currentPrice = bestLayIndex == -1 ? 1.01
							: ((LadderCell) new LadderCellList(prices).get(bestLayIndex)).getPrice();
				}
				// self assign the request price with the current price based on side of market
				request.price = currentPrice;
			}
			dispatchUpdate(request);
			break;
		default:
			break;
		}
	}

	/**
	 * Construction runs from tail to head, so execution order is handler 14, then 11, 12, 13, 15
	 * and 10.
	 */
	public final void dispatchUpdate(PlaceOrderRequest request) {
		Context context = ladderView.getContext();
		BetActionHandler next = new BetActionHandler(context, request, marketState, null,
				(byte) 10);
	
		 next = new BetActionHandler(context, request, marketState, next,
				(byte) 15);
	
		 next = new BetActionHandler(context, request, marketState, next,
				(byte) 13);
	
		 next = new BetActionHandler(context, request, marketState, next,
				(byte) 12);
	
		 next = new BetActionHandler(context, request, marketState, next,
				(byte) 11);
	
		new BetActionHandler(context, request, marketState, next, (byte) 14).destroy();
	}

	/**
	 * Takes one of three paths. A cleared ladder gets a full reset and notifyDataSetChanged.
	 * Changed sizes or a loaded adapter rebind only the affected visible cells. Otherwise only the
	 * flags are reset.
	 */
	public final void refreshHighlights() {
		final PriceGridAdapter adapter = ladderView.adapter;
		final LadderModel ladder = adapter.ladder;
		if (ladder != null && ladder.prices.isCleared) {
			adapter.resetMarketState();
			ladderView.adapter.loaded = false;
			ladderView.adapter.notifyDataSetChanged();
		} else {
			// Both conditions are read before resetMarketState and loaded=false below, so each
			// change rebinds cells once.
			final boolean sizesUpdated = ladder != null && ladder.prices.hasChanges;
			final boolean traded = adapter.loaded;
			if (sizesUpdated || traded) {
				boolean[] highlighted = null;
				if (ladder != null) {
					highlighted = ladder.prices.backSeen;
				}
				final int cnt = ladderView.getChildCount();
				final int offset = ladderView.getFirstVisiblePosition();
				final byte columns = ladderView.adapter.columnCount;
				// A visible child i maps to grid position first-visible plus i. For example, with
				// 5 columns, first visible position 12 and i 3, pos is 15, which gives row 3 and
				// column 0.
				for (int i = 0; i < cnt; i++) {
					int pos = i + offset;
					int row = pos / columns;
					int col = pos % columns;
					// Column 2 is never rebound. Other cells are rebound when their row is flagged
					// in backSeen, or when the adapter is loaded and the cell is in column 4.
					if (col == 2 || !((highlighted != null && highlighted[row]) || (traded && col == 4))) {
						continue;
					}
					View v = ladderView.getChildAt(i);
					if (v != null) {
						ladderView.adapter.bindCell(v, row, col);
					}
				}
				ladderView.adapter.resetMarketState();
				ladderView.adapter.loaded = false;
			} else {
				adapter.resetMarketState();
				ladderView.adapter.loaded = false;
			}
		}
	}

	/**
	 * Whenever an update to the state on screen needs to take place we receive an update.
	 * @param o - observable
	 * @param arg - update event
	 * @see EventNotify
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void update(Observable o, Object arg) {
		if (active) {
			EventNotify action = (EventNotify) arg;
			if (action.type == 2) {
				refreshHighlights();
			} else if (action.type == 3) {
				// Empty lists and price 0 are passed so that no price flashes.
				ladderView.flashChangedPrices(Collections.EMPTY_LIST, Collections.EMPTY_LIST, 0.0);
				if (firstRun == false) {
					firstRun = true;
				} else {
					// Spins the ladder once around its vertical axis over 900 ms on each later
					// runner change.
					ObjectAnimator.ofFloat(ladderView, "rotationY", 0.0f, 360f).setDuration(900L)
							.start();
				}
				slideToBest = SelveViaSettings.getBooleanPreference(R.string.PrefsSlideToBestOnRunnerChangeKey, R.bool.PrefsSlideToBestOnRunnerChangeDefault);
				refreshHighlights();
			} else if (action.type == 4) {
				if (slideToBest) {
					PriceGridAdapter adapter = (PriceGridAdapter) ladderView.getAdapter();
					MarketPrices marketPrices = adapter.ladder.prices;
					// A negative best back index makes this negative and falls back to the lay
					// side. If both are -1 no scroll happens.
					int index = marketPrices.bestBackIndex * adapter.columnCount;
					if (index < 0) {
						index = marketPrices.bestLayIndex * adapter.columnCount;
					}
					if (index >= 0) {
						PriceGridAdapter grid = ladderView.adapter;
						int first = ladderView.getFirstVisiblePosition();
						int visible = ladderView.getLastVisiblePosition() - first;
						byte columns = grid.columnCount;

						// move half a screen of rows past the best price
						int forward = visible / columns / 2 * columns + index;
						if (forward < 0) {
							forward = 0;
						}
						int total = columns * grid.rowCount;
						if (forward >= total) {
							forward = total - 1;
						}

						ladderView.post(new ScrollAction(ladderView, forward, (byte) 4));
						// Scrolls only once until the next type-3 update re-reads the preference.
						slideToBest = false;
					}
				}
				refreshHighlights();
			} else if (action.type == 18) {
				boolean bidsChanged = false;
				boolean laysChanged = false;
				List bids = (List) action.payload;
				List lays = (List) action.payload3;
				
				Double price = (Double) action.payload2;
	
				// lastPrice is boxed for Double.equals. A null payload2 throws here.
				final boolean priceChanged = !price.equals(lastPrice);
				if (!priceChanged) {
					// Sorts the payload list and the stored list in place. Their elements must be
					// mutually comparable.
					Collections.sort(bids);
					Collections.sort(lastBids);
					bidsChanged = !bids.equals(lastBids);
				}
	
				// Short-circuits, so lays are sorted and compared only when nothing has changed
				// yet.
				if (!priceChanged && !bidsChanged) {
					Collections.sort(lays);
					Collections.sort(lastLays);
					laysChanged = !lays.equals(lastLays);
				}
				if (priceChanged || bidsChanged || laysChanged) {
					ladderView.flashChangedPrices(bids, lays, price);
					refreshHighlights();
					lastBids = bids;
					lastLays = lays;
					lastPrice = price;
				}
			}
		}
	}

	@Override
	public final void start() {
		throw null;
	}

	@Override
	public final void stop() {
		throw null;
	}
}
