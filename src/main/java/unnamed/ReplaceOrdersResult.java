/*
 * Converts a ReplaceOrdersResponse into a report by copying the status, error code and customer
 * reference, and by splitting the market id string into exchange and market numbers. It wraps each
 * replace instruction report in a PlaceReport, which is registered with the base report and kept
 * in a local list. For an unsuccessful result it derives a detailed error, preferring a more
 * specific code from the individual instruction reports.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ReplaceOrdersResult extends ReportBase {

    private String mDetailedError;
    private List<PlaceReport> mReplaceInstructionReports = new ArrayList<>();

    public ReplaceOrdersResult(ReplaceOrdersResponse replaceOrdersResponse) {
        setStatus(replaceOrdersResponse.getStatus());
        setErrorCode(replaceOrdersResponse.getErrorCode());
        // Starts as null, so a successful report keeps no detailed error.
        setDetailedError(null);
        setCustomerRef(replaceOrdersResponse.getCustomerRef());
        if (replaceOrdersResponse.getMarketId() != null) {
            // For "1.987", the exchange is 1 and the market is 987. Both parts must be numeric or
            // parsing throws NumberFormatException.
            setExchId(Integer.parseInt(replaceOrdersResponse.getMarketId().substring(0, 1)));
            setMarketId(Long.parseLong(replaceOrdersResponse.getMarketId().substring(2)));
        }
        if (replaceOrdersResponse.getReplaceInstructionReports() != null) {
            Iterator<ReplaceInstructionReport> it = replaceOrdersResponse.getReplaceInstructionReports().iterator();
            while (it.hasNext()) {
                PlaceReport report = new PlaceReport(it.next());
                // Each wrapped report goes both to the base class and to the local list returned
                // by getReplacedInstructionReports.
                addInstructioReport(report);
                mReplaceInstructionReports.add(report);
            }
        }
        if (!isSuccessfulReport()) {
            String errorCode = getErrorCode();
            // Only these two top-level codes trigger the per-instruction search. Any other failure
            // keeps the top-level code as the detailed error.
            if (("BET_ACTION_ERROR".equals(getErrorCode()) || "PROCESSED_WITH_ERRORS".equals(getErrorCode())) && getReplacedInstructionReports() != null) {
                Iterator<PlaceReport> it2 = getReplacedInstructionReports().iterator();
                while (true) {
                    boolean hasNext = it2.hasNext();
                    String str = errorCode;
                    if (hasNext) {
                        PlaceReport next = it2.next();
                        StatusReport cancelInstructionReport = next.getCancelInstructionReport();
                        String errorCode2 = cancelInstructionReport.getErrorCode();
                        // The first failing report whose code differs from the top-level code
                        // wins. Within an entry, the cancel report is checked before the place
                        // report, and the place report may be null.
                        if (!cancelInstructionReport.isSuccessfulReport() && errorCode2 != null && !errorCode2.equals(str)) {
                            errorCode = errorCode2;
                            break;
                        }
                        StatusReport placeInstructionReport = next.getPlaceInstructionReport();
                        if (placeInstructionReport != null) {
                            String errorCode3 = placeInstructionReport.getErrorCode();
                            if (!placeInstructionReport.isSuccessfulReport() && errorCode3 != null && !errorCode3.equals(str)) {
                                errorCode = errorCode3;
                                break;
                            }
                        }
                        // No differing code in this entry, so the search moves on with the
                        // top-level code unchanged. Example: top-level PROCESSED_WITH_ERRORS,
                        // first entry's cancel succeeds and its place fails with code E, so the
                        // detailed error becomes E.
                        errorCode = str;
                    } else {
                        errorCode = str;
                        break;
                    }
                }
            }
            // Every unsuccessful result gets a detailed error, which falls back to the top-level
            // code when no instruction report gives a different one.
            setDetailedError(errorCode);
        }
    }

    @Override
    public final String getDetailedError() {
        return this.mDetailedError;
    }

    public final List<PlaceReport> getReplacedInstructionReports() {
        return this.mReplaceInstructionReports;
    }

    @Override
    public final void setDetailedError(String str) {
        this.mDetailedError = str;
    }
}
