/*
 * Iterates a segmented channel for a coroutine consumer: awaitHasNext claims the next receive slot
 * and stores the element it finds in state, and next hands that element out and resets state to
 * NO_RESULT. The state field therefore holds NO_RESULT when nothing is buffered, CLOSED once the
 * channel was seen closed, or the received element. When no element is ready, the iterator
 * registers itself as the cell's waiter, with a cancellable continuation kept in continuation that
 * invokeOnCancellation forwards to. Calls must alternate, hasNext then next; next without a prior
 * check fails.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ChannelIterator implements SegmentCallback {
   public final AtomicQueue channel;
   public Object state;
   /**
    * Holds the continuation of a suspended receive; the paths that finish inside awaitHasNext
    * clear it again.
    */
   public TaskQueue continuation;

   public ChannelIterator(AtomicQueue channel) {
      this.channel = channel;
      this.state = QueueConstants.NO_RESULT;
   }

   public final Object next() {
      Object current = this.state;
      Sentinel noResult = QueueConstants.NO_RESULT;
      // A buffered element or CLOSED is consumed once, because state is reset before returning or
      // throwing.
      if (current != noResult) {
         this.state = noResult;
         if (current == QueueConstants.CLOSED) {
            Throwable cause = this.channel.getReceiveException();
            // Reached when next follows a hasNext that saw the channel closed; the receive
            // exception is rethrown unchecked.
            throw sneakyThrow(cause);
         }
         return current;
      }
      ErrorLogger.fail("`hasNext()` has not been invoked");
      return null;
   }

   // Tries to receive the next element; suspends on the given continuation when none is ready yet.
   public final Object awaitHasNext(BaseContinuation completion) {
      Object current = this.state;
      Sentinel noResult = QueueConstants.NO_RESULT;
      boolean hasNext = true;
      // A buffered element answers true at once; CLOSED re-enters the loop, so the closed check
      // decides again.
      if (current == noResult || current == QueueConstants.CLOSED) {
         AtomicReferenceFieldUpdater segmentUpdater = AtomicQueue.RECEIVE_SEGMENT;
         AtomicQueue channel = this.channel;
         SegmentNode segment = (SegmentNode) segmentUpdater.get(channel);
         while (true) {
            // Checked before each slot is claimed; a closed channel with no cause ends iteration
            // with false, and one with a cause rethrows it.
            if (channel.isClosedForReceive()) {
               this.state = QueueConstants.CLOSED;
               Throwable cause = channel.getCloseCause();
               if (cause != null) {
                  throw sneakyThrow(cause);
               }
               hasNext = false;
               break;
            }
            // Each attempt claims a fresh receive index; with a segment size of 32, for example,
            // index 70 maps to segment 2, cell 6.
            long index = AtomicQueue.RECEIVERS.getAndIncrement(channel);
            long segmentSize = QueueConstants.SEGMENT_SIZE;
            long segmentId = index / segmentSize;
            int cell = (int) (index % segmentSize);
            SegmentNode currentSegment;
            // findSegment is used only when the cached segment does not hold this index; a null
            // result makes the loop claim another index.
            if (segment.id != segmentId) {
               currentSegment = channel.findSegment(segmentId, segment);
               if (currentSegment == null) {
                  continue;
               }
            } else {
               currentSegment = segment;
            }
            // This first attempt passes no waiter, so it either takes an element, reports FAILED,
            // or reports SUSPEND_NO_WAITER.
            Object result = channel.updateCellReceive(currentSegment, cell, index, null);
            Sentinel suspended = QueueConstants.SUSPENDED;
            if (result != suspended) {
               Sentinel failed = QueueConstants.FAILED;
               // FAILED means this cell cannot deliver; cleanPrev runs only if the senders count
               // is already past this index, and the loop retries from this segment.
               if (result == failed) {
                  if (index < channel.getSendersCount()) {
                     currentSegment.cleanPrev();
                  }
                  segment = currentSegment;
                  continue;
               }
               // With no element yet, a cancellable continuation is built from the caller's
               // intercepted completion and the same cell is tried again.
               if (result == QueueConstants.SUSPEND_NO_WAITER) {
                  TaskQueue cont = ContinuationSupport.orCreateCancellable(ChartUtil.intercepted(completion));
                  resumed: {
                     try {
                        this.continuation = cont;
                        // This time the iterator is the waiter; SUSPENDED means it was installed,
                        // so cancellation is hooked to that cell.
                        Object waitResult = channel.updateCellReceive(currentSegment, cell, index, this);
                        if (waitResult == suspended) {
                           invokeOnCancellation(currentSegment, cell);
                        } else {
                           if (waitResult == failed) {
                              if (index < channel.getSendersCount()) {
                                 currentSegment.cleanPrev();
                              }
                              // This retry loop mirrors the outer one, but always passes this
                              // iterator as waiter and resumes the continuation instead of
                              // returning.
                              SegmentNode retrySegment = (SegmentNode) AtomicQueue.RECEIVE_SEGMENT.get(channel);
                              while (true) {
                                 if (channel.isClosedForReceive()) {
                                    TaskQueue waiting = this.continuation;
                                    this.continuation = null;
                                    this.state = QueueConstants.CLOSED;
                                    Throwable cause = channel.getCloseCause();
                                    // The waiter is detached first; with no cause it resumes with
                                    // false, otherwise with a failure carrying the cause.
                                    if (cause == null) {
                                       waiting.resumeWith(Boolean.FALSE);
                                       break resumed;
                                    }
                                    waiting.resumeWith(new ResultFailure(cause));
                                    break resumed;
                                 }
                                 long retryIndex = AtomicQueue.RECEIVERS.getAndIncrement(channel);
                                 long retrySize = QueueConstants.SEGMENT_SIZE;
                                 long retryId = retryIndex / retrySize;
                                 int retryCell = (int) (retryIndex % retrySize);
                                 SegmentNode retryCurrent;
                                 if (retrySegment.id != retryId) {
                                    retryCurrent = channel.findSegment(retryId, retrySegment);
                                    if (retryCurrent == null) {
                                       continue;
                                    }
                                 } else {
                                    retryCurrent = retrySegment;
                                 }
                                 Object retryResult = channel.updateCellReceive(retryCurrent, retryCell, retryIndex, this);
                                 if (retryResult == QueueConstants.SUSPENDED) {
                                    invokeOnCancellation(retryCurrent, retryCell);
                                    break resumed;
                                 }
                                 if (retryResult == QueueConstants.FAILED) {
                                    if (retryIndex < channel.getSendersCount()) {
                                       retryCurrent.cleanPrev();
                                    }
                                    retrySegment = retryCurrent;
                                    continue;
                                 }
                                 if (retryResult == QueueConstants.SUSPEND_NO_WAITER) {
                                    // With a waiter supplied, updateCellReceive is not expected to
                                    // report SUSPEND_NO_WAITER.
                                    throw new IllegalStateException("unexpected");
                                 }
                                 retryCurrent.cleanPrev();
                                 this.state = retryResult;
                                 this.continuation = null;
                                 break;
                              }
                           } else {
                              currentSegment.cleanPrev();
                              this.state = waitResult;
                              this.continuation = null;
                           }
                           // Both element paths end here and resume the caller with true; state
                           // already holds the element for next.
                           cont.resumeImpl(Boolean.TRUE, null);
                        }
                     } catch (Throwable e) {
                        // On any throw the claimed continuation is released before the exception
                        // propagates.
                        cont.releaseClaimed();
                        throw e;
                     }
                  }
                  // The caller gets the continuation's result rather than hasNext.
                  return cont.getResult();
               }
               // An element was received directly: state keeps it and hasNext stays true.
               currentSegment.cleanPrev();
               this.state = result;
               break;
            }
            // Only a SUSPENDED result from the call made without a waiter gets here.
            ErrorLogger.fail("unreachable");
            return null;
         }
      }
      return hasNext;
   }

   @Override
   public final void invokeOnCancellation(SegmentBase segment, int index) {
      TaskQueue continuation = this.continuation;
      // With no stored continuation the call does nothing.
      if (continuation != null) {
         continuation.invokeOnCancellation(segment, index);
      }

   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
