/*
 * Immutable liability amount, built either from a LiabilityResponse or directly from a value.
 */
package unnamed;

public class LiabilitySummary {
    private final double liability;

    public LiabilitySummary(LiabilityResponse accountSummary) {
        this.liability = accountSummary.getLiability();
    }

    public double getLiability() {
        return liability;
    }

    public LiabilitySummary(double liability) {
        this.liability = liability;
    }
}
