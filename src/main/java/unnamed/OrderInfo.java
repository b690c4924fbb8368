/*
 * Getter-only echo of a placed instruction. orderType and side stay raw strings rather than
 * OrderType or another enum, and selectionId with handicap names the runner. It holds one field
 * per order type's details; fields left unfilled keep Java defaults, null for objects and 0 for
 * numbers.
 */
package unnamed;

/**
 * An order instruction as the exchange echoes it in a report.
 */
public class OrderInfo {
    private String orderType;
    private long selectionId;
    private double handicap;
    private String side;
    private OrderRequestSource limitOrder;
    private PriceLiabilityData limitOnCloseOrder;
    private LiabilityResponse marketOnCloseOrder;
    private String customerOrderRef;

    public String getOrderType() {
        return orderType;
    }

    public long getSelectionId() {
        return selectionId;
    }

    public double getHandicap() {
        return handicap;
    }

    public String getSide() {
        return side;
    }

    public OrderRequestSource getLimitOrder() {
        return limitOrder;
    }

    public PriceLiabilityData getLimitOnCloseOrder() {
        return limitOnCloseOrder;
    }

    public LiabilityResponse getMarketOnCloseOrder() {
        return marketOnCloseOrder;
    }

    public String getCustomerOrderRef() {
        return customerOrderRef;
    }
}
