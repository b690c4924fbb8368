/*
 * Supplies AmountPreferenceBinder with the saved back total stake as the stored amount. The
 * preference's value is summarised and checked for changes against this amount.
 */
package unnamed;

import com.selvevia.ui.preferences.MarketSeederBackTotalStakePreference;

/** Summary and change check of the market seeder's back total stake (see AmountPreferenceBinder). */
public final class BackTotalStakeBinder extends AmountPreferenceBinder {

    public BackTotalStakeBinder(MarketSeederBackTotalStakePreference preference) {
        super(preference);
    }

    @Override
    public final double storedAmount() {
        return SelveViaSettings.getBackTotalStake();
    }
}
