/*
 * Result row for an event type with its market count; equality and hash come from the wrapped
 * event type, and ordering uses count, then name.
 */
package com.selvevia.helpers;

import android.os.Parcel;

import unnamed.ParcelableCreator;

public class BODEventTypeResult extends BODResult {

    public BODEventType eventType;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        final BODEventTypeResult other = (BODEventTypeResult) o;
        // Two results with null event types are equal, and marketCount plays no part, so rows
        // differing only in count are equal.
        if (eventType == null) {
            if (other.eventType != null) return false;
        } else if (!eventType.equals(other.eventType)) return false;
        return true;
    }

    @Override
    public final int compareTo(final Object o) {
        final BODEventTypeResult other = (BODEventTypeResult) o;

        if (sortMode == 8) { // by market count first
            final int ret = other.marketCount - marketCount;
            if (ret != 0) return ret;
        }
        // Case-insensitive name tie-break; needs a non-null eventType and name on both sides.
        return eventType.name.compareToIgnoreCase(other.eventType.name);
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        // Yields 31 for a null event type, else 31 plus its hash, e.g. 31+998 = 1029 for flags 1
        // and id 6.
        result = prime * result + (eventType == null ? 0 : eventType.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return eventType.name;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(marketCount);
        dest.writeParcelable(eventType, 0);
    }

    public static final Creator<BODEventTypeResult> CREATOR = new ParcelableCreator((byte) 8);
}
