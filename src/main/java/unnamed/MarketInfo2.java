/*
 * Holds display details of one runner's market: event type, event, market and runner descriptions,
 * winner count, start time, market type and each-way divisor. The RunnerResponse constructor
 * copies these values and parses the start time with DateUtil.parseISOString. Given null, it
 * leaves every field at its default: null strings and time, and zero numbers. The event, market
 * and runner description getters turn null into an empty string, while the event type and market
 * type getters may return null. The copy constructor duplicates all eight fields and throws on a
 * null argument.
 */
package unnamed;

import java.time.LocalDateTime;

public class MarketInfo2 {
    private String mEventTypeDesc;
    private String mEventDesc;
    private String mMarketDesc;
    private String mRunnerDesc;
    private int mNumberOfWinners;
    private LocalDateTime mMarketStartTime;
    private String mMarketType;
    private double mEachWayDivisor;

    public MarketInfo2(RunnerResponse runnerResponse) {
        if (runnerResponse != null) {
            mEventTypeDesc = runnerResponse.getEventTypeDesc();
            mEventDesc = runnerResponse.getEventDesc();
            mMarketDesc = runnerResponse.getMarketDesc();
            mRunnerDesc = runnerResponse.getRunnerDesc();
            mNumberOfWinners = runnerResponse.getNumberOfWinners();
            mMarketStartTime = DateUtil.parseISOString(runnerResponse.getMarketStartTime());
            mMarketType = runnerResponse.getMarketType();
            mEachWayDivisor = runnerResponse.getEachWayDivisor();
        }
    }

    public double getEachWayDivisor() {
        return mEachWayDivisor;
    }

    public String getEventDesc() {
        return mEventDesc == null ? "" : mEventDesc;
    }

    public String getEventTypeDesc() {
        return mEventTypeDesc;
    }

    public String getMarketDesc() {
        return mMarketDesc == null ? "" : mMarketDesc;
    }

    public LocalDateTime getMarketStartTime() {
        return mMarketStartTime;
    }

    public String getMarketType() {
        return mMarketType;
    }

    public int getNumberOfWinners() {
        return mNumberOfWinners;
    }

    public String getRunnerDesc() {
        return mRunnerDesc == null ? "" : mRunnerDesc;
    }

    public MarketInfo2(final MarketInfo2 other) {
        mEventTypeDesc = other.mEventTypeDesc;
        mEventDesc = other.mEventDesc;
        mMarketDesc = other.mMarketDesc;
        // LocalDateTime is immutable, so both copies can share the same start time object.
        mMarketStartTime = other.mMarketStartTime;
        mRunnerDesc = other.mRunnerDesc;
        mNumberOfWinners = other.mNumberOfWinners;
        mMarketType = other.getMarketType();
        mEachWayDivisor = other.getEachWayDivisor();
    }
}
