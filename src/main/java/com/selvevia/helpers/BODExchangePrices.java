/*
 * Carries one runner's back, lay and traded price lists across a Parcel, written as three typed
 * lists in a fixed order.
 */
package com.selvevia.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.ParcelCreator;

/**
 * A runner's exchange prices: the prices available to back and to lay and the traded volume,
 * each a list of BODPriceSize; any list may be null. Field order on the parcel is back, lay,
 * traded; the reader behind creator code 1 follows it.
 */
public class BODExchangePrices implements Parcelable {
    public static final Parcelable.Creator<BODExchangePrices> CREATOR = new ParcelCreator((byte) 1);
    public ArrayList availableToBack;
    public ArrayList availableToLay;
    public ArrayList tradedVolume;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // writeTypedList writes each BODPriceSize with its own writeToParcel, and it marks a null
        // list as null so the reader can tell it from an empty one.
        parcel.writeTypedList(this.availableToBack);
        parcel.writeTypedList(this.availableToLay);
        parcel.writeTypedList(this.tradedVolume);
    }
}
