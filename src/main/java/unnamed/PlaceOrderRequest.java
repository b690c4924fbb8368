package unnamed;

/**
 * A simple class to hold the required parameters for a place order request.
 */

public class PlaceOrderRequest {

    public int sortPriority;

    public double layPrice;
    public double backPrice;
    public double handicap;
    public BetSideKind runner;
    public final String runnerName;
    public PersistenceType market;

    /**
     * Prices start at 0 until setLayPrice or setBackPrice is called.
     */
    public PlaceOrderRequest(final int sortPriority, final double hcap,
                      final BetSideKind r, final String n) {
        this.sortPriority = sortPriority;
        this.handicap = hcap;
        this.runner = r;
        this.runnerName = n;
    }

    public final void setLayPrice(final double layPrice) {
        // Prices are stored rounded, so every reader sees the same rounded value.
        this.layPrice = FormatUtils.roundPrice(layPrice);
    }

    public final void setBackPrice(final double backPrice) {
        this.backPrice = FormatUtils.roundPrice(backPrice);
    }

    @Override
    public final String toString() {
        // Formats as back price, then "@", then handicap.
        return FormatUtils.roundPrice(this.backPrice) + "@" + this.handicap;
    }
}
