/*
 * Three read-only doubles with no setter or assigning constructor; nothing in the class parses or
 * checks them.
 */
package unnamed;

/**
 * A runner's starting prices as the exchange sends them.
 */
public class StartingPrices {
    private double nearPrice;
    private double farPrice;
    private double actualSP;

    public double getNearPrice() {
        return nearPrice;
    }

    public double getFarPrice() {
        return farPrice;
    }

    public double getActualSP() {
        return actualSP;
    }
}
