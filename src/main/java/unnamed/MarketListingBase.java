/*
 * Abstract subtype of ListingBase that adds no members of its own.
 */
package unnamed;

public abstract class MarketListingBase extends ListingBase {}
