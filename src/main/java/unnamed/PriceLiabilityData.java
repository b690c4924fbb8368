/*
 * Nothing here sets price or liability, so fields missing from the reply read 0.0.
 */
package unnamed;

/**
 * A limit-on-close order as the exchange sends it: price and liability.
 */
public class PriceLiabilityData {
    private double price;
    private double liability;

    public double getPrice() {
        return price;
    }

    public double getLiability() {
        return liability;
    }
}
