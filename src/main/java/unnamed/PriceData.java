/*
 * Copies the three prices at construction, so later changes to the StartingPrices object aren't
 * seen.
 */
package unnamed;

import java.util.Objects;

/**
 * A runner's starting prices: near, far and, once known, the actual starting price. Equal values
 * compare equal, so a repeated update can be told apart from a change.
 */
public class PriceData {
    private final double mNearPrice;
    private final double mFarPrice;
    private final double mActualSP;

    public PriceData(StartingPrices prices) {
        mNearPrice = prices.getNearPrice();
        mFarPrice = prices.getFarPrice();
        mActualSP = prices.getActualSP();
    }

    public double getNearPrice() {
        return mNearPrice;
    }

    public double getFarPrice() {
        return mFarPrice;
    }

    public double getActualSP() {
        return mActualSP;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Uses getClass rather than instanceof, so a subclass never equals a PriceData.
        if (obj == null || getClass() != obj.getClass()) return false;
        PriceData that = (PriceData) obj;
        // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, which matches the boxed
        // Double hashes that Objects.hash uses.
        return Double.compare(mNearPrice, that.mNearPrice) == 0 && Double.compare(mFarPrice, that.mFarPrice) == 0
                && Double.compare(mActualSP, that.mActualSP) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mNearPrice, mFarPrice, mActualSP);
    }
}
