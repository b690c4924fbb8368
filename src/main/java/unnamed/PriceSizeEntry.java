/*
 * Read-only pair of a price and a size, both doubles.
 */
package unnamed;

public class PriceSizeEntry {
    private double price;
    private double size;

    public double getPrice() {
        return price;
    }

    public double getSize() {
        return size;
    }

}
