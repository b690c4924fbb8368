/*
 * Acts as a sequence-builder step for a view. Step 0 hands the view to the YieldingIterator as its
 * next value (state 3) and suspends. Step 1 runs only for a ViewGroup: it passes a
 * ViewTreeIterator over the group's children as the iterator's next source (state 2), which yields
 * those views before resuming this step. A plain view is therefore yielded alone.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Suspending builder that yields the view itself and then, for a [ViewGroup], every view of its [ViewTreeIterator].
 */
class ViewTreeVisitor(
    val view: View,
    completion: ContinuationCallback?,
) : RestrictedSuspendLambdaBase(2, completion), BinaryFunction {
    /**
     * 0 before yielding the view, 1 after it, and 2 after the descendants.
     */
    var label: Byte = 0
    /**
     * The YieldScope given to create, kept across the first suspension and cleared once the
     * descendants are handed over.
     */
    var receiver: Any? = null

    override fun create(value: Any?, completion: ContinuationCallback): ContinuationCallback {
        return ViewTreeVisitor(view, completion).also { it.receiver = value }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as YieldScope, p2 as ContinuationCallback) as ViewTreeVisitor).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val state = label
        val view = this.view
        val suspended = COROUTINE_SUSPENDED
        if (state.toInt() != 0) {
            val done = Unit
            if (state.toInt() != 1) {
                if (state.toInt() == 2) {
                    ResultUtils.throwOnFailure(result)
                    return done
                }
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            val scope = receiver as YieldScope
            ResultUtils.throwOnFailure(result)
            if (view is ViewGroup) {
                receiver = null
                label = 2
                val descendants = ViewTreeIterator(ChildSource(view, 6))
                val iterator = scope as YieldingIterator
                val yielded: Any
                // An empty iterator yields nothing, so the step returns Unit without suspending.
                if (!descendants.current.hasNext()) {
                    yielded = done
                } else {
                    iterator.nextIterator = descendants
                    iterator.state = 2
                    iterator.nextStep = this
                    yielded = suspended
                }
                // Suspends only when the descendants were handed over; otherwise the lambda
                // finishes here.
                if ((if (yielded !== suspended) done else yielded) === suspended) {
                    return suspended
                }
            }
            return done
        }
        ResultUtils.throwOnFailure(result)
        val scope = receiver as YieldScope
        receiver = scope
        label = 1
        val iterator = scope as YieldingIterator
        // The iterator returns this value to its caller and later resumes this step at label 1.
        iterator.nextValue = view
        iterator.state = 3
        iterator.nextStep = this
        return suspended
    }
}
