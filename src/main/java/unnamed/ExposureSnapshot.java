/*
 * Fixed copy of a PriceLiability's liability and price, read once when constructed.
 */
package unnamed;

public class ExposureSnapshot {

    private double liability;
    private double price;

    private ExposureSnapshot() {

    }

    /**
     * Both values are copied as primitives, so later changes to priceLiability are not seen here.
     */
    public ExposureSnapshot(PriceLiability priceLiability) {
        liability = priceLiability.getLiability();
        price = priceLiability.getPrice();
    }

    public double getLiability() {
        return liability;
    }

    public double getPrice() {
        return price;
    }
}
