/*
 * Forwards an error or a result to a delegate ChartUtil callback, then shuts down the given
 * ThreadPoolExecutor.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorShutdownCallback extends ChartUtil {

    public final ChartUtil delegate;
    public final ThreadPoolExecutor executor;

    public ExecutorShutdownCallback(ChartUtil delegate, ThreadPoolExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public final void onError(Throwable t) {
        ThreadPoolExecutor executor = this.executor;
        try {
            delegate.onError(t);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public final void onResult(CompletionState result) {
        ThreadPoolExecutor executor = this.executor;
        try {
            delegate.onResult(result);
        } finally {
            executor.shutdown();
        }
    }
}
