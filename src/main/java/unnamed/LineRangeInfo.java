/*
 * A holder of a line market's maximum, minimum, step and unit name, with getters only. In the
 * shown code the fields only take values through the copy constructor.
 */
package unnamed;

/**
 * The unit and range of a line market, as the exchange sends it; a market without one gives an
 * empty info.
 */
public class LineRangeInfo {
    private double maxUnitValue;
    private double minUnitValue;
    private double interval;
    private String marketUnit;

    /**
     * Leaves all three numbers at 0 and the unit at null.
     */
    public LineRangeInfo() {
    }

    public LineRangeInfo(LineRangeInfo other) {
        // A null source gives the same empty info as the no-argument constructor instead of
        // throwing.
        if (other != null) {
            this.maxUnitValue = other.maxUnitValue;
            this.minUnitValue = other.minUnitValue;
            this.interval = other.interval;
            this.marketUnit = other.marketUnit;
        }
    }

    public double getMaxUnitValue() {
        return maxUnitValue;
    }

    public double getMinUnitValue() {
        return minUnitValue;
    }

    public double getInterval() {
        return interval;
    }

    public String getMarketUnit() {
        return marketUnit;
    }
}
