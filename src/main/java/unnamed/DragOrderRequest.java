/*
 * Adds a mutable fromPrice to PlaceOrderRequest. The constructor does not set it, so it stays 0.0
 * until assigned.
 */
package unnamed;

/**
 * A ladder drag: the orders on one side at fromPrice are moved to the price the finger is lifted
 * at.
 */
public final class DragOrderRequest extends PlaceOrderRequest {
    public double fromPrice;

    public DragOrderRequest(int orderType, double price, BetSideKind side, String name) {
        super(orderType, price, side, name);
    }
}
