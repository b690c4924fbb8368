/*
 * Builds a report from a CancelOrdersResponse: it copies status, error code and customer
 * reference, splits the market id into exchange and market numbers, wraps each instruction report
 * in a CancelReport and, for an unsuccessful report, picks a detailed error.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class CancelOrdersReport extends ReportBase {

	public CancelOrdersReport(CancelOrdersResponse response) {
		setStatus(response.getStatus());
		setErrorCode(response.getErrorCode());
		setDetailedError(null);

		setCustomerRef(response.getCustomerRef());

		if (response.getMarketId() != null) {
			// One leading digit is read as the exchange, and everything after index 1 as the
			// market; e.g. "1.234" gives exchange 1 and market 234.
			setExchId(Integer.valueOf(response.getMarketId().substring(0, 1)));
			setMarketId(Integer.valueOf(response.getMarketId().substring(2))
					.intValue());
		}

		if (response.getInstructionReports() != null) {

			for (CancelInstructionReport r : response.getInstructionReports()) {
				addInstructioReport(new CancelReport(r));
			}

		}

		if (!isSuccessfulReport()) {
			String detailedErrorCode = getErrorCode();

			// Only for these two codes does the first failing instruction with a different
			// non-null error code become the detailed error; otherwise the top-level code is used.
			if (("BET_ACTION_ERROR".equals(getErrorCode())
					|| "PROCESSED_WITH_ERRORS".equals(getErrorCode()))
					&& getInstructionReports() != null) {
				for (StatusReport record : getInstructionReports()) {
					String errCode = record.getErrorCode();
					if (!record.isSuccessfulReport()
							&& errCode != null && !errCode.equals(detailedErrorCode)) {
						detailedErrorCode = errCode;
						break;
					}
				}

			}

			setDetailedError(detailedErrorCode);
		}
	}
}
