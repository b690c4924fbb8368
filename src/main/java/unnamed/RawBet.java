/*
 * Read-only holder for one statement item's bet data. There are no setters, so fields are filled
 * reflectively by the deserializer and read by LegacyBetData.
 */
package unnamed;

/**
 * The legacyData of a statement item, as the exchange sends it; LegacyBetData maps it.
 */
public class RawBet {
    /**
     * Average matched price.
     */
    private double avgPrice;
    private double betSize;
    private String betType;
    private String betCategoryType;
    /**
     * Kept as a String, not a number, so any conversion is left to the reader.
     */
    private String commissionRate;
    private long eventId;
    private long eventTypeId;
    private String fullMarketName;
    private double grossBetAmount;
    private String marketName;
    private String marketType;
    /**
     * Placed and start dates stay as unparsed strings.
     */
    private String placedDate;
    private long selectionId;
    private String selectionName;
    private String startDate;
    private String transactionType;
    private long transactionId;
    /**
     * Raw outcome text, passed through unchanged.
     */
    private String winLose;
    /**
     * Boxed Double, so it can be null when absent; the primitive fields cannot be null and read 0
     * instead.
     */
    private Double deadHeatPriceDivisor;

    public double getAvgPrice() {
        return avgPrice;
    }

    public double getBetSize() {
        return betSize;
    }

    public String getBetType() {
        return betType;
    }

    public String getBetCategoryType() {
        return betCategoryType;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public long getEventId() {
        return eventId;
    }

    public long getEventTypeId() {
        return eventTypeId;
    }

    public String getFullMarketName() {
        return fullMarketName;
    }

    public double getGrossBetAmount() {
        return grossBetAmount;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getMarketType() {
        return marketType;
    }

    public String getPlacedDate() {
        return placedDate;
    }

    public long getSelectionId() {
        return selectionId;
    }

    public String getSelectionName() {
        return selectionName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public String getWinLose() {
        return winLose;
    }

    public Double getDeadHeatPriceDivisor() {
        return deadHeatPriceDivisor;
    }
}
