/*
 * Copies the price, size and order options out of an OrderRequest, turning enum-valued options
 * into their text.
 */
package unnamed;

public class OrderRequestSource {

    private double size;
    private double price;
    private String persistenceType;
    private String timeInForce;
    private double minFillSize;

    public OrderRequestSource(OrderRequest orderRequest) {
        size = orderRequest.getSize();
        price = orderRequest.getPrice();
        persistenceType = orderRequest.getPersistenceType() != null ? orderRequest.getPersistenceType().toString() : null;
        // minFillSize is read only alongside a time-in-force; without one, timeInForce and
        // minFillSize keep their defaults, null and 0.0.
        if (orderRequest.getTimeInForce() != null) {
            timeInForce = orderRequest.getTimeInForce().toString();
            minFillSize = orderRequest.getMinFillSize();
        }
    }

    public double getMinFIllSize() {
        return minFillSize;
    }

    public String getPersistenceType() {
        return persistenceType;
    }

    public double getPrice() {
        return price;
    }

    public double getSize() {
        return size;
    }

    public String getTimeInForce() {
        return timeInForce;
    }

    /**
     * The private no-argument constructor leaves every field at its default.
     */
    private OrderRequestSource(){}
}
