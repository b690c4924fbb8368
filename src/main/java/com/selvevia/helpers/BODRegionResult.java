/*
 * Gives a region result, with its competition, a sort order, a display string and a parcel form;
 * both sorting and display go through the normalized name.
 */
package com.selvevia.helpers;

import android.os.Parcel;

import unnamed.FormatUtils;
import unnamed.ParcelableCreator;

/**
 * Like BODCompetitionResult, but ordering and display use the normalized name field.
 */
public class BODRegionResult extends BODResult {

    public String name;
    public BODCompetition competition;

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Sort mode 8 puts higher market counts first; otherwise, or on a tie, normalized names are
     * compared.
     */
    @Override
    public final int compareTo(final Object o) {
        // Comparing with an object of any other type throws ClassCastException here.
        final BODRegionResult other = (BODRegionResult) o;

        if (sortMode == 8) { // by market count first
            // The reversed subtraction puts the larger count first: if this has 3 and the other
            // has 5, the result is 2, so this one sorts after the other.
            final int ret = other.marketCount - marketCount;
            if (ret != 0) return ret;
        }
        // Both names are normalized before comparing, so the order matches what toString shows.
        final String l = FormatUtils.normalizeName(name);
        final String r = FormatUtils.normalizeName(other.name);
        return FormatUtils.nameComparator.compare(l, r);
    }

    @Override
    public final String toString() {
        return FormatUtils.normalizeName(name);
    }

    /**
     * Writes count, name, then competition; the reader must follow the same order.
     */
    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(marketCount);
        dest.writeString(name);
        dest.writeParcelable(competition, 0);
    }

    public static final Creator<BODRegionResult> CREATOR = new ParcelableCreator((byte) 3);
}
