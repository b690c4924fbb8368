/*
 * Parcelable snapshot of an event's id, name, country code, time zone, venue and open date copied
 * from an EventDetails.
 */
package com.selvevia.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import java.time.LocalDateTime;

import unnamed.EventDetails;
import unnamed.ParcelableCreator;

public class BODEvent implements Parcelable {

    public long id;
    public String name;
    public String countryCode;
    public String timeZone;
    public String venue;
    public LocalDateTime openDate;

    public BODEvent() {
    }

    public BODEvent(final EventDetails item) {
        // A null item leaves every field at its default: id 0 and null for the rest.
        if (item == null) return;
        id = item.getId();
        name = item.getName();
        countryCode = item.getCountryCode();
        timeZone = item.getTimeZone();
        venue = item.getVenue();
        openDate = item.getOpenDate();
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
        dest.writeString(name);
        dest.writeString(countryCode);
        dest.writeString(timeZone);
        dest.writeString(venue);
        // LocalDateTime has no dedicated Parcel method; writeValue stores it as a Serializable and
        // also accepts null.
        dest.writeValue(openDate);
    }

    public static final Creator<BODEvent> CREATOR = new ParcelableCreator((byte) 5);
}
