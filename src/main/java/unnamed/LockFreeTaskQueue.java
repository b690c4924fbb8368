/*
 * Lock-free queue of Runnables built from a chain of QueueSegment buffers, with _cur$volatile
 * pointing at the segment in use. Every method reads that field through Unsafe at curOffset and,
 * when a segment is frozen or drained, moves the pointer to the segment from c() by
 * compare-and-swap. No thread blocks; each operation retries until the current segment answers.
 */
package unnamed;

import sun.misc.Unsafe;

public class LockFreeTaskQueue {

    public static final long curOffset;
    private volatile Object _cur$volatile = new QueueSegment(8, false);

    static {
        try {
            var unsafe = UnsafeHolder.a;
            var temp = LockFreeTaskQueue.class;
            var declaredField = temp.getDeclaredField("_cur$volatile");
            // The offset is found once when the class loads; any failure is rethrown and surfaces
            // as an initialization error of the class.
            curOffset = unsafe.objectFieldOffset(declaredField);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Adds an instance to the queue.
     *
     * @return `true` if it was added, `false` if the queue is closed
     */
    public final boolean enqueue(Runnable runnable) {
        while (true) {
            Object cur;
            Unsafe unsafe;
            var curSeg = UnsafeHolder.a.getObjectVolatile(this, curOffset);
            var temp = (QueueSegment)curSeg;
            var retVal = temp.a(runnable);
            switch (retVal) {
                // added
                case 0:
                    return true;
                // closed
                case 2:
                    return false;
                // frozen
                case 1:
                    // move to next
                    cur = temp;
                    var next = ((QueueSegment)cur).c();
                    // The CAS is retried only while this segment is still current; if another
                    // thread already advanced the pointer, the loop stops and the offer starts
                    // over on the new segment.
                    do {
                        unsafe = UnsafeHolder.a;
                    } while (!unsafe.compareAndSwapObject(this, curOffset, cur, next)
                            && unsafe.getObjectVolatile(this, curOffset) == cur);
                // Case 1 falls through here, so the outer loop offers the same runnable again to
                // the new segment.
                default:
                    break;
            }
        }
    }

    public final void close() {
        while (true) {
            var curSeg = UnsafeHolder.a.getObjectVolatile(this, curOffset);
            var temp = (QueueSegment) curSeg;
            // b() returning true ends close; otherwise the pointer moves on to c() and the check
            // repeats there.
            if (temp.b()) return;
            var next = temp.c();
            while(!UnsafeHolder.a.compareAndSwapObject(this, curOffset, curSeg, next)
                    && UnsafeHolder.a.getObjectVolatile(this, curOffset) == curSeg) {
            }
        }
    }

    public final int size() {
         var obj = UnsafeHolder.a.getObjectVolatile(this, curOffset);
         var v = (QueueSegment) obj;
         long state = UnsafeHolder.a.getLongVolatile(v, QueueSegment.g);
         // Tail index (bits 30..59) minus head index (bits 0..29)
         return 0x3fffffff & (int) ((state & 0xfffffffc0000000L) >> 30) - (int) (0x3fffffffL & state);
    }

    public final Object dequeue() {
        while (true) {
            var buffer = UnsafeHolder.a.getObjectVolatile(this, curOffset);
            var temp = (QueueSegment)(buffer);
            var temp2 = temp.d();
            // QueueSegment.e means this segment has nothing to give, so the pointer advances and
            // the next segment is tried.
            if (temp2 != QueueSegment.e) return temp2;
            // Slow path if buffer is exhausted -- helps pop old buffers.
            var next = temp.c();
            while(!UnsafeHolder.a.compareAndSwapObject(this, curOffset, buffer, next)
                    && UnsafeHolder.a.getObjectVolatile(this, curOffset) == buffer) {
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
