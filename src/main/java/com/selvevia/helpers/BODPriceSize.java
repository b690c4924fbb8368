/*
 * Holds a price and size pair copied from a PriceSizeEntry. It writes them to a parcel as two
 * doubles, price first, and the shared ParcelCreator with selector 29 serves as its creator.
 */
package com.selvevia.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.PriceSizeEntry;

import unnamed.ParcelCreator;

/**
 * Price and size stay 0.0 when built from a null PriceSizeEntry.
 */
public class BODPriceSize implements Parcelable {
    public static final Parcelable.Creator<BODPriceSize> CREATOR = new ParcelCreator((byte) 29);
    public double price;
    public double size;

    public BODPriceSize(PriceSizeEntry priceSize) {
        if (priceSize == null) {
            return;
        }
        this.price = priceSize.getPrice();
        this.size = priceSize.getSize();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(this.price);
        parcel.writeDouble(this.size);
    }

    /**
     * The no-argument form also leaves price and size at 0.0.
     */
    public BODPriceSize() {
    }
}
