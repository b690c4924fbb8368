/*
 * Adds per-market fields to the status fields of StatusReport, and gathers one StatusReport per
 * instruction in a list that callers fill.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of an order operation on one market: the overall status and error code, the more
 * specific error picked from the instructions, the customer reference, the market and the report
 * of each instruction.
 */
public abstract class ReportBase extends StatusReport {
    private String mDetailedError;
    private String mCustomerRef;
    /**
     * mExchId and mMarketId stay 0 until their setters are called.
     */
    private int mExchId;
    private long mMarketId;
    /**
     * Starts as an empty list, so addInstructioReport works before any setter call;
     * setInstructionReports swaps in the caller's list, and a null one makes the next add throw
     * NullPointerException.
     */
    private List<StatusReport> mInstructionReports = new ArrayList<>();

    public void addInstructioReport(StatusReport report) {
        mInstructionReports.add(report);
    }

    /**
     * Returns the live list, not a copy, so changes made through it show in the report.
     */
    public List<StatusReport> getInstructionReports() {
        return mInstructionReports;
    }

    public void setInstructionReports(List<StatusReport> instructionReports) {
        mInstructionReports = instructionReports;
    }

    public String getDetailedError() {
        return mDetailedError;
    }

    public void setDetailedError(String detailedError) {
        mDetailedError = detailedError;
    }

    public String getCustomerRef() {
        return mCustomerRef;
    }

    public void setCustomerRef(String customerRef) {
        mCustomerRef = customerRef;
    }

    public int getExchId() {
        return mExchId;
    }

    public void setExchId(int exchId) {
        mExchId = exchId;
    }

    public long getMarketId() {
        return mMarketId;
    }

    public void setMarketId(long marketId) {
        mMarketId = marketId;
    }
}
