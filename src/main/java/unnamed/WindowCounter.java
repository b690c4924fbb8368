/*
 * Tracks per-stream running totals and acknowledged amounts, with the unacknowledged amount as
 * their difference. Changes go only through update$default, which applies non-negative deltas
 * while holding the same lock as the synchronized getter. It requires that the acknowledged amount
 * never exceed the total.
 */
package unnamed;

public final class WindowCounter {
    public long acknowledged;
    public long total;
    public final int streamId;

    public WindowCounter(int streamId) {
        this.streamId = streamId;
    }

    /**
     * Bit 1 of the mask discards the total delta and bit 2 discards the acknowledged delta, so
     * mask 3 applies no change.
     */
    public static void update$default(WindowCounter counter, long totalDelta, long acknowledgedDelta, int mask) {
        if ((mask & 1) != 0) {
            totalDelta = 0;
        }
        if ((mask & 2) != 0) {
            acknowledgedDelta = 0;
        }
        synchronized (counter) {
            // Negative deltas are rejected before either field is changed.
            if (!(totalDelta >= 0)) {
                throw new IllegalStateException("Check failed.");
            }
            if (!(acknowledgedDelta >= 0)) {
                throw new IllegalStateException("Check failed.");
            }
            long newTotal = counter.total + totalDelta;
            counter.total = newTotal;
            long newAcknowledged = counter.acknowledged + acknowledgedDelta;
            counter.acknowledged = newAcknowledged;
            // This check runs after both fields are written, so a failing update leaves them
            // changed. Example: total 100 and acknowledged 90, then an acknowledged delta of 20
            // stores 110 before throwing.
            if (!(newAcknowledged <= newTotal)) {
                throw new IllegalStateException("Check failed.");
            }
        }
    }

    /**
     * Example: total 100 and acknowledged 90 give 10.
     */
    public final synchronized long getUnacknowledged$okhttp() {
        return this.total - this.acknowledged;
    }

    @Override
    public final String toString() {
        return "WindowCounter(streamId=" + this.streamId + ", total=" + this.total + ", acknowledged=" + this.acknowledged
                + ", unacknowledged=" + getUnacknowledged$okhttp() + ")";
    }
}
