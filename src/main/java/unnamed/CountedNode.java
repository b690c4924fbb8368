/*
 * Decides when a linked node may be dropped, using one volatile int that packs two counters. It is
 * updated atomically through an AtomicIntegerFieldUpdater and through Unsafe compare-and-swap,
 * both aimed at the same field. A node whose packed value equals getPointerLimit() and which has a
 * next node counts as unreachable. tryAddPointer refuses once that holds, and releasePointer
 * reports it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import sun.misc.Unsafe;

// The upper bits count pointers to this node, the lower 16 bits count cleaned slots
public abstract class CountedNode extends TreeNodeBase implements ReferenceCounted 
{
    public static final AtomicIntegerFieldUpdater cleanedUpdater;
    public static final long cleanedAndPointersOffset;
    public final long key;
    private volatile int cleanedAndPointers$volatile;

    public CountedNode(long key, CountedNode previous, int pointers) 
    {
        super(previous);
        this.key = key;
        // Pointers go into the upper bits with no cleaned slots; two pointers give 2 << 16 =
        // 131072.
        this.cleanedAndPointers$volatile = pointers << 16;
    }

    @Override
    public final boolean isUnreachable() {
        if (UnsafeHolder.unsafe.getIntVolatile(this, cleanedAndPointersOffset) == this.getPointerLimit()) {
            if (this.getNext() != null) {
                return true;
            }
        }

        return false;
    }

    public final boolean releasePointer() {
        // Subtracting 65536 drops exactly one pointer and leaves the cleaned count as it was.
        if (cleanedUpdater.addAndGet(this, -65536) == this.getPointerLimit()) {
            if (this.getNext() != null) {
                return true;
            }
        }

        return false;
    }

    public abstract void cleanUpChild(int index, dp context);

    public final void markCleaned() {
        // Unlike the other checks, this removes the node without testing for a next node.
        if (cleanedUpdater.incrementAndGet(this) == this.getPointerLimit()) {
            this.remove();
        }

    }

    public abstract int getPointerLimit();

    public final boolean tryAddPointer() {
        Unsafe unsafe;
        long offset;
        int current;
        do {
            unsafe = UnsafeHolder.unsafe;
            offset = cleanedAndPointersOffset;
            current = unsafe.getIntVolatile(this, offset);
            // The test is repeated on every attempt, so a concurrent change that reaches the limit
            // stops the add; a failed swap rereads the value and retries.
            if (current == this.getPointerLimit() && this.getNext() != null) {
                return false;
            }
        } while(!unsafe.compareAndSwapInt(this, offset, current, current + 65536));

        return true;
    }

    static {
        cleanedUpdater = AtomicIntegerFieldUpdater.newUpdater(CountedNode.class, "cleanedAndPointers$volatile");

        try {
            cleanedAndPointersOffset = UnsafeHolder.unsafe.objectFieldOffset(CountedNode.class.getDeclaredField("cleanedAndPointers$volatile"));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased, so any Throwable escapes undeclared; the RuntimeException return
     * type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
