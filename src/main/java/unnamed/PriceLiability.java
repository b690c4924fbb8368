package unnamed;

/**
 * A simple class to hold a price/liability amount pair
 */
public class PriceLiability {
    private final double liability;
    private final double price;
    
    /**
     * Copies both values out of the data object once; the fields are final afterwards.
     */
    public PriceLiability(PriceLiabilityData l) {
        this.liability = l.getLiability();
        this.price = l.getPrice();
    }

    public double getLiability() {
        return liability;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Note the argument order is price first, then liability.
     */
    public PriceLiability(double price, double liability) {
        this.liability = liability;
        this.price = price;
    }
}
