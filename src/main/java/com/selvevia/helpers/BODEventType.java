/*
 * Parcelable holder for an event type's id and name copied from an EventTypeInfo, compared for
 * equality by id.
 */
package com.selvevia.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EventTypeInfo;
import unnamed.ParcelableCreator;

public class BODEventType implements Parcelable {

    public long id;
    public String name;
    public int flags;

    public BODEventType() {
    }

    public BODEventType(final EventTypeInfo item) {
        // Set even when item is null, which leaves id 0 and name null.
        flags = 1;
        if (item == null) return;
        id = (int) item.getId();
        name = item.getName();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        final BODEventType other = (BODEventType) o;
        // Equality depends on id alone; name and flags are ignored.
        return id == other.id;
    }

    @Override
    public final int hashCode() {
        // Combines flags and id: flags 1 and id 6 give 32*31+6 = 998.
        return (flags + 31) * 31 + (int) id;
    }

    @Override
    public final String toString() {
        return name == null ? "?" : name;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeInt(this.flags);
        dest.writeString(name);
    }

    public static final Creator<BODEventType> CREATOR = new ParcelableCreator((byte) 7);
}
