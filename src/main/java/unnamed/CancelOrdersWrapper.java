/*
 * Builds the request body for cancelOrders from a CancelOrdersRequest, copying the market, the
 * instructions and the customer reference when it is constructed.
 */
package unnamed;

import java.util.List;

/**
 * Body of the call: {"marketId":"1.x","instructions":[..],"customerRef":".."}, taken from the
 * request.
 */
public class CancelOrdersWrapper {
    private final String marketId;
    private final List<CancelInstruction> instructions;
    private final String customerRef;

    /**
     * The request must return a non-null instruction list, because isEmpty is called on it
     * directly.
     */
    public CancelOrdersWrapper(CancelOrdersRequest request) {
        this.marketId = request.getMarketId();
        // Without instructions the exchange cancels every unmatched bet of the market.
        this.instructions = request.getInstructions().isEmpty() ? null : request.getInstructions();
        this.customerRef = request.getCustomerRef();
    }
}
