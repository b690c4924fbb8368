/*
 * Wraps another response body so that reads go through a buffered source layered over a
 * ForwardingBodySource, which receives both this wrapper and the delegate's source. Length, media
 * type and closing pass straight to the delegate.
 */
package unnamed;

import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;

public final class BufferedResponseBody extends ResponseBody2 {
   public IOException thrownException;
   public final ResponseBody2 delegate;
   public final BufferedSource source;

   public BufferedResponseBody(ResponseBody2 delegate) {
      this.delegate = delegate;
      this.source = Okio.buffer(new ForwardingBodySource(this, delegate.getSource()));
   }

   @Override
   public final BufferedSource getSource() {
      return this.source;
   }

   @Override
   public final long getContentLength() {
      return this.delegate.getContentLength();
   }

   @Override
   public final ContentMediaType getContentType() {
      return this.delegate.getContentType();
   }

   @Override
   public final void close() {
      this.delegate.close();
   }
}
