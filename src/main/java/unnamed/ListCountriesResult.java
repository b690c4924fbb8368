/*
 * Copies a country list from the service into a list that this object owns.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ListCountriesResult {
    private final List<Country> mCountries = new ArrayList<>();

    /**
     * A null or empty input leaves an empty, non-null list.
     */
    public ListCountriesResult(List<Country> countries) {
        if (countries != null) {
            // addAll copies the references, so later changes to the input list do not reach
            // mCountries.
            mCountries.addAll(countries);
        }
    }

    public List<Country> getCountries() {
        // Returns the internal list itself, not a copy.
        return mCountries;
    }
}
