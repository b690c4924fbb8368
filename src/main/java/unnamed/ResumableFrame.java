/*
 * Frame that always reports itself cancellable and passes each resumed result, after
 * CurveUtil.unwrap, to its ContinuationCallback, either directly or dispatched through
 * NameFormatter.
 */
package unnamed;

public class ResumableFrame extends FrameBase implements CallerFrame {
    public final ContinuationCallback continuation;

    public ResumableFrame(final ContinuationCallback delegate, final ExecutionContext executionContext) {
        super(executionContext, true);
        this.continuation = delegate;
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }

    @Override
    public final CallerFrame getCallerFrame() {
        final ContinuationCallback continuation = this.continuation;
        // The caller chain continues only when the continuation is itself a CallerFrame; otherwise
        // it ends with null.
        return continuation instanceof CallerFrame ? (CallerFrame) continuation : null;
    }

    @Override
    public void resumeDispatched(final Object result) {
        NameFormatter.dispatch(ChartUtil.frameOf(continuation), CurveUtil.unwrap(result));
    }

    @Override
    public void resumeDirect(final Object result) {
        continuation.resumeWith(CurveUtil.unwrap(result));
    }
}
