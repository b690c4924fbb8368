/*
 * Parcelable set of starting-price data: near and far prices, back and lay price lists, and a
 * reduction factor. The parcel holds near, then far, then both lists, with the reduction factor
 * last, so readers must consume the fields in that order.
 */
package com.selvevia.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.ParcelCreator;

public class BODStartingPrices implements Parcelable {
    public static final Parcelable.Creator<BODStartingPrices> CREATOR = new ParcelCreator((byte) 2);
    public ArrayList backPrices;
    public double farPrice;
    public ArrayList layPrices;
    public double nearPrice;
    public double reductionFactor;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(this.nearPrice);
        parcel.writeDouble(this.farPrice);
        parcel.writeTypedList(this.backPrices);
        parcel.writeTypedList(this.layPrices);
        parcel.writeDouble(this.reductionFactor);
    }

    public BODStartingPrices() {
    }
}
