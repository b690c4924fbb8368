/*
 * Runnable that copies a finished future's value into its owner AtomicHelper.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureCompletion implements Runnable {

    public final AtomicHelper owner;
    public final ListenableFuture future;

    public FutureCompletion(AtomicHelper atomicHelper, ListenableFuture listenableFuture) {
        this.owner = atomicHelper;
        this.future = listenableFuture;
    }

    @Override
    public final void run() {
        AtomicHelper atomicHelper = this.owner;
        // Acts only while the owner still holds this object as its value; the compare-and-set from
        // this to the future's value lets one caller win, and only that caller runs complete.
        if (atomicHelper.value == this) {
            Object futureValue = AtomicHelper.getFutureValue(this.future);
            if (AtomicHelper.ATOMIC_HELPER.casValue(atomicHelper, this, futureValue)) {
                AtomicHelper.complete(atomicHelper);
            }
        }
    }
}
