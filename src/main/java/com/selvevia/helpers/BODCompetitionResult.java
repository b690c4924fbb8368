/*
 * Result row for a competition that sorts by market count, then by competition name, and parcels
 * its count, label and competition.
 */
package com.selvevia.helpers;

import android.os.Parcel;

import unnamed.ParcelableCreator;

public class BODCompetitionResult extends BODResult {

    public String label;
    public BODCompetition competition;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final int compareTo(final Object o) {
        final BODCompetitionResult other = (BODCompetitionResult) o;

        if (sortMode == 8) { // by market count first
            // Descending count: this 5 and other 3 give 3-5 = -2, so this sorts first; ties fall
            // to the name.
            final int ret = other.marketCount - marketCount;
            if (ret != 0) return ret;
        }
        // Needs competition and its name to be non-null on both sides.
        return competition.name.compareToIgnoreCase(other.competition.name);
    }

    @Override
    public final String toString() {
        return competition.name;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(marketCount);
        dest.writeString(label);
        dest.writeParcelable(competition, 0);
    }

    public static final Creator<BODCompetitionResult> CREATOR = new ParcelableCreator((byte) 2);
}
