/*
 * invokeSuspend stores the resumed result in obj, ORs Integer.MIN_VALUE into count, then calls the
 * owner's execute with false and this continuation, returning whatever execute returns.
 */
package unnamed;

import java.io.Serializable;

public final class SuspendContinuation7 extends BaseContinuation {
   public int count;
   public final SuspendFunction owner;
   public int counter;
   public Object obj;
   public Object first;
   public Object second;
   public Serializable key;
   public DispatcherHolder stateHolder;
   public boolean flag;

   public SuspendContinuation7(SuspendFunction owner, BaseContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.obj = result;
      this.count |= Integer.MIN_VALUE;
      return this.owner.execute(false, this);
   }
}
