/*
 * Runs one of two suspend lambdas, chosen by a byte tag: kind 0 starts a SuspendingCollection and
 * ends with Unit, and any other kind awaits the value held by a Holder and returns that value.
 * invoke builds a fresh instance through create and runs its first step with Unit. After a
 * suspension, invokeSuspend is called again on that same instance. The started flag then makes it
 * only check the resumed result, so the work is not started a second time.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Either starts a [SuspendingCollection] or awaits the value of a [Holder], depending on [dispatchKind].
 */
class DispatchRunner : SuspendLambdaBase, BinaryFunction {
    /**
     * Set just before the suspending call, so a resumed invokeSuspend takes the branch that only
     * checks the result.
     */
    var started = false

    /**
     * 0: start the collection
     * 1: await the holder's value
     */
    val dispatchKind: Byte

    /**
     * A SuspendingCollection for kind 0, otherwise a Holder; the casts follow the kind.
     */
    val payload: Any

    /**
     * Arity 2 matches the two-argument invoke.
     */
    constructor(payload: Any, completion: ContinuationCallback?, dispatchKind: Byte) : super(2, completion) {
        this.dispatchKind = dispatchKind
        this.payload = payload
    }

    /**
     * The receiver is not kept; each new instance copies payload and kind and gets its own started
     * flag.
     */
    override fun create(receiver: Any?, completion: ContinuationCallback): ContinuationCallback {
        return when (dispatchKind) {
            DISPATCH_SUSPEND -> DispatchRunner(payload as SuspendingCollection, completion, 0)
            else -> DispatchRunner(payload as Holder, completion, 1)
        }
    }

    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        return when (dispatchKind) {
            DISPATCH_SUSPEND ->
                (create(p1 as EmissionCollector, p2 as ContinuationCallback) as DispatchRunner).invokeSuspend(Unit)
            else ->
                (create(p1 as LaunchScope, p2 as ContinuationCallback) as DispatchRunner).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        val suspended = COROUTINE_SUSPENDED
        return when (dispatchKind) {
            DISPATCH_SUSPEND -> {
                val resumed = started
                if (resumed) {
                    if (!resumed) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(outcome)
                } else {
                    ResultUtils.throwOnFailure(outcome)
                    val collection = payload as SuspendingCollection
                    started = true
                    // A suspended start returns COROUTINE_SUSPENDED up the chain, and the resumed
                    // call ends with Unit.
                    if (collection.start(this) === suspended) {
                        return suspended
                    }
                }
                Unit
            }
            else -> {
                val resumed = started
                if (resumed) {
                    if (resumed) {
                        ResultUtils.throwOnFailure(outcome)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultUtils.throwOnFailure(outcome)
                    val value = (payload as Holder).value
                    started = true
                    // If await suspends, the awaited value comes back later as the result argument
                    // and is returned after the failure check.
                    outcome = value.await(this)
                    if (outcome === suspended) {
                        outcome = suspended
                    }
                }
                outcome
            }
        }
    }

    companion object {
        private const val DISPATCH_SUSPEND: Byte = 0
    }
}
