/*
 * Pairs a market type with its market count, a timestamp and a display name. It parcels those four
 * values and orders results by the sort mode shared through BODResult.sortMode.
 */
package com.selvevia.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MarketTypeSummary;
import unnamed.ParcelCreator;

public class BODMarketTypeResult extends BODResult {

    public final String marketType;
    public final long timestamp;
    public final String name;

    public BODMarketTypeResult(MarketTypeSummary marketTypeResult, long time, String description) {
        marketType = marketTypeResult.getMarketType();
        marketCount = marketTypeResult.getMarketCount();
        timestamp = time;
        name = description;
    }

    /**
     * Reads in exactly the order writeToParcel writes: count, type, timestamp, name.
     */
    public BODMarketTypeResult(Parcel in) {
        marketCount = in.readInt();
        marketType = in.readString();
        timestamp = in.readLong();
        name = in.readString();
    }

    public BODMarketTypeResult(BODMarketTypeResult copyFrom) {
        marketCount = copyFrom.marketCount;
        marketType = copyFrom.marketType;
        timestamp = copyFrom.timestamp;
        name = copyFrom.name;
    }

    @Override
    public final int compareTo(Object o) {
        BODMarketTypeResult other = (BODMarketTypeResult) o;
        int compare = 0;
        // Mode 8 sorts by count, highest first: counts 5 and 3 give 3 - 5 = -2, so the 5 comes
        // first. Any other mode, or a tie, falls back to comparing names.
        if (sortMode == 8) {
            compare = other.marketCount - marketCount;
        }
        if (sortMode != 1 && compare != 0) {
            return compare;
        }
        return name.compareTo(other.name);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        // Shows the market type code, not the display name.
        return marketType;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(marketCount);
        dest.writeString(marketType);
        dest.writeLong(timestamp);
        dest.writeString(name);
    }

    public static final Parcelable.Creator<BODMarketTypeResult> CREATOR = new ParcelCreator((byte) 12);
}
