/*
 * Wraps a ClipContentInfo and passes toString straight to it, so printing the wrapper prints the
 * wrapped value.
 */
package unnamed;

public final class ContentInfoCompat {
   public final ClipContentInfo delegate;

   public ContentInfoCompat(ClipContentInfo delegate) {
      this.delegate = delegate;
   }

   public final String toString() {
      return this.delegate.toString();
   }
}
