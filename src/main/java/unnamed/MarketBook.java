/*
 * A raw deserialized listMarketBook entry with getters only. The market id stays a string such as
 * "1.234", and the status stays text; MarketBookState splits the id and converts the status and
 * runners into app types.
 */
package unnamed;

import java.util.List;

/**
 * One market of listMarketBook as the exchange sends it.
 */
public class MarketBook {
    private String marketId;
    private String status;
    private String suspendReason;
    /**
     * Primitive fields default to 0 or false when never set, so 0 cannot tell "no delay" from "not
     * sent".
     */
    private int betDelay;
    private boolean inplay;
    private int numberOfWinners;
    private double totalMatched;
    private List<RunnerResponse> runners;

    public String getMarketId() {
        return marketId;
    }

    public String getStatus() {
        return status;
    }

    public String getSuspendReason() {
        return suspendReason;
    }

    public int getBetDelay() {
        return betDelay;
    }

    public boolean isInplay() {
        return inplay;
    }

    public int getNumberOfWinners() {
        return numberOfWinners;
    }

    public double getTotalMatched() {
        return totalMatched;
    }

    public List<RunnerResponse> getRunners() {
        return runners;
    }
}
