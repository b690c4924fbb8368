package unnamed;

/**
 * A price with a size: an order's requested price and stake, or one level of a price ladder.
 */
public class LimitOrder {
    private final double price;
    private final double size;

    public LimitOrder(double price, double size) {
        this.price = price;
        this.size = size;
    }

    public double getPrice() {
        return price;
    }

    public double getSize() {
        return size;
    }
}
