/*
 * Lets a view receive ContentInfoCompat payloads: the payload is unwrapped for the platform call,
 * and whatever content the view leaves unhandled is wrapped again.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ContentReceiverCompat{
        public static String[] getReceiveMimeTypes(View view) {
            return view.getReceiveContentMimeTypes();
        }
        public static ContentInfoCompat receiveContent(View view,
                ContentInfoCompat payload) {
            ContentInfo contentInfo = payload.delegate.toContentInfo();
            Objects.requireNonNull(contentInfo);
            ContentInfo result = view.performReceiveContent(contentInfo);
            // Null means the view handled all of it; the same instance back means it handled none,
            // so the caller's own wrapper is returned rather than a new one.
            if (result == null) {
                return null;
            } else if (result == contentInfo) {
                return payload;
            }
            return new ContentInfoCompat(new Compat31Impl(result));
        }
}
