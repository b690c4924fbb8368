/*
 * Wraps an ApiCall and passes cancel, execute, request and isExecuted straight to the delegate.
 * Only enqueue differs: the callback is first wrapped in a CustomTabsBuilder that also receives
 * this call and the byte 10. clone clones the delegate and keeps the same executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorCall implements ApiCall {
    public final Executor callbackExecutor;
    public final ApiCall delegate;

    public ExecutorCall(Executor callbackExecutor, ApiCall delegate) {
        this.callbackExecutor = callbackExecutor;
        this.delegate = delegate;
    }

    @Override
    public final ApiCall clone() {
        return new ExecutorCall(callbackExecutor, delegate.clone());
    }

    @Override
    public final void cancel() {
        delegate.cancel();
    }

    @Override
    public final void enqueue(ApiCallback callback) {
        CustomTabsBuilder wrapped = new CustomTabsBuilder(this, callback, (byte) 10);
        delegate.enqueue(wrapped);
    }

    @Override
    public final ApiResponse execute() {
        return delegate.execute();
    }

    @Override
    public final ComponentNameHolder request() {
        return delegate.request();
    }

    @Override
    public final boolean isExecuted() {
        return delegate.isExecuted();
    }
}
