/*
 * Parcelable runner record: name, selection id, back, lay and last traded prices, total matched,
 * nested starting and exchange prices, back and lay price lists, and last update time. Identity is
 * the selection id alone.
 */
package com.selvevia.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import java.time.LocalDateTime;

import java.util.ArrayList;

import unnamed.ParcelCreator;

public class BODRunner implements Parcelable {
    public double backPrice;
    public ArrayList backPrices;
    public BODExchangePrices exchangePrices;
    public ArrayList layPrices;
    public double lastTradedPrice;
    public String runnerName;
    public BODStartingPrices startingPrices;
    public double totalMatched;
    public long selectionId;
    public double layPrice;
    public LocalDateTime lastUpdate;

    public static final Parcelable.Creator<BODRunner> CREATOR = new ParcelCreator((byte) 0);

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Two runners are equal when their selection ids match, whatever their prices or names.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BODRunner)) {
            return false;
        }
        return this.selectionId == ((BODRunner) obj).selectionId;
    }

    /**
     * Folds the 64-bit id into 32 bits by XORing its halves. For example, id 4294967297 (2^32 + 1)
     * has high half 1 and low half 1, giving 0.
     */
    @Override
    public final int hashCode() {
        long id = this.selectionId;
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Order: update time, name, id, four doubles, the two nested parcelables, then back and lay
     * lists. Readers must follow it exactly.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.lastUpdate);
        parcel.writeString(this.runnerName);
        parcel.writeLong(this.selectionId);
        parcel.writeDouble(this.backPrice);
        parcel.writeDouble(this.layPrice);
        parcel.writeDouble(this.lastTradedPrice);
        parcel.writeDouble(this.totalMatched);
        parcel.writeParcelable(this.startingPrices, flags);
        parcel.writeParcelable(this.exchangePrices, flags);
        parcel.writeTypedList(this.backPrices);
        parcel.writeTypedList(this.layPrices);
    }
}
