/*
 * Read-only record of one order with its market, selection, side, prices, sizes, outcome and
 * timing details. No constructor or setters are declared, so each field keeps its Java default
 * (null, 0, 0.0 or false) unless code that writes private fields directly fills it.
 */
package unnamed;

public class CurrentOrder {
    private String betId;
    private String marketId;
    /**
     * A long, so selection ids beyond the int range fit.
     */
    private long selectionId;
    private double handicap;
    private String side;
    private ItemDescription itemDescription;
    private String orderType;
    private String persistenceType;
    /**
     * Dates are held as raw strings with no parsing or validation here.
     */
    private String placedDate;
    /**
     * Prices, sizes, commission and profit are doubles, so they carry binary floating-point
     * rounding.
     */
    private double priceRequested;
    private double priceMatched;
    private double sizeCancelled;
    private String eventId;
    private String eventTypeId;
    private double commission;
    private boolean priceReduced;
    private double profit;
    private String settledDate;
    private String customerOrderRef;
    private String customerStrategyRef;
    private String lastMatchedDate;
    private String betOutcome;
    /**
     * Defaults to 0 when not filled in, which cannot be told apart from a real zero count.
     */
    private int betCount;
    private String sourceIdDescription;
    private String sourceIdKey;

    public int getBetCount() {
        return betCount;
    }

    public String getBetId() {
        return betId;
    }

    public String getBetOutcome() {
        return betOutcome;
    }

    public double getCommission() {
        return commission;
    }

    public String getCustomerOrderRef() {
        return customerOrderRef;
    }

    public String getCustomerStrategyRef() {
        return customerStrategyRef;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventTypeId() {
        return eventTypeId;
    }

    public double getHandicap() {
        return handicap;
    }

    public ItemDescription getItemDescription() {
        return itemDescription;
    }

    public String getLastMatchedDate() {
        return lastMatchedDate;
    }

    public String getMarketId() {
        return marketId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPersistenceType() {
        return persistenceType;
    }

    public String getPlacedDate() {
        return placedDate;
    }

    public double getPriceMatched() {
        return priceMatched;
    }

    public double getPriceRequested() {
        return priceRequested;
    }

    public double getProfit() {
        return profit;
    }

    public long getSelectionId() {
        return selectionId;
    }

    public String getSettledDate() {
        return settledDate;
    }

    public String getSide() {
        return side;
    }

    public double getSizeCancelled() {
        return sizeCancelled;
    }

    public double getSizeSettled() {
        return sizeSettled;
    }

    public String getSourceIdDescription() {
        return sourceIdDescription;
    }

    public String getSourceIdKey() {
        return sourceIdKey;
    }

    /**
     * Declared after the getters; a field's position in a Java class does not affect
     * getSizeSettled.
     */
    private double sizeSettled;

    /**
     * The boolean getter follows the is-prefix convention instead of get.
     */
    public boolean isPriceReduced() {
        return priceReduced;
    }

}
