/*
 * Turns a cancel instruction report record into a StatusReport that carries the cancel time as a
 * LocalDateTime, the cancelled size and a wrapped CancelInstruction.
 */
package unnamed;

import java.time.LocalDateTime;

public class CancelReport extends StatusReport {

    private LocalDateTime cancelledDate;
    private CancelInstruction instruction;
    private double sizeCancelled;

    public CancelReport(CancelInstructionReport record) {
        // A null record leaves status and error code unset, the date and instruction null and
        // sizeCancelled at 0.0.
        if (record != null) {
            this.setStatus(record.getStatus());
            this.setErrorCode(record.getErrorCode());
            this.sizeCancelled = record.getSizeCancelled();
            this.cancelledDate = DateUtil.parseISOString(record.getCancelledDate());
            this.instruction = new CancelInstruction(record.getInstruction());
        }
    }

    public LocalDateTime getCancelledDate() {
        return cancelledDate;
    }

    public CancelInstruction getInstruction() {
        return instruction;
    }

    public double getSizeCancelled() {
        return sizeCancelled;
    }
}
