/*
 * Tracks animation info for each view holder. infoMap maps a holder to an InfoRecord taken from
 * InfoRecord.POOL, holding pre and post info plus flag bits. viewOrder is a long-keyed array
 * holding holders. A record goes back to the pool, cleared, once popTransientInfo leaves neither
 * bit 4 nor bit 8 set, or when removeViewInfo drops the holder.
 */
package unnamed;

public final class ViewInfoStore {
    public final IndexedArrayMap infoMap = new IndexedArrayMap(0);
    public final LongKeyedArray viewOrder = new LongKeyedArray();

    /**
     * Reuses the holder's record if present, so pre info already stored survives.
     */
    public final void addPost(androidx.recyclerview.widget.q holder, ItemInfo info) {
        IndexedArrayMap map = this.infoMap;
        InfoRecord record = (InfoRecord) map.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            map.put(holder, record);
        }
        record.postInfo = info;
        // Bit 8 marks post info as present; popTransientInfo reads it with flag 8.
        record.flags |= 8;
    }

    /**
     * Flag must be 4 for pre info or 8 for post info; returns null when the holder has no record
     * or the bit is not set.
     */
    public final ItemInfo popTransientInfo(androidx.recyclerview.widget.q holder, int flag) {
        ItemInfo info;
        IndexedArrayMap map = this.infoMap;
        int index = map.indexOfKey(holder);
        if (index >= 0) {
            InfoRecord record = (InfoRecord) map.valueAt(index);
            if (record != null) {
                int flags = record.flags;
                if ((flags & flag) != 0) {
                    // Clears only the requested bit, e.g. flags 12 with flag 4 leave 8, so the
                    // record stays; flags 4 with flag 4 leave 0.
                    int remaining = (flag ^ -1) & flags;
                    record.flags = remaining;
                    if (flag == 4) {
                        info = record.preInfo;
                    } else if (flag == 8) {
                        info = record.postInfo;
                    } else {
                        ErrorUtil.throwIllegalArgument("Must provide flag PRE or POST");
                        return null;
                    }
                    // Mask 12 covers bits 4 and 8 only, so a leftover bit such as 1 does not keep
                    // the record alive.
                    if ((remaining & 12) == 0) {
                        map.removeAt(index);
                        // Fields are cleared before release so a pooled record keeps no old info.
                        record.flags = 0;
                        record.preInfo = null;
                        record.postInfo = null;
                        InfoRecord.POOL.release(record);
                    }
                    return info;
                }
            }
        }
        return null;
    }

    public final void clearPreLayoutFlag(androidx.recyclerview.widget.q holder) {
        InfoRecord record = (InfoRecord) this.infoMap.get(holder);
        if (record == null) {
            return;
        }
        // -2 clears bit 1 and leaves all other bits set.
        record.flags &= -2;
    }

    public final void removeViewInfo(androidx.recyclerview.widget.q holder) {
        LongKeyedArray order = this.viewOrder;
        // Scans from the end and marks only the last slot holding this holder; the DELETED
        // sentinel and garbage flag leave compaction to the array.
        int n = order.size() - 1;
        while (n >= 0) {
            if (holder != order.valueAt(n)) {
                n--;
                continue;
            }
            // mark the last matching slot as deleted
            Object[] values = order.values;
            Object current = values[n];
            Object deleted = TextViewHelper.DELETED;
            if (current != deleted) {
                values[n] = deleted;
                order.garbage = true;
            }
            break;
        }
        // The record is cleared and returned to the pool, as in popTransientInfo.
        InfoRecord record = (InfoRecord) this.infoMap.remove(holder);
        if (record != null) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            InfoRecord.POOL.release(record);
        }
    }
}
