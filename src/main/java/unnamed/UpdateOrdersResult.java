/*
 * Converts the raw answer into the ReportBase form. It copies the status and codes, splits the
 * text market id into two numbers, wraps each instruction report, and on failure works out the
 * detailed error.
 */
package unnamed;

/**
 * Outcome of updateOrders on one market, with one InstructionResult per instruction.
 */
public class UpdateOrdersResult extends ReportBase {
    public UpdateOrdersResult(UpdateOrdersResponse response) {
        setStatus(response.getStatus());
        setErrorCode(response.getErrorCode());
        // Cleared first so that a success leaves no detailed error; only the failure branch below
        // sets it again.
        setDetailedError(null);
        setCustomerRef(response.getCustomerRef());
        if (response.getMarketId() != null) {
            // "1.234" gives exchange 1 and market 234.
            setExchId(Integer.parseInt(response.getMarketId().substring(0, 1)));
            // The id must be one character, a separator and a number; anything else makes parseInt
            // or parseLong throw NumberFormatException.
            setMarketId(Long.parseLong(response.getMarketId().substring(2)));
        }
        if (response.getInstructionReports() != null) {
            for (ExecutionReport report : response.getInstructionReports()) {
                // The reports keep the order of the answer, and the scan below relies on that
                // order to find the first failing instruction.
                addInstructioReport(new InstructionResult(report));
            }
        }
        // On failure the detailed error is the first failing instruction's code that differs from
        // the overall code, otherwise the overall code.
        if (!isSuccessfulReport()) {
            String detailedErrorCode = getErrorCode();
            // Only these two overall codes start the scan; any other failure code becomes the
            // detailed error unchanged. Example: BET_ACTION_ERROR with the reports [success,
            // failed with X] gives X.
            if (("BET_ACTION_ERROR".equals(getErrorCode()) || "PROCESSED_WITH_ERRORS".equals(getErrorCode()))
                    && getInstructionReports() != null) {
                for (StatusReport record : getInstructionReports()) {
                    String errCode = record.getErrorCode();
                    if (!record.isSuccessfulReport() && errCode != null && !errCode.equals(detailedErrorCode)) {
                        detailedErrorCode = errCode;
                        break;
                    }
                }
            }
            setDetailedError(detailedErrorCode);
        }
    }
}
