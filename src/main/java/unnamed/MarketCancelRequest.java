/*
 * Adds no state or behaviour; only its type tells it apart from other PlaceOrderRequest actions.
 */
package unnamed;

/**
 * The ladder action that cancels every order of the market ("cancel all" in the market view's
 * menu).
 */
public final class MarketCancelRequest extends PlaceOrderRequest {
    public MarketCancelRequest(int orderType, double price, BetSideKind side, String name) {
        super(orderType, price, side, name);
    }
}
