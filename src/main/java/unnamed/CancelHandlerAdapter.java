/*
 * Adapts a bound function reference into a one-argument function that passes a Throwable to the
 * bound CompletionNode's handle method.
 */
package unnamed;

public final class CancelHandlerAdapter extends BoundFunctionRef implements UnaryFunction {
   public CancelHandlerAdapter(int arity, Object boundReceiver, Class owner, String name, String signature, int flags) {
      super(arity, boundReceiver, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object value) {
      // The argument must be a Throwable or null; any other type fails this cast.
      Throwable cause = (Throwable) value;
      ((CompletionNode) this.receiver).handle(cause);
      return UnitValue.INSTANCE;
   }
}
