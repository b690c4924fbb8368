/*
 * Getter-only holder of one order's figures. Nothing here sets a field, so any field left unfilled
 * keeps its Java default: 0.0 for amounts and null for strings. side and status stay raw strings,
 * so callers compare them with the exchange's exact values.
 */
package unnamed;

/**
 * One of the user's orders on a runner, as the exchange sends it in a market book.
 */
public class OrderDto {
    private String betId;
    private String status;
    private String side;
    private double price;
    private double size;
    private double avgPriceMatched;
    private double sizeMatched;
    private double sizeRemaining;
    private String customerStrategyRef;

    public String getBetId() {
        return betId;
    }

    public String getStatus() {
        return status;
    }

    public String getSide() {
        return side;
    }

    public double getPrice() {
        return price;
    }

    public double getSize() {
        return size;
    }

    public double getAvgPriceMatched() {
        return avgPriceMatched;
    }

    public double getSizeMatched() {
        return sizeMatched;
    }

    public double getSizeRemaining() {
        return sizeRemaining;
    }

    public String getCustomerStrategyRef() {
        return customerStrategyRef;
    }
}
