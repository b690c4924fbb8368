/*
 * Read-only holder of a market unit string plus three doubles, interval, minimum and maximum unit
 * value, exposed only through getters.
 */
package unnamed;

public class MarketUnitInfo {

    private String marketUnit;

    private double interval;

    private double minUnitValue;

    private double maxUnitValue;

    public String getMarketUnit() {
        return this.marketUnit;
    }

    public double getInterval() {
        return this.interval;
    }

    public double getMinUnitValue() {
        return this.minUnitValue;
    }

    public double getMaxUnitValue() {
        return this.maxUnitValue;
    }
}
