/*
 * Builds a report from a place-orders response. It copies the status, error code and customer
 * reference, splits the market id into exchange and market numbers, and wraps each instruction
 * report. If the result is unsuccessful, it stores a detailed error, preferring the code of the
 * first failing instruction whose code differs from the top-level one.
 */
package unnamed;

import java.util.Iterator;

public class PlaceOrdersResult extends ReportBase {
    public PlaceOrdersResult(PlaceOrdersResponse placeOrdersResponse) {
        setStatus(placeOrdersResponse.getStatus());
        setErrorCode(placeOrdersResponse.getErrorCode());
        setDetailedError(null);
        setCustomerRef(placeOrdersResponse.getCustomerRef());
        if (placeOrdersResponse.getMarketId() != null) {
            // The id is read as one exchange digit, one separator character, then the market
            // number, so "1.234" gives exchange 1 and market 234; a non-numeric part throws
            // NumberFormatException.
            setExchId(Integer.parseInt(placeOrdersResponse.getMarketId().substring(0, 1)));
            setMarketId(Integer.parseInt(placeOrdersResponse.getMarketId().substring(2)));
        }
        if (placeOrdersResponse.getInstructionReports() != null) {
            for (PlaceInstructionReport betReport2 : placeOrdersResponse.getInstructionReports()) {
                addInstructioReport(new InstructionReport(betReport2));
            }
        }
        // Successful reports stop here, so their detailed error stays at the null set above.
        if (isSuccessfulReport()) {
            return;
        }
        String errorCode = getErrorCode();
        // Only these two summary codes are refined; with any other code, or with no instruction
        // reports, the top-level code becomes the detailed error.
        if (("BET_ACTION_ERROR".equals(getErrorCode()) || "PROCESSED_WITH_ERRORS".equals(getErrorCode())) && getInstructionReports() != null) {
            Iterator<StatusReport> it = getInstructionReports().iterator();
            while (it.hasNext()) {
                InstructionReport instructionReport = (InstructionReport) it.next();
                if (instructionReport != null) {
                    String errorCode2 = instructionReport.getErrorCode();
                    if (!instructionReport.isSuccessfulReport() && errorCode2 != null && !errorCode2.equals(errorCode)) {
                        errorCode = errorCode2;
                        break;
                    }
                }
            }
        }
        setDetailedError(errorCode);
    }
}
