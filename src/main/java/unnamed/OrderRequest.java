/*
 * Mutable order description holding a size, a price, a minimum fill size and optional persistence
 * and time-in-force settings. It is built from size and price alone, with a persistence type, or
 * from an OrderRequestSource whose string settings are converted to the enums.
 */
package unnamed;

public class OrderRequest {

    private double                   size;
    private double                   price;
    private double                   minFillSize;
    private PersistenceType          persistenceType;
    private TimeInForce              timeInForce;

    /**
     * In this constructor and the three-argument one, minFillSize stays 0.0 and any enum not
     * passed stays null.
     */
    public OrderRequest(double size, double price) {
        this.size = size;
        this.price = price;
    }

    public OrderRequest(OrderRequestSource source) {
        this.size = source.getSize();
        this.price = source.getPrice();
        this.minFillSize = source.getMinFIllSize();
        // Names go through Enum.valueOf, so a value that does not exactly match a constant throws
        // IllegalArgumentException; a null value leaves the field null.
        if ( source.getPersistenceType() != null ) {
            this.persistenceType = PersistenceType.valueOf(source.getPersistenceType());
        }
        if ( source.getTimeInForce() != null ) {
            this.timeInForce = TimeInForce.valueOf(source.getTimeInForce());
        }
    }

    public OrderRequest(double size, double price, PersistenceType persistenceType) {
        this.size = size;
        this.price = price;
        this.persistenceType = persistenceType;
    }

    public double getMinFillSize() {
        return minFillSize;
    }

    public PersistenceType getPersistenceType() {
        return persistenceType;
    }

    public double getPrice() {
        return price;
    }

    public double getSize() {
        return size;
    }


    public TimeInForce getTimeInForce() {
        return timeInForce;
    }

    public void setMinFillSize(double minFillSize) {
        this.minFillSize = minFillSize;
    }

    public void setPersistenceType(PersistenceType persistenceType) {
        this.persistenceType = persistenceType;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public void setTimeInForce(TimeInForce timeInForce) {
        this.timeInForce = timeInForce;
    }

}
