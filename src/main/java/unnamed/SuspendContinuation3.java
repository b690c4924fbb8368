/*
 * Continuation that, when resumed, stores the result, sets the top bit of label, and calls
 * function.execute again with a null first argument and itself.
 */
package unnamed;

public final class SuspendContinuation3 extends BaseContinuation{
  public final CustomTabsBuilder function;
  public Object result;
  public int label;
  public CustomTabsBuilder state;
  public Collector scope;
  public ContinuationState job;

  public SuspendContinuation3(CustomTabsBuilder function, BaseContinuation completion) {
    super(completion);
    this.function = function;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    return function.execute(null, this);
  }
}
