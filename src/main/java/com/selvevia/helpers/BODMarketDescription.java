/*
 * Holds the descriptive details of one market as public fields and flattens them into an Android
 * Parcel so they can be passed between components. Callers fill the fields directly. writeToParcel
 * is the only logic: it writes every field in a fixed order, turns booleans into 1/0 ints and
 * substitutes defaults for a null betting type or price ladder. The platform uses CREATOR to
 * rebuild an instance.
 */
package com.selvevia.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import java.time.LocalDateTime;

import unnamed.ParcelCreator;
import unnamed.MarketBettingType;
import unnamed.PriceLadderType;

public class BODMarketDescription implements Parcelable {
    public boolean inPlay;
    public LocalDateTime startTime;
    public LocalDateTime endTime;
    public LocalDateTime suspendTime;
    public MarketBettingType marketBettingType;
    public boolean bspMarket;
    public String marketName;
    public String regulator;
    public double totalMatched;
    public boolean persistenceEnabled;
    public String marketTypeCode;
    public String countryCode;
    public boolean crossMatching;
    public String menuPath;
    public String venueName;
    public boolean turnInPlayEnabled;
    public PriceLadderType priceFormat;
    public double marketBaseRate;
    public boolean discountAllowed;
    public LocalDateTime settleTime;
    public String wallet;
    public String rules;
    public boolean rulesHasDate;
    public String clarifications;
    public String raceType;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Read once into a local so that the check and the write below use the same value.
        String regulatorCopy = regulator;
        // The write order differs from the field declaration order (turnInPlayEnabled comes
        // second), so the reader must follow this sequence, not the field list.
        dest.writeInt(inPlay ? 1 : 0);
        dest.writeInt(turnInPlayEnabled ? 1 : 0);
        dest.writeValue(startTime);
        dest.writeValue(endTime);
        dest.writeValue(suspendTime);
        // A null betting type is written as ODDS, so the parcel never carries a null in this slot.
        dest.writeString((marketBettingType == null ? MarketBettingType.ODDS : marketBettingType).toString());
        dest.writeInt(bspMarket ? 1 : 0);
        dest.writeString(marketName);
        // The Malta regulator is written as null
        if (regulatorCopy == null || !"MALTA LOTTERIES AND GAMBLING AUTHORITY".equals(regulatorCopy)) {
            dest.writeString(regulatorCopy);
        } else {
            dest.writeString(null);
        }
        dest.writeDouble(totalMatched);
        dest.writeInt(persistenceEnabled ? 1 : 0);
        dest.writeString(marketTypeCode);
        dest.writeString(countryCode);
        dest.writeInt(crossMatching ? 1 : 0);
        dest.writeString(menuPath);
        dest.writeString(venueName);
        PriceLadderType ladderType = priceFormat;
        // A null ladder falls back to CLASSIC, and the ladder is written by its enum name.
        if (ladderType == null) {
            ladderType = PriceLadderType.CLASSIC;
        }
        dest.writeString(ladderType.name());
        dest.writeDouble(marketBaseRate);
        dest.writeInt(discountAllowed ? 1 : 0);
        dest.writeValue(settleTime);
        dest.writeString(wallet);
        dest.writeString(rules);
        dest.writeInt(rulesHasDate ? 1 : 0);
        dest.writeString(clarifications);
        dest.writeString(raceType);
    }

    public static final Parcelable.Creator<BODMarketDescription> CREATOR = new ParcelCreator((byte) 10);
}
