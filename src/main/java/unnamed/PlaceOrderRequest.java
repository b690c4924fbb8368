package unnamed;

/**
 * A simple class to hold the required parameters for a place order request.
 */

public class PlaceOrderRequest {

    public int orderType;

    public double liability;
    public double stake;
    public double price;
    public BetSideKind side;
    public final String runnerName;
    public PersistenceType persistenceType;

    /**
     * Stake and liability start at 0 until setStake or setLiability is called.
     */
    public PlaceOrderRequest(final int orderType, final double price,
                      final BetSideKind side, final String n) {
        this.orderType = orderType;
        this.price = price;
        this.side = side;
        this.runnerName = n;
    }

    public final void setLiability(final double liability) {
        // Amounts are stored rounded to cents, so every reader sees the same rounded value.
        this.liability = FormatUtils.roundStake(liability);
    }

    public final void setStake(final double stake) {
        this.stake = FormatUtils.roundStake(stake);
    }

    @Override
    public final String toString() {
        // Formats as stake, then "@", then price.
        return FormatUtils.roundStake(this.stake) + "@" + this.price;
    }
}
