/*
 * Applies a typeface once it has loaded to a TextView held only weakly. On API 28 and above, a
 * weight other than -1 gives a rebuilt typeface with that weight, italic when style has bit value
 * 2. The result is applied only while the holder still marks an async font as pending. It is
 * posted to the view when attached, or applied at once otherwise.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class TypefaceCallback extends FontLoadCallback {
    public final TextViewHolder holder;
    public final WeakReference viewRef;
    public final int style;
    public final int weight;

    public TypefaceCallback(TextViewHolder textViewHolder, int weight, int style, WeakReference weakReference) {
        this.holder = textViewHolder;
        this.weight = weight;
        this.style = style;
        this.viewRef = weakReference;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 28) {
            int i = this.weight;
            // -1 means no weight was requested, so the typeface is kept. For example, style 3
            // gives 3 & 2 = 2, so italic.
            if (i != -1) {
                typeface = CompatWrappers.createTypeface(typeface, i, (this.style & 2) != 0);
            }
        }
        TextViewHolder textViewHolder = this.holder;
        // If the pending flag is cleared, the loaded typeface is discarded and nothing is changed.
        if (textViewHolder.asyncFontPending) {
            textViewHolder.fontTypeface = typeface;
            TextView textView = (TextView) this.viewRef.get();
            // Null means the view has been collected, so there is nothing to update.
            if (textView != null) {
                int textStyle = textViewHolder.textStyle;
                // An attached view is updated through post, on the view's own queue. A detached
                // one is updated directly.
                if (textView.isAttachedToWindow()) {
                    textView.post(new TypefaceRunnable(textView, typeface, textStyle));
                } else {
                    TextViewHolder.applyTypeface(textView, typeface, textStyle);
                }
            }
        }
    }
}
