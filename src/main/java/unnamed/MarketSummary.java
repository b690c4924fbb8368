/*
 * Holds a country code and a market count, copied once from a Country in the constructor; the
 * setters afterwards change only this object's own fields.
 */
package unnamed;

public class MarketSummary
{
    private String countryCode;
    private int marketCount;

    public MarketSummary(Country country)
    {
        this.marketCount = country.getMarketCount();
        this.countryCode = country.getCountryCode();
    }

    public String getCountryCode()
    {
        return this.countryCode;
    }

    public int getMarketCount()
    {
        return this.marketCount;
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    public void setMarketCount(int marketCount)
    {
        this.marketCount = marketCount;
    }
}
