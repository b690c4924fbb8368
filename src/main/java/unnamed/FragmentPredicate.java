package unnamed;

import com.selvevia.ui.preferences.AppSettingsActivity;

/**
 * Kinds 0 and 1 (the settings' notification switches) do the same check; kind 2 is the events tree's
 * country filter of the racing markets.
 */
public final class FragmentPredicate implements java.util.function.Predicate {

    public final byte type;
    public final SettingsFragment fragment;
    /** The events tree's grouped markets, for kind 2. */
    public final EventsTreeFragment treeFragment;

    public FragmentPredicate(SettingsFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
        this.treeFragment = null;
    }

    /** Kind 2: keeps the markets of the countries chosen in the racing country filter. */
    public FragmentPredicate(EventsTreeFragment treeFragment, byte type) {
        this.type = type;
        this.fragment = null;
        this.treeFragment = treeFragment;
    }

    @Override
    public final boolean test(Object arg) {
        switch (type) {
            case 0:
                return CurveUtil.isAvailable((AppSettingsActivity) this.fragment.getActivity());
            case 2: {
                // The horse racing or greyhound filter, by the list's category; an empty filter
                // keeps every market.
                java.util.Set countries = SelveViaSettings.getStringSet2(treeFragment.isSpecialCategory()
                        ? "greyhoundTodayCardsCountryFilter" : "horseTodayCardsCountryFilter");
                com.selvevia.helpers.BODMarketCatalogue catalogue = (com.selvevia.helpers.BODMarketCatalogue) arg;
                String country = catalogue.description != null && catalogue.description.countryCode != null
                        ? catalogue.description.countryCode : catalogue.event != null ? catalogue.event.countryCode : null;
                return countries.isEmpty() || countries.contains(country);
            }
            default:
                return CurveUtil.isAvailable((AppSettingsActivity) this.fragment.getActivity());
        }
    }
}
