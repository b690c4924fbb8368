/*
 * Turns the exchange's raw place-instruction report into typed fields. The bet id string becomes a
 * long, the placed date is parsed from an ISO string, the order status goes through safeValueOf,
 * and the instruction is wrapped in a PlaceInstruction.
 */
package unnamed;

import java.time.LocalDateTime;

/**
 * Report of one placed instruction: its status, the instruction as placed, the bet id, the placed
 * date and what was matched. A null report leaves every field unset.
 */
public class InstructionReport extends StatusReport {
    private PlaceInstruction instruction;
    private long betId;
    private LocalDateTime placedDate;
    private double averagePriceMatched;
    private double sizeMatched;
    private OrderStatus orderStatus;

    public InstructionReport(PlaceInstructionReport report) {
        if (report != null) {
            setStatus(report.getStatus());
            setErrorCode(report.getErrorCode());
            if (report.getInstruction() != null) {
                instruction = new PlaceInstruction(report.getInstruction());
            }
            if (report.getBetId() != null) {
                // A missing bet id leaves betId at 0. An id that is not a number throws
                // NumberFormatException, and no report is built.
                betId = Long.parseLong(report.getBetId());
            }
            placedDate = DateUtil.parseISOString(report.getPlacedDate());
            averagePriceMatched = report.getAveragePriceMatched();
            sizeMatched = report.getSizeMatched();
            if (report.getOrderStatus() != null) {
                // Only a present status is converted; a null one leaves orderStatus null.
                orderStatus = OrderStatus.safeValueOf(report.getOrderStatus());
            }
        }
    }

    public PlaceInstruction getInstruction() {
        return instruction;
    }

    public long getBetId() {
        return betId;
    }

    public LocalDateTime getPlacedDate() {
        return placedDate;
    }

    public double getAveragePriceMatched() {
        return averagePriceMatched;
    }

    public double getSizeMatched() {
        return sizeMatched;
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }
}
