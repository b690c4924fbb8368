/*
 * A two-argument lambda whose invoke builds a fresh instance through create and runs its
 * invokeSuspend body at once with the unit value.
 */
package unnamed;

public final class ContinuationLambda extends SuspendLambda implements Function2 {
   public ContinuationLambda(int arity, ContinuationCompletion completion) {
      super(arity, completion);
   }

   /**
    * The value argument is ignored, and each call returns a new instance with arity 2 bound to the
    * given completion.
    */
   public final ContinuationCompletion create(Object value, ContinuationCompletion completion) {
      return new ContinuationLambda(2, completion);
   }

   /**
    * Scope must be a CallFrame, or the cast throws ClassCastException; the unit value is returned
    * whatever invokeSuspend returns.
    */
   public final Object invoke(Object scope, Object completion) {
      ContinuationImpl continuation = (ContinuationLambda)this.create((CallFrame)scope, (ContinuationCompletion)completion);
      UnitResult unit = UnitResult.INSTANCE;
      continuation.invokeSuspend(unit);
      return unit;
   }
}
