/*
 * Read-only holder for one replace instruction's outcome: an overall status and error code beside
 * separate reports for cancelling the old bet and placing the new one.
 */
package unnamed;

/**
 * One instruction's report of replaceOrders: the cancel and the place part.
 */
public class ReplaceInstructionReport {
    private String status;
    private String errorCode;
    private CancelInstructionReport cancelInstructionReport;
    private PlaceInstructionReport placeInstructionReport;

    public String getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public CancelInstructionReport getCancelInstructionReport() {
        return cancelInstructionReport;
    }

    public PlaceInstructionReport getPlaceInstructionReport() {
        return placeInstructionReport;
    }
}
