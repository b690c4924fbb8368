/*
 * Holds a lightweight snapshot of one runner: its selection id and price, plus matched volume,
 * back and lay liquidity, best prices, order counts and profit figures, all written to a Parcel in
 * field order. Identity is the pair of selection id and price, so two snapshots with different
 * liquidity or profit still compare equal.
 */
package com.selvevia.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import unnamed.ParcelCreator;

public class BODRunnerLightweightSummary implements Parcelable {
    public long selectionId;
    public double price;
    public String name;
    public double totalMatched;
    public double backLiquidity;
    public double layLiquidity;
    public double maxBackPrice;
    public double minLayPrice;
    public int backCount;
    public int layCount;
    public int orderCount;
    public double profitLoss;
    public double exposure;

    public BODRunnerLightweightSummary(long selectionId, double price) {
        this.selectionId = selectionId;
        this.price = price;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BODRunnerLightweightSummary)) {
            return false;
        } else {
            BODRunnerLightweightSummary other2 = (BODRunnerLightweightSummary) other;
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
            return selectionId == other2.selectionId && Double.compare(price, other2.price) == 0;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals uses. Changing selectionId or price while an
        // instance sits in a hash-based collection will make it unfindable.
        return Objects.hash(selectionId, price);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(selectionId);
        dest.writeDouble(price);
        dest.writeString(name);
        dest.writeDouble(totalMatched);
        dest.writeDouble(backLiquidity);
        dest.writeDouble(layLiquidity);
        dest.writeDouble(maxBackPrice);
        dest.writeDouble(minLayPrice);
        dest.writeInt(backCount);
        dest.writeInt(layCount);
        dest.writeInt(orderCount);
        dest.writeDouble(profitLoss);
        dest.writeDouble(exposure);
    }

    public BODRunnerLightweightSummary() {}

    public static final Parcelable.Creator<BODRunnerLightweightSummary> CREATOR = new ParcelCreator((byte) 14);
}
