/*
 * A price-and-size pair whose natural order and equality agree, so sorted lists of levels can be
 * compared element by element.
 */
package unnamed;

/**
 * A price with a size: an order's requested price and stake, or one level of a price ladder.
 * Levels order by price, then size, and two levels with the same price and size are equal (the
 * price ladder compares sorted levels to see whether a book changed).
 */
public class LimitOrder implements Comparable<LimitOrder> {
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

    @Override
    public int compareTo(LimitOrder other) {
        // Double.compare puts NaN above every value and -0.0 below 0.0, unlike the == operator.
        // For example, (1.5, 10) sorts before (1.5, 20), which sorts before (2.0, 1).
        int byPrice = Double.compare(price, other.price);
        return byPrice != 0 ? byPrice : Double.compare(size, other.size);
    }

    @Override
    public boolean equals(Object o) {
        // Comparing the exact class rather than using instanceof keeps equals symmetric between
        // this class and a subclass.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        LimitOrder other = (LimitOrder) o;
        return Double.compare(price, other.price) == 0 && Double.compare(size, other.size) == 0;
    }

    @Override
    public int hashCode() {
        // Built from the same two doubles that equals compares, so equal levels always hash alike.
        return Double.hashCode(price) * 31 + Double.hashCode(size);
    }
}
