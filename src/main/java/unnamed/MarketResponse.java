/*
 * Read-only holder of a market's description. The private fields are filled when the catalogue is
 * converted from the reply and are exposed only through getters; the boolean getters use the is
 * prefix. Times are kept as the strings received and are not parsed here. The primitive fields
 * cannot be null, so a missing value cannot be told apart from false or zero, while the reference
 * fields can be null.
 */
package unnamed;

import java.util.List;

/**
 * A market's description as the exchange sends it in the catalogue.
 */
public class MarketResponse {
    private boolean persistenceEnabled;
    private boolean bspMarket;
    /**
     * Kept as a String; whoever needs a time value must parse it.
     */
    private String marketTime;
    private String suspendTime;
    /**
     * The betting type is held as text, not as an enum constant.
     */
    private String bettingType;
    private boolean turnInPlayEnabled;
    private String marketType;
    private String regulator;
    private double marketBaseRate;
    private boolean discountAllowed;
    private String settleTime;
    private String wallet;
    private String rules;
    private boolean rulesHasDate;
    /**
     * A double, so an absent divisor reads as 0.0.
     */
    private double eachWayDivisor;
    private String clarifications;
    /**
     * Null when the description carries no line range info.
     */
    private LineRangeInfo lineRangeInfo;
    private String raceType;
    private PriceLadderDescription priceLadderDescription;
    /**
     * The list reference can be null.
     */
    private List<String> betDelayModels;

    public boolean isPersistenceEnabled() {
        return persistenceEnabled;
    }

    public boolean isBspMarket() {
        return bspMarket;
    }

    public String getMarketTime() {
        return marketTime;
    }

    public String getSuspendTime() {
        return suspendTime;
    }

    public String getBettingType() {
        return bettingType;
    }

    public boolean isTurnInPlayEnabled() {
        return turnInPlayEnabled;
    }

    public String getMarketType() {
        return marketType;
    }

    public String getRegulator() {
        return regulator;
    }

    public double getMarketBaseRate() {
        return marketBaseRate;
    }

    public boolean isDiscountAllowed() {
        return discountAllowed;
    }

    public String getSettleTime() {
        return settleTime;
    }

    public String getWallet() {
        return wallet;
    }

    public String getRules() {
        return rules;
    }

    public boolean isRulesHasDate() {
        return rulesHasDate;
    }

    public double getEachWayDivisor() {
        return eachWayDivisor;
    }

    public String getClarifications() {
        return clarifications;
    }

    public LineRangeInfo getLineRangeInfo() {
        return lineRangeInfo;
    }

    public String getRaceType() {
        return raceType;
    }

    public PriceLadderDescription getPriceLadderDescription() {
        return priceLadderDescription;
    }

    public List<String> getBetDelayModels() {
        return betDelayModels;
    }
}
