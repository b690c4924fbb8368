/*
 * Mutable holder for a country-list request: a locale string and a market filter, both null until
 * set.
 */
package unnamed;

public class ListCountriesRequest
{
	private String mLocale;
	private MarketFilter mMarketFilter;

	public String getLocale()
	{
		return mLocale;
	}

	public MarketFilter getMarketFilter()
	{
		return mMarketFilter;
	}

	public void setLocale(String locale)
	{
		this.mLocale = locale;
	}

	public void setMarketFilter(MarketFilter marketFilter)
	{
		this.mMarketFilter = marketFilter;
	}
}
