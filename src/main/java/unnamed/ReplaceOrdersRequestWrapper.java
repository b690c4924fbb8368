/*
 * Snapshot of a ReplaceOrdersRequest in the shape of the call's body, built once in the
 * constructor.
 */
package unnamed;

import java.util.List;

/**
 * Body of the call: {"marketId":"1.x","instructions":[..],"customerRef":".."}, taken from the
 * request.
 */
public class ReplaceOrdersRequestWrapper {
    private final String marketId;
    private final List<ReplaceInstruction> instructions;
    private final String customerRef;

    public ReplaceOrdersRequestWrapper(ReplaceOrdersRequest request) {
        // The market id text is built now, so later changes to the request's ids are not seen.
        this.marketId = request.getMarketId();
        // This is the request's own list object, so instructions added to it later are sent too.
        this.instructions = request.getInstructions();
        this.customerRef = request.getCustomerRef();
    }
}
