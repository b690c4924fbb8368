/*
 * Plain holder for a bet's description strings and two numbers. The copy constructor copies every
 * field, so a copy shares only the immutable strings with its source and can be changed
 * independently.
 */
package unnamed;

/**
 * The descriptions of a bet's event type, event, market and runner, as the exchange sends them.
 */
public class ItemDescription {
    private String eventTypeDesc;
    private String eventDesc;
    private String marketDesc;
    private String marketType;
    /**
     * Kept as the raw string; no date parsing happens here.
     */
    private String marketStartTime;
    private String runnerDesc;
    /**
     * Both numbers are 0 unless set by the copy constructor or reflectively.
     */
    private int numberOfWinners;
    private double eachWayDivisor;

    public ItemDescription() {
    }

    public ItemDescription(ItemDescription other) {
        this.eventTypeDesc = other.eventTypeDesc;
        this.eventDesc = other.eventDesc;
        this.marketDesc = other.marketDesc;
        this.marketType = other.marketType;
        this.marketStartTime = other.marketStartTime;
        this.runnerDesc = other.runnerDesc;
        this.numberOfWinners = other.numberOfWinners;
        this.eachWayDivisor = other.eachWayDivisor;
    }

    public String getEventTypeDesc() {
        return eventTypeDesc;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public String getMarketDesc() {
        return marketDesc;
    }

    public String getMarketType() {
        return marketType;
    }

    public String getMarketStartTime() {
        return marketStartTime;
    }

    public String getRunnerDesc() {
        return runnerDesc;
    }

    public int getNumberOfWinners() {
        return numberOfWinners;
    }

    public double getEachWayDivisor() {
        return eachWayDivisor;
    }
}
