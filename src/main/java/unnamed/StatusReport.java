/*
 * Base for reports carrying an error code and an execution status parsed from text by
 * BetExecutionStatus.safeValueOf.
 */
package unnamed;

public abstract class StatusReport {

    private String mErrorCode;

    private BetExecutionStatus mStatus;

    public String getErrorCode() {
        return mErrorCode;
    }

    public BetExecutionStatus getStatus() {
        return mStatus;
    }

    /**
     * False while the status is unset, and for any status other than SUCCESS.
     */
    public boolean isSuccessfulReport() {
        return mStatus == BetExecutionStatus.SUCCESS;
    }

    public void setErrorCode(String mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

    public void setStatus(String mStatus) {
        this.mStatus = BetExecutionStatus.safeValueOf(mStatus);
    }
}
