/*
 * Applies one action chosen by kind to each value. Kind 0 marks the market's id as in-play in
 * OrderNotificationPoller.inPlayMarkets. Kind 1 stores the MarketInfo under its id in
 * marketCatalogues. Every other kind passes the value as a List to LadderModel.updateLadders.
 */
package unnamed;


import java.util.List;
import java.util.function.Consumer;

public final class MarketEventConsumer implements Consumer {

	public final byte __KIND__;

	public MarketEventConsumer(byte kind) {

		this.__KIND__ = kind;
	}

	@Override
	public final void accept(final Object t) {

		switch (__KIND__) {
			case 0: {
				MarketBookState market = (MarketBookState) t;
				final long marketId = market.getMarketId();
				// A repeated id overwrites the earlier entry, so marking the same market twice
				// leaves one entry.
				OrderNotificationPoller.inPlayMarkets.put(marketId, Boolean.TRUE);
				return;
			}
			case 1: {
				MarketInfo catalogue = (MarketInfo) t;
				final long marketId = catalogue.getMarketId();
				OrderNotificationPoller.marketCatalogues.put(marketId, catalogue);
				return;
			}
			default: {
				LadderModel.updateLadders((List) t);
				return;
			}
		}
	}

	/**
	 * Delegates to the interface default, which runs this consumer and then the given one.
	 */
	public Consumer andThen(Consumer consumer) {
		return Consumer.super.andThen(consumer);
	}
}
