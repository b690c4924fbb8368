/*
 * Holds one instruction's report of an order update, read through getters; the converter fills the
 * status, the error code and the instruction the report answers.
 */
package unnamed;

/**
 * One instruction's report of updateOrders as the exchange sends it.
 */
public class ExecutionReport {
    private String status;
    private String errorCode;
    private UpdateInstruction instruction;

    public String getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public UpdateInstruction getInstruction() {
        return instruction;
    }
}
