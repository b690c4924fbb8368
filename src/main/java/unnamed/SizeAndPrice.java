/*
 * Holds a label and a fixed price, plus a mutable total that starts at zero.
 */
package unnamed;

public final class SizeAndPrice {
    public final String label;
    public final double price;
    public double total;

    public SizeAndPrice(String label, double price) {
        this.price = price;
        this.label = label;
        this.total = 0.0d;
    }
}
