/*
 * Implements a suspend state machine whose label goes from 0 to 4. Step 0 creates a lock, a flag
 * and a value ref, then loads the collection. Next it stores the loaded content in the ref, wraps
 * these in an ActionScope and invokes each queued action with it. It then clears the queue, takes
 * the lock to set the flag, reads the content back from the ref, and finally awaits the
 * collection's size. The spill fields carry locals across each suspension, and the nested labeled
 * runs let a resumed call jump straight to the code after its suspension point.
 */
package unnamed

import java.io.Serializable

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Suspend lambda that loads the current content of [source] under a lock, runs the actions queued in
 * [actionQueue] once and returns a [ContentSnapshot] with the content's hash, the reported size and the content.
 */
class SuspendingListCollector(
    val source: SuspendingCollection,
    val actionQueue: ActionQueue,
    completion: ContinuationCallback?,
) : SuspendLambdaBase(1, completion), UnaryFunction {
    // Values kept across suspension points; what each slot holds depends on [label].
    var firstSpill: Any? = null
    var secondSpill: Serializable? = null
    var thirdSpill: Any? = null
    var fourthSpill: Any? = null
    /**
     * Kept so that a resumption at label 2 continues with the next action instead of rerunning
     * earlier ones.
     */
    var pendingActions: Iterator<*>? = null
    /**
     * Kept across the size suspension so that label 4 can still build the snapshot.
     */
    var contentHash: Int = 0
    /**
     * 0 means not started, 1 waiting for load, 2 inside an action, 3 waiting for the lock and 4
     * waiting for the size; any other value throws.
     */
    var label: Byte = 0

    override fun create(completion: ContinuationCallback): ContinuationCallback {
        return SuspendingListCollector(source, actionQueue, completion)
    }

    override fun invoke(p1: Any?): Any? {
        return (create(p1 as ContinuationCallback) as SuspendingListCollector).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        val state = label
        val queue = actionQueue
        val collection = source
        val suspended = COROUTINE_SUSPENDED
        var hash = 0
        var content: Any? = null
        run measured@{
            lateinit var lock: SuspendLock
            lateinit var contentRef: ValueRef
            lateinit var flag: FlagRef
            run locked@{
                lateinit var heldLock: SuspendLock
                run actionsDone@{
                    lateinit var iterator: Iterator<*>
                    lateinit var scope: ActionScope
                    run actionsStarted@{
                        val snapshotRef: ValueRef
                        if (state.toInt() != 0) {
                            if (state.toInt() != 1) {
                                if (state.toInt() != 2) {
                                    if (state.toInt() != 3) {
                                        // Label 4 needs only the hash and content; the resumed
                                        // outcome is the size.
                                        if (state.toInt() == 4) {
                                            hash = contentHash
                                            content = firstSpill
                                            ResultUtils.throwOnFailure(outcome)
                                            return@measured
                                        }
                                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                                    }
                                    // Label 3: the lock is now held, so execution continues at
                                    // setting the flag.
                                    lock = thirdSpill as SuspendLock
                                    contentRef = secondSpill as ValueRef
                                    flag = firstSpill as FlagRef
                                    ResultUtils.throwOnFailure(outcome)
                                    return@locked
                                }
                                // Label 2: one action has finished, and the loop goes on with the
                                // remaining ones.
                                iterator = pendingActions as Iterator<*>
                                scope = fourthSpill as ActionScope
                                contentRef = thirdSpill as ValueRef
                                flag = secondSpill as FlagRef
                                heldLock = firstSpill as SuspendLock
                                ResultUtils.throwOnFailure(outcome)
                                return@actionsStarted
                            }
                            // Label 1: the load finished, and outcome is its ContentSnapshot.
                            snapshotRef = fourthSpill as ValueRef
                            contentRef = thirdSpill as ValueRef
                            flag = secondSpill as FlagRef
                            heldLock = firstSpill as SuspendLock
                            ResultUtils.throwOnFailure(outcome)
                        } else {
                            ResultUtils.throwOnFailure(outcome)
                            heldLock = SuspendLockImpl()
                            flag = FlagRef()
                            snapshotRef = ValueRef()
                            firstSpill = heldLock
                            secondSpill = flag
                            thirdSpill = snapshotRef
                            // The same ref goes in two slots, because a label 1 resumption
                            // restores it both as snapshotRef and as contentRef.
                            fourthSpill = snapshotRef
                            label = 1
                            outcome = collection.load(true, this)
                            if (outcome === suspended) {
                                return suspended
                            }
                            contentRef = snapshotRef
                        }
                        // The content is later read back from this ref, after the actions, so the
                        // result reflects whatever the ref holds at that point.
                        snapshotRef.value = (outcome as ContentSnapshot).content
                        scope = ActionScope(heldLock, flag, contentRef, collection)
                        // A null action list skips the loop but still reaches the clearing and
                        // locking steps.
                        val registered = queue.actions as List<*>? ?: return@actionsDone
                        iterator = registered.iterator()
                    }
                    while (iterator.hasNext()) {
                        val action = iterator.next() as BinaryFunction
                        // Spilled before every call, since any action may suspend.
                        firstSpill = heldLock
                        secondSpill = flag
                        thirdSpill = contentRef
                        fourthSpill = scope
                        pendingActions = iterator
                        label = 2
                        if (action.invoke(scope, this) === suspended) {
                            return suspended
                        }
                    }
                }
                // A later run on the same queue finds null and runs no actions unless the list is
                // set again.
                queue.actions = null
                firstSpill = flag
                secondSpill = contentRef
                thirdSpill = heldLock
                fourthSpill = null
                pendingActions = null
                label = 3
                val lockImpl = heldLock as SuspendLockImpl
                lock = lockImpl
                // If the lock suspends, the resumption enters at label 3 with the spills stored
                // just above.
                if (lockImpl.lock(this) === suspended) {
                    return suspended
                }
            }
            try {
                flag.value = true
            } finally {
                (lock as SuspendLockImpl).unlock(null)
            }
            content = contentRef.value
            // Null content gives hash 0.
            hash = content?.hashCode() ?: 0
            val sizeProvider = collection.sizeProvider()
            firstSpill = content
            secondSpill = null
            thirdSpill = null
            contentHash = hash
            label = 4
            val size = sizeProvider.size(this)
            if (size === suspended) {
                return suspended
            }
            outcome = size
        }
        // The size must be a Number; toInt narrows wider values.
        val intValue = (outcome as Number).toInt()
        return ContentSnapshot(hash, intValue, content)
    }
}
