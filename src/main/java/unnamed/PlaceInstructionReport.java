/*
 * Read-only view of one instruction's outcome in a place-orders answer. No constructor argument or
 * setter fills the fields, so they carry whatever was deserialised and otherwise stay null or 0.0.
 */
package unnamed;

public class PlaceInstructionReport {

    private double averagePriceMatched;
    private String betId;
    private String errorCode;
    private OrderInfo instruction;
    private String orderStatus;
    private String placedDate;
    /**
     * Reads 0.0 both when nothing matched and when the answer left the figure out.
     */
    private double sizeMatched;
    private String status;

    public double getAveragePriceMatched() {
        return averagePriceMatched;
    }
    public String getBetId() {
        return betId;
    }
    public String getErrorCode() {
        return errorCode;
    }
    public OrderInfo getInstruction() {
        return instruction;
    }
    public String getOrderStatus() {
        return orderStatus;
    }
    public String getPlacedDate() {
        return placedDate;
    }
    public double getSizeMatched() {
        return sizeMatched;
    }
    public String getStatus() {
        return status;
    }
}
