/*
 * Getter-only record of one current order. No method derives or checks a value, so every rule
 * lives with the caller. Fields left unfilled keep Java defaults, null for strings and objects and
 * 0 for numbers, so a missing size reads as 0 and cannot be told apart from a real zero.
 */
package unnamed;

/**
 * One current order as the exchange sends it (listCurrentOrders' currentOrders[]).
 */
public class OrderItem {
    private String betId;
    private String marketId;
    /**
     * selectionId and handicap together pick the runner within marketId; OrderRunnerPredicate
     * matches on the same pair.
     */
    private long selectionId;
    private double handicap;
    /**
     * The requested price and size as one PriceSizeEntry; it stays null when unfilled.
     */
    private PriceSizeEntry priceSize;
    private double bspLiability;
    private String side;
    private String status;
    private String persistenceType;
    private String orderType;
    /**
     * Dates are kept as the raw strings received and are not parsed here.
     */
    private String placedDate;
    private String matchedDate;
    private double averagePriceMatched;
    /**
     * The size fields are separate amounts; nothing here checks that they add up to the order's
     * size.
     */
    private double sizeMatched;
    private double sizeRemaining;
    private double sizeLapsed;
    private double sizeCancelled;
    private double sizeVoided;
    private String regulatorAuthCode;
    private String regulatorCode;
    private String customerOrderRef;
    private String customerStrategyRef;
    private String sourceIdKey;
    private String sourceIdDescription;
    /**
     * A nested object, null when the order carried none.
     */
    private ItemDescription currentItemDescription;

    public String getBetId() {
        return betId;
    }

    public String getMarketId() {
        return marketId;
    }

    public long getSelectionId() {
        return selectionId;
    }

    public double getHandicap() {
        return handicap;
    }

    public PriceSizeEntry getPriceSize() {
        return priceSize;
    }

    public double getBspLiability() {
        return bspLiability;
    }

    public String getSide() {
        return side;
    }

    public String getStatus() {
        return status;
    }

    public String getPersistenceType() {
        return persistenceType;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPlacedDate() {
        return placedDate;
    }

    public String getMatchedDate() {
        return matchedDate;
    }

    public double getAveragePriceMatched() {
        return averagePriceMatched;
    }

    public double getSizeMatched() {
        return sizeMatched;
    }

    public double getSizeRemaining() {
        return sizeRemaining;
    }

    public double getSizeLapsed() {
        return sizeLapsed;
    }

    public double getSizeCancelled() {
        return sizeCancelled;
    }

    public double getSizeVoided() {
        return sizeVoided;
    }

    public String getRegulatorAuthCode() {
        return regulatorAuthCode;
    }

    public String getRegulatorCode() {
        return regulatorCode;
    }

    public String getCustomerOrderRef() {
        return customerOrderRef;
    }

    public String getCustomerStrategyRef() {
        return customerStrategyRef;
    }

    public String getSourceIdKey() {
        return sourceIdKey;
    }

    public String getSourceIdDescription() {
        return sourceIdDescription;
    }

    public ItemDescription getCurrentItemDescription() {
        return currentItemDescription;
    }
}
