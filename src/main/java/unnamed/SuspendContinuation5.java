/*
 * Continuation for a SuspendingTask: on resume it records the result, sets the sign bit of label
 * and calls the owner's execute again with itself.
 */
package unnamed;

public final class SuspendContinuation5 extends BaseContinuation {

   public TaskInput completion;
   public SuspendingTask delegate;
   public final SuspendingTask owner;
   public Object result;
   public boolean started;
   public int label;

   public SuspendContinuation5(SuspendingTask wrapper, BaseContinuation completion) {
      super(completion);
      this.owner = wrapper;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR-ing in the sign bit leaves the lower bits of label unchanged.
      this.label |= Integer.MIN_VALUE;
      return this.owner.execute((TaskInput) null, this);
   }
}
