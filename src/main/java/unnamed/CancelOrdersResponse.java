/*
 * Holds the exchange's answer to a cancelOrders call: a status and error code for the whole call,
 * plus one report per instruction. There are no setters or constructor, so parsing the answer is
 * the only way these fields get set, and any field missing from the answer stays null.
 */
package unnamed;

import java.util.List;

/**
 * cancelOrders' answer as the exchange sends it.
 */
public class CancelOrdersResponse {
    private String status;
    private String errorCode;
    private String customerRef;
    private String marketId;
    private List<CancelInstructionReport> instructionReports;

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

    public List<CancelInstructionReport> getInstructionReports() {
        return instructionReports;
    }
}
