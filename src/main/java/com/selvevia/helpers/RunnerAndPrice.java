/*
 * Holds a runner's selection id, price, adjustment and name, and parcels them in that order, which
 * is the order a reader must consume them.
 */
package com.selvevia.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParcelCreator;

public class RunnerAndPrice implements Parcelable {
    public long selectionId;
    public double price;
    public double adjustment;
    public String runnerName;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(selectionId);
        dest.writeDouble(price);
        dest.writeDouble(adjustment);
        dest.writeString(runnerName);
    }

    public static final Parcelable.Creator<RunnerAndPrice> CREATOR = new ParcelCreator((byte) 28);
}
