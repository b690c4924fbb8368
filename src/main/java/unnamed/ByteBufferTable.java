/*
 * Iterator-style cursor over an IndexedMap held in backing: skipEmptySlots moves nextIndex past
 * slots whose presence entry is negative, hasNext compares nextIndex with the map length, and
 * remove deletes the last returned entry while tracking the map's modCount to detect outside
 * changes. readShort instead treats backing as a ByteBuffer.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class ByteBufferTable {
    public int lastReturned;
    public Object backing;
    public int expectedModCount;
    public int nextIndex;

    public ByteBufferTable() {
        // Creates the shared ViewModelKey.DEFAULT on the first construction only.
        if (ViewModelKey.DEFAULT == null) {
            ViewModelKey.DEFAULT = new ViewModelKey((byte) 10);
        }

    }


    public boolean hasNext() {
        return this.nextIndex < ((IndexedMap) this.backing).length;
    }

    public void remove() {
        IndexedMap map = (IndexedMap) this.backing;
        this.checkForComodification();
        int i = this.lastReturned;
        if (i != -1) {
            map.checkIsMutable();
            map.removeEntryAt(i);
            // Reset to -1 so a second remove without an intervening next() fails; expectedModCount
            // is then synced because this removal itself changed modCount.
            this.lastReturned = -1;
            this.expectedModCount = map.modCount;
        } else {
            Logger.fail("Call next() before removing element from the iterator.");
        }
    }

    /**
     * Here lastReturned is a base offset and expectedModCount a bound: index 2 with offset 8 reads
     * the short at byte 10, and any index at or past the bound returns 0.
     */
    public int readShort(int index) {
        return index < expectedModCount ? ((ByteBuffer) this.backing).getShort(this.lastReturned + index) : 0;
    }

    public void checkForComodification() {
        if (((IndexedMap) this.backing).modCount != this.expectedModCount) {
            CollectionErrors.concurrentModification();
        }
    }

    public void skipEmptySlots() {
        while (true) {
            IndexedMap map = (IndexedMap) this.backing;
            if (this.nextIndex >= map.length || map.presence[this.nextIndex] >= 0) {
                break;
            }
            ++this.nextIndex;
        }

    }

    // Skips the shared default setup done by the no-argument constructor.
    public ByteBufferTable(int marker) {
    }
}
