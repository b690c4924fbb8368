/*
 * Parcelable holder for a competition's id and name, copied from a CompetitionInfo, plus a flags
 * value written to parcels.
 */
package com.selvevia.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.CompetitionInfo;
import unnamed.ParcelableCreator;

public class BODCompetition implements Parcelable {

    public long id;
    public String name;
    public int flags;

    public BODCompetition() {
    }

    public BODCompetition(final CompetitionInfo item) {
        // Set before the null check, so a null item yields flags 1, id 0 and a null name.
        flags = 1;
        if (item == null) return;
        id = item.getCompetitionId();
        name = item.getCompetitionName();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return name == null ? "?" : name;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        // Writes the field, not the flags argument; the order id, flags, name must match the
        // reader.
        dest.writeInt(this.flags);
        dest.writeString(name);
    }

    public static final Creator<BODCompetition> CREATOR = new ParcelableCreator((byte) 1);
}
