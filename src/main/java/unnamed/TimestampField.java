/*
 * Base property accessor for Timestamp-typed values, built with no receiver and the given name and
 * signature.
 */
package unnamed;

import com.google.firebase.Timestamp;

public abstract class TimestampField extends ReflectedPropertyAccessor {
   public TimestampField(String name, String signature) {
      super(CallableReceiver.NO_RECEIVER, Timestamp.class, name, signature, 0);
   }
}
