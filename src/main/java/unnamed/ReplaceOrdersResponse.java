/*
 * Read-only holder for the whole replace call: status, error code, echoed reference and market id,
 * and the per-instruction reports.
 */
package unnamed;

import java.util.List;

/**
 * replaceOrders' answer as the exchange sends it.
 */
public class ReplaceOrdersResponse {
    private String status;
    private String errorCode;
    private String customerRef;
    private String marketId;
    private List<ReplaceInstructionReport> instructionReports;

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

    public List<ReplaceInstructionReport> getReplaceInstructionReports() {
        // The getter's name differs from the field, which holds the reports list.
        return instructionReports;
    }
}
