/*
 * Runs one of two suspend lambdas of three arguments, chosen by a byte tag: kind 0 calls finish on
 * a SuspendingCollection fixed at construction, and kind 1 calls TaskHolder.run on the receiver
 * passed to invoke. Each invoke creates a new instance and runs its first step with Unit. The
 * started flag separates that first step from a resumption, so finish or run is called at most
 * once per instance.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Either finishes a [SuspendingCollection] once (when invoked with a collector and an error) or runs a [TaskHolder].
 */
class ErrorHandlerRunner : SuspendLambdaBase, TernaryFunction {
    /**
     * 0: finish the collection
     * 1: run the task holder
     */
    val handlerKind: Byte

    /**
     * Set before the suspending call so that a resumption only rethrows a failure result.
     */
    var started = false
    /**
     * The collection for kind 0; for kind 1 it stays null until invoke stores the receiver.
     */
    var payload: Any? = null

    constructor(handler: SuspendingCollection, completion: ContinuationCallback?) : super(3, completion) {
        this.handlerKind = 0
        payload = handler
    }

    /**
     * Kind 1 takes its arity from the caller; invoke passes 3.
     */
    constructor(arity: Int, completion: ContinuationCallback?) : super(arity, completion) {
        this.handlerKind = 1
    }

    override fun invoke(
        receiver: Any?,
        argument: Any?,
        completion: Any?
    ): Any? {
        return if (handlerKind == HANDLER_FUNCTION) {
            // Kind 0 ignores receiver and argument and reuses this instance's collection with the
            // new completion.
            ErrorHandlerRunner(payload as SuspendingCollection, completion as ContinuationCallback).invokeSuspend(Unit)
        } else {
            val target = receiver as TaskHolder
            val wrapper = ErrorHandlerRunner(3, completion as ContinuationCallback)
            wrapper.payload = target
            wrapper.invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        val suspended = COROUTINE_SUSPENDED
        return when (handlerKind) {
            HANDLER_FUNCTION -> {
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
                    // On suspension the completion later resumes this instance, which then returns
                    // Unit.
                    if (collection.finish(this) === suspended) {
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
                    val target = payload as TaskHolder
                    started = true
                    // The result of run is the lambda's result; if it suspends, the value arrives
                    // on resumption.
                    outcome = TaskHolder.run(target, this)
                    if (outcome === suspended) {
                        outcome = suspended
                    }
                }
                outcome
            }
        }
    }

    companion object {
        private const val HANDLER_FUNCTION: Byte = 0
    }
}
