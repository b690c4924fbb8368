/*
 * Holds one batch of key edits identified by a UUID, plus a flag to clear everything first and a
 * commit time. Each key maps to either a put value or the RemovedValue marker. applyTo replays the
 * batch onto a plain map and can report which keys actually changed, while writeTo serialises the
 * batch as a checksummed binary record. Entries sort by memoryCommitTime, but equality and hashing
 * use the UUID alone.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.Adler32;
import java.util.zip.CheckedOutputStream;

public final class JournalEntry implements Comparable {
    public final UUID uuid;
    /**
     * Keyed by preference name. A later put for the same key replaces the earlier edit, so only
     * the last edit per key survives.
     */
    public final HashMap transactionMap;
    public boolean cleared;
    public long memoryCommitTime;

    public JournalEntry(UUID uuid) {
        this.uuid = uuid;
        this.transactionMap = new HashMap();
    }

    public final void put(String str, Serializable serializable) {
        // A null value is recorded as a removal rather than stored as null.
        JournalValue journalValue = serializable != null ? new PutValue(serializable) : RemovedValue.INSTANCE;
        this.transactionMap.put(str, journalValue);
    }

    public final void applyTo(HashMap map, ArrayList arrayList) {
        // Clearing happens before the edits are applied, so a cleared entry leaves the map holding
        // only the keys it puts.
        if (this.cleared && !map.isEmpty()) {
            map.clear();
        }
        for (Map.Entry entry : (Set<Map.Entry>) this.transactionMap.entrySet()) {
            String str = (String) entry.getKey();
            JournalValue journalValue = (JournalValue) entry.getValue();
            // Removing an absent key, or putting a value equal to the current non-null one,
            // changes nothing and is not added to arrayList. Only real changes are reported, in
            // HashMap iteration order, which is not fixed.
            if (ChartUtil.areEqual(journalValue, RemovedValue.INSTANCE)) {
                if (!map.containsKey(str)) {
                    continue;
                }
                map.remove(str);
            } else {
                if (map.containsKey(str)) {
                    Object obj = map.get(str);
                    if (obj != null && obj.equals(journalValue.value)) {
                        continue;
                    }
                }
                map.put(str, journalValue.value);
            }
            if (arrayList != null) {
                arrayList.add(str);
            }
        }
    }

    public final void writeTo(BufferedOutputStream bufferedOutputStream) throws IOException {
        Adler32 adler32 = new Adler32();
        // Every byte passes through the CheckedOutputStream, so the Adler32 covers everything from
        // the leading 126 through the closing false. The checksum long is written after its value
        // is read. Nothing here flushes or closes the stream; the caller owns that.
        DataOutputStream dataOutputStream = new DataOutputStream(new CheckedOutputStream(bufferedOutputStream, adler32));
        dataOutputStream.writeByte(126);
        dataOutputStream.writeLong(this.uuid.getMostSignificantBits());
        dataOutputStream.writeLong(this.uuid.getLeastSignificantBits());
        dataOutputStream.writeBoolean(this.cleared);
        dataOutputStream.writeLong(this.memoryCommitTime);
        Iterator it = this.transactionMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String str = (String) entry.getKey();
            JournalValue journalValue = (JournalValue) entry.getValue();
            // Each entry is prefixed by true and the list ends with false, so a reader can loop
            // without knowing the entry count.
            dataOutputStream.writeBoolean(true);
            // Key and string bytes are prefixed with their length as a 4-byte int. A null key
            // writes length 0, then PreferencesRegistry.EMPTY_BYTES.
            byte[] bytes = str != null ? str.getBytes(CharsetHolder.CHARSET) : null;
            int length = bytes != null ? bytes.length : 0;
            if (bytes == null) {
                bytes = PreferencesRegistry.EMPTY_BYTES;
            }
            dataOutputStream.writeInt(length);
            dataOutputStream.write(bytes);
            Object obj = journalValue.value;
            // A type tag byte precedes the value: 0 int, 1 long, 2 float, 3 boolean, 4
            // length-prefixed string, 5 a count followed by length-prefixed strings, and 6 null
            // with no payload. For example, Integer 5 writes tag 0 followed by 00 00 00 05.
            if (obj instanceof Integer) {
                dataOutputStream.writeByte(0);
                dataOutputStream.writeInt(((Number) obj).intValue());
            } else if (obj instanceof Long) {
                dataOutputStream.writeByte(1);
                dataOutputStream.writeLong(((Number) obj).longValue());
            } else if (obj instanceof Float) {
                dataOutputStream.writeByte(2);
                dataOutputStream.writeFloat(((Number) obj).floatValue());
            } else if (obj instanceof Boolean) {
                dataOutputStream.writeByte(3);
                dataOutputStream.writeBoolean(((Boolean) obj).booleanValue());
            } else if (obj instanceof String) {
                dataOutputStream.writeByte(4);
                byte[] bytes2 = ((String) obj).getBytes(CharsetHolder.CHARSET);
                dataOutputStream.writeInt(bytes2.length);
                dataOutputStream.write(bytes2);
            } else if (obj instanceof Set) {
                dataOutputStream.writeByte(5);
                Set set = (Set) obj;
                dataOutputStream.writeInt(set.size());
                for (String str2 : (Set<String>) set) {
                    byte[] bytes3 = str2 != null ? str2.getBytes(CharsetHolder.CHARSET) : null;
                    int length2 = bytes3 != null ? bytes3.length : 0;
                    if (bytes3 == null) {
                        bytes3 = PreferencesRegistry.EMPTY_BYTES;
                    }
                    dataOutputStream.writeInt(length2);
                    dataOutputStream.write(bytes3);
                }
            } else if (obj == null) {
                dataOutputStream.writeByte(6);
            }
            // The trailing kind byte is 0 for PutValue and 1 for RemovedValue. Any other
            // JournalValue subtype throws, after its key and value bytes have already been
            // written.
            int kind = 0;
            if (!(journalValue instanceof PutValue)) {
                if (!(journalValue instanceof RemovedValue)) {
                    throw new UnexpectedValueException();
                }
                kind = 1;
            }
            dataOutputStream.writeByte(kind);
        }
        dataOutputStream.writeBoolean(false);
        dataOutputStream.writeLong(adler32.getValue());
    }

    @Override
    public final int compareTo(Object obj) {
        JournalEntry journalEntry = (JournalEntry) obj;
        // Two entries with the same commit time compare as 0 even when their UUIDs differ, so
        // ordering and equals can disagree.
        return ChartUtil.compare(this.memoryCommitTime, journalEntry.memoryCommitTime);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JournalEntry)) {
            return false;
        }
        return ChartUtil.areEqual(this.uuid, ((JournalEntry) other).uuid);
    }

    @Override
    public final int hashCode() {
        UUID uuid = this.uuid;
        return uuid.hashCode();
    }

    @Override
    public final String toString() {
        String strValueOf = String.valueOf(this.uuid);
        String strValueOf2 = String.valueOf(this.transactionMap);
        boolean isCleared = this.cleared;
        long commitTime = this.memoryCommitTime;
        StringBuilder sb = new StringBuilder("HarmonyTransaction(uuid=").append(strValueOf).append(", transactionMap=").append(strValueOf2).append(", cleared=").append(isCleared).append(", memoryCommitTime=");
        sb.append(commitTime);
        sb.append(")");
        return sb.toString();
    }

    public JournalEntry() {
        // A fresh entry gets a random UUID, a zero commit time and cleared set to false.
        this(UUID.randomUUID());
    }
}
