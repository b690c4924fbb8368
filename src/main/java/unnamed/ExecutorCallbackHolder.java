/*
 * Pairs a callback with the Executor it runs on, plus mutable pending-callback and
 * pending-listener slots.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorCallbackHolder {
  public final BaseInsetsController callback;

  public final Executor executor;

  public BaseInsetsController pendingCallback;

  public ExecutorCallbackHandle pendingListener;

  public ExecutorCallbackHolder(BaseInsetsController callback, Executor executor) {
    // Throws NullPointerException early for a null executor.
    executor.getClass();
    this.callback = callback;
    this.executor = executor;
  }

}
