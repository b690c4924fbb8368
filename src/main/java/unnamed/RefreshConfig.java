/*
 * Reads four refresh settings from SelveViaSettings once, when an instance is created, and
 * compares two instances field by field. Nothing here re-reads the settings, and the public fields
 * stay as read unless reassigned.
 */
package unnamed;

public final class RefreshConfig implements Comparable {
    public String lapseMode = SelveViaSettings.getStringValue("reserved2", "LAPSE");
    public int refreshRate = SelveViaSettings.getIntValue(0, "refresh_rate");
    public int weightDivider = SelveViaSettings.getIntValue(0, "weight_divider");
    public double baseScore = SelveViaSettings.getRefreshRateSeconds();

    /**
     * Returns 0 for the same object or when all four fields are equal, and -1 otherwise, null
     * included; it never returns a positive value. Double.compare makes NaN match NaN.
     */
    public final int matchesConfig(RefreshConfig config) {
        if ((this != config)) {
            if ((config != null)) {
                if ((Double.compare(this.baseScore, config.baseScore) == 0)) {
                    if ((this.lapseMode.equals(config.lapseMode))) {
                        if (this.refreshRate == config.refreshRate) {
                            if (this.weightDivider == config.weightDivider) {
                                return 0;
                            }
                            return -1;
                        }
                        return -1;
                    }
                    return -1;
                }
                return -1;
            }
            return -1;
        }
        return 0;
    }

    @Override
    public final int compareTo(Object o) {
        // A non-RefreshConfig argument throws ClassCastException.
        return matchesConfig((RefreshConfig) o);
    }

}
