/*
 * Parcelable holder for one match: its match and event ids, its name, home and away odds, and
 * start time. writeToParcel writes the ids, then the name, the two odds and the start time, and
 * any reader must consume them in that same order.
 */
package com.selvevia.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import java.time.LocalDateTime;

import unnamed.ParcelCreator;

public class BODMatch implements Parcelable {
    public double awayOdds;
    public long eventId;
    public double homeOdds;
    public long matchId;
    public String matchName;
    public LocalDateTime startTime;
    public static final Parcelable.Creator<BODMatch> CREATOR = new ParcelCreator((byte) 27);

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.matchId);
        parcel.writeLong(this.eventId);
        parcel.writeString(this.matchName);
        parcel.writeDouble(this.homeOdds);
        parcel.writeDouble(this.awayOdds);
        // writeValue writes a type marker before the value, and LocalDateTime goes through as a
        // Serializable.
        parcel.writeValue(this.startTime);
    }
}
