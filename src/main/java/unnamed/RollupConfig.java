/*
 * A request setting with two nullable fields; each stays null until its setter is called.
 */
package unnamed;

/**
 * Overrides for the best-offers projection, named as the exchange takes them: how many prices
 * deep and how they are rolled up; unset values are left out.
 */
public class RollupConfig {
    private Integer bestPricesDepth;
    private RollupMode rollupModel;

    public Integer getBestPricesDepth() {
        return bestPricesDepth;
    }

    /**
     * Takes an int, which is boxed into the Integer field, so once set the depth cannot be set
     * back to null through this setter.
     */
    public void setBestPricesDepth(int bestPricesDepth) {
        this.bestPricesDepth = bestPricesDepth;
    }

    public RollupMode getRollupModel() {
        return rollupModel;
    }

    public void setRollupModel(RollupMode rollupModel) {
        this.rollupModel = rollupModel;
    }
}
