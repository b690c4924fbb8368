/*
 * Read-only result of cancelling an instruction: status, error code, date, cancelled size and the
 * instruction itself. Nothing in this class assigns the fields, so they stay null or 0.0 unless
 * set from outside it.
 */
package unnamed;

public class CancelInstructionReport {
    private String cancelledDate;
    private String errorCode;
    private CancelInstruction instruction;
    private double sizeCancelled;
    private String status;

    public String getCancelledDate() {
        return this.cancelledDate;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public CancelInstruction getInstruction() {
        return this.instruction;
    }

    public double getSizeCancelled() {
        return this.sizeCancelled;
    }

    public String getStatus() {
        return this.status;
    }
}
