/*
 * Adapts a raw call for a suspending method: the call adapter wraps it, the last argument is taken
 * as the continuation, and isSuspend picks awaitNullable when true or await when false. Fatal VM,
 * thread-death and linkage errors are rethrown as they are.
 */
package unnamed;

public final class SuspendAdapter extends ServiceMethod {
    public final CallAdapterBase adapter;
    public final boolean isSuspend;

    public SuspendAdapter(
            RequestSpec retrofit,
            CallFactory callFactory,
            BodyConverter responseConverter,
            CallAdapterBase callAdapter,
            boolean isSuspend
    ) {
        super(retrofit, callFactory, responseConverter);
        this.adapter = callAdapter;
        this.isSuspend = isSuspend;
    }

    @Override
    public final Object adapt(RawCall call, Object[] args) {
        ApiCall apiCall = (ApiCall) adapter.adaptCall(call);
        // Suspending methods carry their continuation as the last argument; an empty args array
        // throws ArrayIndexOutOfBoundsException here.
        ContinuationCallback continuation = (ContinuationCallback) args[args.length - 1];
        try {
            if (isSuspend) {
                return NumberUtil.awaitNullable(apiCall, continuation);
            }
            return NumberUtil.await(apiCall, continuation);
        } catch (VirtualMachineError e) {
            throw e;
        } catch (ThreadDeath e) {
            throw e;
        } catch (LinkageError e) {
            throw e;
        } catch (Throwable t) {
            // Other failures are delivered through the continuation after suspending.
            NumberUtil.suspendAndThrow(t, continuation);
            return CoroutineState.COROUTINE_SUSPENDED;
        }
    }
}
