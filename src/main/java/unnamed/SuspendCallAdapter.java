/*
 * Adapts a call in one of two ways. With kind 0, it returns what the converter reads from the
 * request. With any other kind, it treats the last argument as a coroutine continuation and
 * suspends until the enqueued ApiCall resumes it.
 */
package unnamed;

public final class SuspendCallAdapter extends CallAdapterBase {
    public final ValueConverter call;
    public final byte kind;

    public SuspendCallAdapter(ServiceContext requestFactory, MethodInfo callFactory,
                       ResponseBodyConverter callAdapter, ValueConverter call, byte kind) {
        super(requestFactory, callFactory, callAdapter);
        this.kind = kind;
        this.call = call;
    }

    @Override
    public final Object adapt(ResponseSource request, Object[] args) {
        switch (kind) {
            case 0 -> {
                return call.read(request);
            }
            default -> {
                ApiCall apiCall = (ApiCall) call.read(request);
                // The last argument must be the continuation; an empty array throws
                // ArrayIndexOutOfBoundsException.
                ContinuationCompletion continuation = (ContinuationCompletion) args[args.length - 1];
                try {
                    ResumableContinuation cancellableContinuation = new ResumableContinuation(1, ChartUtil.intercepted(continuation));
                    cancellableContinuation.initCancellability();
                    // Cancelling the continuation runs a handler that is given the ApiCall.
                    cancellableContinuation.invokeOnCancellation(new ResumeOrCancelHandler(apiCall, (byte) 2));
                    apiCall.enqueue(new ResumeCallback(cancellableContinuation, (byte) 2));
                    // Returns the result if the call has already resumed the continuation,
                    // otherwise the suspension marker.
                    return cancellableContinuation.getResult();
                } catch (Exception exception) {
                    // Setup failures are routed through suspendAndThrow with the original
                    // continuation; if it returns, the call is reported as suspended.
                    NumberUtil.suspendAndThrow(exception, continuation);
                }
                return SuspendMarkers.COROUTINE_SUSPENDED;
            }
        }

    }
}
