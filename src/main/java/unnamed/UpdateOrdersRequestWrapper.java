/*
 * Copies the market id, the instructions and the customer reference out of an UpdateOrdersRequest
 * into final fields. Only these three go into the serialized body.
 */
package unnamed;

import java.util.List;

/**
 * Body of the call: {"marketId":"1.x","instructions":[..],"customerRef":".."}, taken from the
 * request.
 */
public class UpdateOrdersRequestWrapper {
    private final String marketId;
    private final List<UpdateInstruction> instructions;
    private final String customerRef;

    public UpdateOrdersRequestWrapper(UpdateOrdersRequest request) {
        this.marketId = request.getMarketId();
        this.instructions = request.getUpdateInstructions();
        this.customerRef = request.getCustomerRef();
    }
}
