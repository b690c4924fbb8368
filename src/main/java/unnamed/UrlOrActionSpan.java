/*
 * A clickable text span with two behaviours chosen by kind. Kind 0 forwards clicks to an
 * OptionClickListener payload and keeps the text's own paint. Any other kind treats the payload as
 * a URL string, opens it with an ACTION_VIEW intent, and is drawn in ClickableSpan's default link
 * style.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class UrlOrActionSpan extends ClickableSpan {
   public final byte kind;
   public final Object payload;

   public UrlOrActionSpan(Object payload, byte kind) {
      this.kind = kind;
      this.payload = payload;
   }

   private final void clearPaint(TextPaint textPaint) {
   }

   @Override
   public final void onClick(View view) {
      byte kind = this.kind;
      Object payload = this.payload;
      switch (kind) {
         case 0:
            ((OptionClickListener)payload).onClick(view);
            return;
         default:
            Context context = view.getContext();
            String url = (String)payload;
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
      }
   }

   @Override
   public void updateDrawState(TextPaint ds) {
      // Skipping super for kind 0 leaves out the link color and underline that ClickableSpan
      // applies.
      switch (kind) {
         case 0:
            break;
         default:
            super.updateDrawState(ds);
      }
   }
}
