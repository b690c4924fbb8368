/*
 * Result row for a country built from a Country record, whose display name is derived from the
 * country code; it sorts by market count when sortMode is 8, otherwise by name, and round-trips
 * through a parcel.
 */
package com.selvevia.helpers;

import android.os.Parcel;

import unnamed.Country;
import unnamed.FormatUtils;
import unnamed.ParcelableCreator;

public class BODCountryResult extends BODResult {

    public final String countryName;
    public final String countryCode;

    public BODCountryResult(final Country item) {
        countryCode = item.getCountryCode();
        marketCount = item.getMarketCount();
        // The name comes from FormatUtils applied to the code, not from the item, and is computed
        // once here.
        countryName = FormatUtils.getCountryName(countryCode);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final int compareTo(final Object o) {
        final BODCountryResult other = (BODCountryResult) o;

        if (sortMode == 8) { // by market count first
            final int ret = other.marketCount - marketCount;
            if (ret != 0) return ret;
        }
        return FormatUtils.nameComparator.compare(countryName, other.countryName);
    }

    @Override
    public final String toString() {
        return countryName;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(marketCount);
        dest.writeString(countryCode);
        dest.writeString(countryName);
    }

    /**
     * Reads in exactly the order writeToParcel writes: count, code, then name, so both must change
     * together.
     */
    public BODCountryResult(final Parcel source) {
        marketCount = source.readInt();
        countryCode = source.readString();
        countryName = source.readString();
    }

    public static final Creator<BODCountryResult> CREATOR = new ParcelableCreator((byte) 4);
}
