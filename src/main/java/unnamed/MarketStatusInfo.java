/*
 * Holds the market state shown beside an order. The label is the suspend reason when one is given;
 * otherwise it is the status's name.
 */
package unnamed;

/**
 * The state of a market an order is on, as the list of orders shows it: its status, the label
 * shown while it is not open (the suspend reason, or the status itself), whether it is in play and
 * its in-play bet delay in seconds.
 */
public final class MarketStatusInfo {
    public final MarketStatus status;
    public final String description;
    public final boolean counted;
    public final int count;

    public MarketStatusInfo(MarketStatus status, String suspendReason, boolean inplay, int betDelay) {
        this.status = status;
        // For example a null reason with SUSPENDED gives "SUSPENDED"; when the status is null as
        // well, the label is "null".
        this.description = suspendReason != null ? suspendReason : String.valueOf(status);
        this.counted = inplay;
        this.count = betDelay;
    }
}
