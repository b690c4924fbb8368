/*
 * Result row for an event with its market count, ordered by a key chosen by sortMode with the
 * event name as tie-breaker.
 */
package com.selvevia.helpers;

import android.os.Parcel;

import unnamed.EventMarketSummary;
import unnamed.FormatUtils;
import unnamed.ParcelableCreator;

public class BODEventResult extends BODResult {

    public final BODEvent event;

    public BODEventResult(final EventMarketSummary item) {
        event = new BODEvent(item.getEvent());
        marketCount = item.getMarketCount();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final int compareTo(final Object o) {
        final BODEventResult other = (BODEventResult) o;

        // sortMode 8 puts higher counts first, 2 earlier open dates first, 16 lower ids first (ids
        // 10 and 7 give 3, so 7 sorts first); sortMode 1 and any other value order by name alone.
        int ret = 0;
        if (sortMode == 8) { // by market count
            ret = other.marketCount - marketCount;
        } else if (sortMode == 2) { // by open date
            // Needs a non-null openDate on both events.
            ret = event.openDate.compareTo(other.event.openDate);
        } else if (sortMode == 16) { // by event id
            ret = (int) (event.id - other.event.id);
        }
        if (sortMode != 1 && ret != 0) return ret;
        return FormatUtils.nameComparator.compare(event.name, other.event.name);
    }

    @Override
    public final String toString() {
        return event.name;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(marketCount);
        dest.writeParcelable(event, 0);
    }

    /**
     * Reads the count, then the nested event with this class's loader, matching writeToParcel's
     * order.
     */
    public BODEventResult(final Parcel source) {
        marketCount = source.readInt();
        event = source.readParcelable(getClass().getClassLoader());
    }

    public static final Creator<BODEventResult> CREATOR = new ParcelableCreator((byte) 6);
}
