/*
 * One comparator whose kind picks both the element type and the ordering. Kind 0 sorts int arrays
 * by their first element, kind 1 compares strings from index four on, and kind 2 sorts views by
 * descending elevation. Kind 3 sorts layout entries by attachment, pinning, priority and order;
 * kind 4 sorts keyed items by key; kind 5 sorts pending queues by position. Any other kind treats
 * every pair of ItemEntry objects as equal.
 */
package unnamed;

import android.view.View;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final byte kind;

    public SortComparator(byte kind) {
        this.kind = kind;
    }


    @Override
    public final int compare(Object obj, Object obj2) {
        int i2;
        switch (this.kind) {
            case 0:
                // Sorts ascending by element 0, so each array needs at least one element.
                return ((int[]) obj)[0] - ((int[]) obj2)[0];

            case 1:
                String str = (String) obj;
                String str2 = (String) obj2;
                // These calls throw on a null string before any character is read.
                str.getClass();
                str2.getClass();
                int limit = Math.min(str.length(), str2.length());
                // Characters before index 4 are ignored, so "abcdX" and "wxyzX" compare equal.
                // When every shared position from 4 onward matches, the shorter string sorts
                // first; for example, "abcde" comes before "abcdef".
                for (int i4 = 4; i4 < limit; i4++) {
                    char charAt = str.charAt(i4);
                    char charAt2 = str2.charAt(i4);
                    if (charAt != charAt2) {
                        return ChartUtil.compareChars(charAt, charAt2) < 0 ? -1 : 1;
                    }

                }
                int length = str.length();
                int length2 = str2.length();
                if (length == length2) {
                    return 0;
                }
                return length < length2 ? -1 : 1;

            case 2:
                View view23 = (View) obj;
                View view22 = (View) obj2;

                // A higher z sorts first, which gives descending elevation.
                float z = view23.getZ();
                float z2 = view22.getZ();
                if (z > z2) {
                    i2 = -1;
                } else if (z < z2) {
                    i2 = 1;
                } else {
                    i2 = 0;
                }
                return i2;

            case 3:
                LayoutEntry layoutPalette2 = (LayoutEntry) obj;
                LayoutEntry layoutPalette = (LayoutEntry) obj2;
                int i3 = 1;
                // Entries that have a recyclerView sort before those that do not.
                if ((layoutPalette2.recyclerView == null) != (layoutPalette.recyclerView == null)) {
                    return layoutPalette2.recyclerView == null ? 1 : -1;
                } else if (layoutPalette2.pinned == layoutPalette.pinned) {
                    // When pinning is equal, higher priority comes first, then lower order. For
                    // example, priorities 3 and 5 give 5 - 3 = 2, so the priority-5 entry goes
                    // first.
                    int i5 = layoutPalette.priority - layoutPalette2.priority;
                    if (i5 != 0) {
                        return i5;
                    }
                    int i6 = layoutPalette2.order - layoutPalette.order;
                    if (i6 != 0) {
                        return i6;
                    }
                    return 0;
                } else {
                    // Pinned entries sort before unpinned ones.
                    if (layoutPalette2.pinned) {
                        i3 = -1;
                    }
                    return i3;
                }

            case 4:
                KeyedItem datePair = (KeyedItem) obj;
                KeyedItem datePair2 = (KeyedItem) obj2;
                // Ascending by key; Integer.compare avoids subtraction overflow.
                int compare = Integer.compare(datePair.key, datePair2.key);
                return compare;

            case 5:
                PendingQueue wldDataPoint3 = (PendingQueue) obj;
                PendingQueue wldDataPoint32 = (PendingQueue) obj2;
                // Ascending by position.
                return wldDataPoint3.position - wldDataPoint32.position;

            default:
                ItemEntry itemEntry = (ItemEntry) obj;
                ItemEntry itemEntry2 = (ItemEntry) obj2;
                // Both items are null-checked and then treated as equal, so a stable sort keeps
                // them in input order.
                itemEntry.getClass();
                itemEntry2.getClass();
                return 0;
        }
    }


}
