/*
 * Pairs a country code with its market count, exposed only through getters.
 */
package unnamed;

public class Country {

    private String countryCode;
    private int marketCount;

    public String getCountryCode() {
        return countryCode;
    }

    public int getMarketCount() {
        return marketCount;
    }

}
