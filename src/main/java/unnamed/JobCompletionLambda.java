/*
 * One Function1 callback whose behaviour is picked by kind when a job or scope finishes. Kind 0
 * copies a job's outcome into the future held by a FutureState, as a cancellation, an exception or
 * the completed value, and drops the holder's references once the future accepts it. Kind 1 hands
 * an update to a DataStoreDelegate when ChartUtil.b accepts the input string with the name of the
 * File in owner. Any other kind runs an ErrorHandler, closes an AtomicQueue and fails each queued
 * update message with the cause. Every path returns UnitValue.a except kind 0 when the job is
 * still active.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.CancellationException;

import sun.misc.Unsafe;

public final class JobCompletionLambda
        extends LambdaBase
        implements Function1 {

    /**
     * Picks the branch in invoke; owner and context are cast to different types in each branch, so
     * they must match the kind given here.
     */
    public final byte kind;
    public final Object owner;
    public final Object context;

    public JobCompletionLambda(Object owner, Object context, byte kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final Object invoke(Object input) {
        var kind = this.kind;
        var context = this.context;
        var owner = this.owner;
        UnitValue target = UnitValue.a;
        switch (kind) {
            case 0: {
                var t = (Throwable) input;
                var holder = (FutureState) owner;
                // A non-null input is the throwable the job ended with; null means it finished
                // normally and the result must be read from context.
                if (t != null) {
                    if (t instanceof CancellationException) {
                        holder.d = true;
                        var future = holder.b;
                        // References are cleared only when the future actually accepted the
                        // outcome; if it was already completed, the holder keeps them, but d is
                        // set either way.
                        if (future != null && future.d.cancel(true)) {
                            holder.a = null;
                            holder.b = null;
                            holder.c = null;
                        }
                    } else {
                        holder.d = true;
                        var future = holder.b;
                        if (future != null && future.d.setException(t)) {
                            holder.a = null;
                            holder.b = null;
                            holder.c = null;
                        }
                    }
                } else {
                    // An ActiveHandle state means the job has not reached a final state even
                    // though this callback ran.
                    Object state = ((SuspendableState) context).y();
                    if (!(state instanceof ActiveHandle)) {
                        if (state instanceof FailureState) {
                            // A FailureState carries the job's exception in a; sneakyThrow
                            // rethrows it as is, checked or not, out of invoke.
                            throw sneakyThrow(((FailureState) state).a);
                        }
                        // ChartUtil.j0 turns the final state into the value handed to the future.
                        Object value = ChartUtil.j0(state);
                        holder.d = true;
                        var future = holder.b;
                        if (future != null && future.d.set(value)) {
                            holder.a = null;
                            holder.b = null;
                            holder.c = null;
                        }
                    } else {
                        // Reports the inconsistency through ErrorLogger.k and returns null instead
                        // of UnitValue.a.
                        ErrorLogger.k("This job has not completed yet");
                        target = null;
                    }
                }
                return target;
            }
            case 1:
                if (ChartUtil.b((String) input, ((File) owner).getName())) {
                    var dsc = (DataStoreDelegate) (ConfigRegistration) context;
                    Object value = dsc.h(target);
                    if (value instanceof EmptyResult) {
                        // Not accepted directly: hand the update to DataStoreUpdate
                        Object unused = ((ValueWrapper) TextViewHelper.O(new DataStoreUpdate(dsc, target, null, (byte) 1))).a;
                    }
                }
                return target;
            default: {
                // The cause may be null; pending updates are then failed with a
                // CancellationException instead.
                Throwable cause = (Throwable) input;
                ((ErrorHandler) owner).invoke(cause);
                var queue = (AtomicQueue) ((CompletionState) context).f;
                // Runs before the drain below, which then takes the remaining elements one at a
                // time until none is left.
                queue.b(false, cause);
                UnitValue progress;
                // Fail every update still waiting in the closed queue
                do {
                    Unsafe unsafe = UnsafeHolder.a;
                    // Both counters are read volatile once per loop pass, so each pass works on a
                    // fresh snapshot.
                    long receiveIndex = unsafe.getLongVolatile(queue, AtomicQueue.u);
                    long sendersState = unsafe.getLongVolatile(queue, AtomicQueue.w);
                    Object received;
                    receive:
                    {
                        // When queue.s reports the closed condition for this snapshot, the pass
                        // yields a ClosedResult with the close cause from queue.l.
                        if (queue.s(true, sendersState)) {
                            Throwable closeCause = queue.l();
                            received = new ClosedResult(closeCause);
                        } else {
                            EmptyResult failed = ValueWrapper.b;
                            // Only the low 60 bits of sendersState are compared, so an element is
                            // attempted only when receiveIndex is below that count; otherwise
                            // received becomes failed.
                            if (receiveIndex < (sendersState & 0xfffffffffffffffL)) {
                                ChannelMarker marker = QueueConstants.k;
                                var segment = (ChannelSegment) unsafe.getObjectVolatile(queue, AtomicQueue.t);
                                while (true) {
                                    if (queue.t()) {
                                        Throwable closeCause = queue.l();
                                        received = new ClosedResult(closeCause);
                                        break receive;
                                    }
                                    // Each attempt reserves its own index atomically, so
                                    // concurrent receivers never claim the same cell; a skipped
                                    // attempt still uses up its index.
                                    long index = AtomicQueue.f.getAndIncrement(queue);
                                    long segmentSize = QueueConstants.b;
                                    // The index splits into a segment number and a cell inside it;
                                    // with a segment size of 32, index 70 lands in segment 2, cell
                                    // 6.
                                    long segmentId = index / segmentSize;
                                    int cellIndex = (int) (index % segmentSize);
                                    ChannelSegment current;
                                    if (segment.d != segmentId) {
                                        // queue.g finds the segment for segmentId starting from
                                        // the one last seen; null makes the loop retry with a
                                        // fresh index.
                                        current = queue.g(segmentId, segment);
                                        if (current == null) {
                                            continue;
                                        }
                                    } else {
                                        current = segment;
                                    }
                                    // D tries to take the element in the cell; the result is the
                                    // element or one of the QueueConstants markers m, o or n.
                                    received = queue.D(current, cellIndex, index, marker);
                                    segment = current;
                                    // Marker m means the receive would have to wait; the drain
                                    // does not wait, so it registers the waiter if the marker is
                                    // one, lets queue.G and segment.h handle the index, and leaves
                                    // with failed, ending the drain.
                                    if (received == QueueConstants.m) {
                                        SegmentWaiter waiter;
                                        if (marker instanceof SegmentWaiter) {
                                            waiter = (SegmentWaiter) marker;
                                        } else {
                                            waiter = null;
                                        }
                                        if (waiter != null) {
                                            waiter.b(segment, cellIndex);
                                        }
                                        queue.G(index);
                                        segment.h();
                                        break;
                                    }
                                    // Marker o: the cell held nothing usable, so another index is
                                    // tried; segment.a runs only when index is below queue.p().
                                    if (received == QueueConstants.o) {
                                        if (index < queue.p()) {
                                            segment.a();
                                        }
                                        continue;
                                    }
                                    // Any other object is the received element; segment.a runs
                                    // before it is kept.
                                    if (received != QueueConstants.n) {
                                        segment.a();
                                        break receive;
                                    }
                                    ErrorLogger.k("unexpected");
                                    received = null;
                                    break receive;
                                }
                            }
                            received = failed;
                        }
                    }
                    // An EmptyResult, including failed, means nothing was taken, which ends the
                    // loop.
                    if (received instanceof EmptyResult) {
                        received = null;
                    }
                    if (received != null) {
                        var ack = ((UpdateMessage) received).b;
                        Throwable failure = cause == null
                                ? new CancellationException("DataStore scope was cancelled before updateData could complete")
                                : cause;
                        // Completes the message's ack with a FailureState; progress stays non-null
                        // so the loop tries the next element.
                        ack.F(new FailureState(false, failure));
                        progress = target;
                    } else {
                        progress = null;
                    }
                } while (progress != null);
                return target;
            }
        }
    }

    /**
     * Throws any Throwable without declaring it through an unchecked cast to T; the
     * RuntimeException return type only lets the call sit in a throw statement that ends the
     * branch.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
