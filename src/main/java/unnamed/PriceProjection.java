/*
 * Mutable request option holding a set of price data types and three optional settings, where null
 * means a setting was not given.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class PriceProjection
{
    /**
     * Because this is a HashSet, adding the same type twice keeps one entry.
     */
    private final Set<PriceDataType> mPriceData;
    private RollupConfig mExBestOffersOverrides;
    private Boolean mVirtualise;
    private Boolean mRolloverStakes;

    public PriceProjection()
    {
        mPriceData = new HashSet<>();
        mExBestOffersOverrides = null;
        mVirtualise = null;
        mRolloverStakes = null;
    }

    public void addPriceData(final PriceDataType priceData)
    {
        mPriceData.add(priceData);
    }

    public RollupConfig getExBestOffersOverrides()
    {
        return mExBestOffersOverrides;
    }

    public Set<PriceDataType> getPriceData()
    {
        // Returns the live set, so changes made by the caller alter this projection.
        return mPriceData;
    }

    public Boolean getRolloverStakes()
    {
        return mRolloverStakes;
    }

    public Boolean getVirtualise()
    {
        return mVirtualise;
    }

    public void setExBestOffersOverrides(final RollupConfig exBestOffersOverrides)
    {
        mExBestOffersOverrides = exBestOffersOverrides;
    }

    /**
     * Unlike addPriceData, this first clears the set, leaving exactly the one given type.
     */
    public void setPriceData(final PriceDataType priceData)
    {
        mPriceData.clear();
        mPriceData.add(priceData);
    }

    public void setRolloverStakes(final Boolean rolloverStakes)
    {
        mRolloverStakes = rolloverStakes;
    }

    public void setVirtualise(final Boolean virtualise)
    {
        mVirtualise = virtualise;
    }
}
