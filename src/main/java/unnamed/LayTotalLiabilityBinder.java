/*
 * Gives the base binder the seeder's stored lay total liability from the settings; everything else
 * it inherits unchanged.
 */
package unnamed;

import com.selvevia.ui.preferences.MarketSeederLayTotalLiabilityPreference;

/** Summary and change check of the market seeder's lay total liability (see AmountPreferenceBinder). */
public final class LayTotalLiabilityBinder extends AmountPreferenceBinder {

    public LayTotalLiabilityBinder(MarketSeederLayTotalLiabilityPreference preference) {
        super(preference);
    }

    @Override
    public final double storedAmount() {
        return SelveViaSettings.getSeederLayTotalLiability();
    }
}
