/*
 * An unchecked exception with one fixed message; its only constructor takes no arguments, so
 * callers cannot add detail.
 */
package unnamed;

/**
 * Thrown when a message lacks required fields but it can't tell which ones.
 */
public final class UninitializedMessageException extends RuntimeException
{

   public UninitializedMessageException() {
      super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
   }

}
