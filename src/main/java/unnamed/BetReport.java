/*
 * Turns a PlaceOrdersResponse into a report. It copies the status, error code and customer
 * reference, splits the market id, and wraps each instruction report. For an unsuccessful result
 * it picks a detailed error code, taken from the instructions when the top-level code is one of
 * two general ones.
 */
package unnamed;

public class BetReport extends ReportBase
{
    public BetReport(PlaceOrdersResponse response)
    {
        super();
        setStatus(response.getStatus());
        setErrorCode(response.getErrorCode());
        // Cleared first, so a successful report keeps a null detailed error.
        setDetailedError(null);
        setCustomerRef(response.getCustomerRef());
        if (response.getMarketId() != null)
        {
            // The id string is read as one exchange digit, a separator, then the number:
            // "1.234567" gives exchange 1 and market 234567. A non-numeric part throws
            // NumberFormatException.
            setExchId(Integer.parseInt(response.getMarketId().substring(0, 1)));
            setMarketId(Long.parseLong(response.getMarketId().substring(2)));
        }
        if (response.getInstructionReports() != null)
        {
            for (PlaceInstructionReport instructionReport : response.getInstructionReports())
            {
                addInstructioReport(new InstructionReport(instructionReport));
            }
        }

        if (! isSuccessfulReport())
        {
            String errorCode = getErrorCode();
            // For these two general codes, the first failed instruction whose code differs from
            // the top-level one supplies the detail. Otherwise the top-level code is kept as the
            // detailed error.
            if ("BET_ACTION_ERROR".equals(getErrorCode())
                    || "PROCESSED_WITH_ERRORS".equals(getErrorCode()))
            {
                // Look for better error
                if (getInstructionReports() != null)
                {
                    for (StatusReport sReport : getInstructionReports())
                    { 
                        InstructionReport instrReport = (InstructionReport) sReport;
                        if (instrReport != null)
                        {
                            String instrErrCode = instrReport.getErrorCode();
                            // A failed instruction with a null error code is skipped.
                            if (! instrReport.isSuccessfulReport() && instrErrCode != null && ! instrErrCode.equals(errorCode))
                            {
                                errorCode = instrErrCode;
                                break;
                            }
                        }
                    }
                }
            }

            setDetailedError(errorCode);
        }
    }
}
