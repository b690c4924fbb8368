/*
 * Takes the market id, instructions and refs from the request once, when built, for
 * PlaceOrdersService.placeOrders to send; a later change of the request's market id or refs does
 * not reach it.
 */
package unnamed;

import java.util.List;

/**
 * Body of the call: {"marketId":"1.x","instructions":[..],"customerRef":"..",
 * "customerStrategyRef":".."}, taken from the request.
 */
public class PlaceOrdersRequestWrapper {
    private final String marketId;
    private final List<PlaceInstruction> instructions;
    private final String customerRef;
    private final String customerStrategyRef;

    public PlaceOrdersRequestWrapper(PlaceBetRequest request) {
        this.marketId = request.getMarketId();
        this.instructions = request.getAllPlaceInstructions();
        this.customerRef = request.getCustomerRef();
        this.customerStrategyRef = request.getCustomerStrategyRef();
    }
}
