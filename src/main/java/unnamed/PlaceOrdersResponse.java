/*
 * Has only getters, so its fields are set by deserialising the reply that
 * PlaceOrdersService.placeOrders returns; absent fields stay null.
 */
package unnamed;

import java.util.List;

/**
 * placeOrders' answer as the exchange sends it.
 */
public class PlaceOrdersResponse {
    private String status;
    private String errorCode;
    private String customerRef;
    private String marketId;
    /**
     * Null rather than empty when the reply carries no reports, so check it before iterating.
     */
    private List<PlaceInstructionReport> instructionReports;

    public String getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getCustomerRef() {
        return customerRef;
    }

    public String getMarketId() {
        return marketId;
    }

    public List<PlaceInstructionReport> getInstructionReports() {
        return instructionReports;
    }
}
