/*
 * Holds one number from the exchange's reply; it has no setter and reads 0 until filled.
 */
package unnamed;

/**
 * A market-on-close order as the exchange sends it: its liability.
 */
public class LiabilityResponse {
    private double liability;

    public double getLiability() {
        return liability;
    }
}
