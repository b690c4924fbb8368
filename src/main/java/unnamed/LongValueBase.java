/*
 * Binary min-heap of TimedTask nodes ordered by compareTo, in a growable array whose size is a
 * volatile int accessed through Unsafe at SIZE_OFFSET. Each node records its slot in index, which
 * swap keeps current, so a node can be removed from the middle: removeAt moves the last node into
 * the gap and sifts it up or down.
 */
package unnamed;

import java.util.Arrays;

public abstract class LongValueBase {
    public static final long SIZE_OFFSET;
    public TimedTask[] heap;
    private volatile int _size$volatile;

    static {
        try {
            // Resolves the field offset once; any reflective failure is rethrown unchecked from
            // the static initializer.
            SIZE_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(LongValueBase.class.getDeclaredField("_size$volatile"));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final int size() {
        return UnsafeHolder.UNSAFE.getIntVolatile(this, SIZE_OFFSET);
    }

    public final void enqueue(TimedTask node) {
        // The cast means only LongHolder subclasses can enqueue.
        node.setHeap((LongHolder) this);
        TimedTask[] a = this.heap;
        if (a == null) {
            // Capacity starts at 4 and doubles when full: the fifth enqueue copies into 8 slots.
            a = new TimedTask[4];
            this.heap = a;
        } else if (this.size() >= a.length) {
            a = (TimedTask[]) Arrays.copyOf(a, this.size() * 2);
            this.heap = a;
        }

        // The node takes the first free slot and sifts up from there.
        int i = this.size();
        UnsafeHolder.UNSAFE.putIntVolatile(this, SIZE_OFFSET, i + 1);
        a[i] = node;
        node.index = i;
        this.siftUp(i);
    }

    public final void remove(TimedTask node) {
        synchronized(this) {
            // A node whose heap is null was already removed, so removing it again does nothing.
            if (node.getHeap() != null) {
                this.removeAt(node.index);
            }

        }
    }

    public final TimedTask removeAt(int i) {
        TimedTask[] nodes = this.heap;
        nodes.getClass();
        // Example with size 5, removeAt(1): size becomes 4, slot 1 swaps with slot 4, then the
        // moved node sifts up if smaller than slot 0, otherwise down through child 3 (slot 4 is
        // now out of range). Removing the last slot skips the swap.
        UnsafeHolder.UNSAFE.putIntVolatile(this, SIZE_OFFSET, this.size() - 1);
        if (i < this.size()) {
            this.swap(i, this.size());
            int parent = (i - 1) / 2;
            if (i > 0 && nodes[i].compareTo(nodes[parent]) < 0) {
                this.swap(i, parent);
                this.siftUp(parent);
            } else {
                // Sift the moved node down towards the leaves.
                while (true) {
                    int child = i * 2 + 1;
                    if (child >= this.size()) {
                        break;
                    }

                    TimedTask[] current = this.heap;
                    current.getClass();
                    int right = child + 1;
                    if (right < this.size() && current[right].compareTo(current[child]) < 0) {
                        child = right;
                    }

                    if (current[i].compareTo(current[child]) <= 0) {
                        break;
                    }

                    this.swap(i, child);
                    i = child;
                }
            }
        }

        // The removed node now sits at the old last slot; it is detached with a null heap and
        // index -1, and its slot is cleared.
        TimedTask last = nodes[this.size()];
        last.getClass();
        last.setHeap(null);
        last.index = -1;
        nodes[this.size()] = null;
        return last;
    }

    public final void swap(int i, int j) {
        TimedTask[] nodes = this.heap;
        nodes.getClass();
        TimedTask second = nodes[j];
        second.getClass();
        TimedTask first = nodes[i];
        first.getClass();
        nodes[i] = second;
        nodes[j] = first;
        second.index = i;
        first.index = j;
    }

    public final void siftUp(int i) {
        int parent;
        for (; i > 0; i = parent) {
            TimedTask[] nodes = this.heap;
            nodes.getClass();
            parent = (i - 1) / 2;
            if (nodes[parent].compareTo(nodes[i]) <= 0) {
                break;
            }

            this.swap(i, parent);
        }
    }

    /**
     * Generic erasure lets a checked Throwable be thrown without a throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
