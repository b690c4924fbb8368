/*
 * The deserialization target of the updateOrders answer: five fields without setters, read by
 * UpdateOrdersResult, with the status, codes and market id kept as text.
 */
package unnamed;

import java.util.List;

/**
 * updateOrders' answer as the exchange sends it.
 */
public class UpdateOrdersResponse {
    private String status;
    private String errorCode;
    private String customerRef;
    private String marketId;
    private List<ExecutionReport> instructionReports;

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

    public List<ExecutionReport> getInstructionReports() {
        return instructionReports;
    }
}
