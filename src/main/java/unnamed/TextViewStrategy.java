/*
 * TextView helper that copies a view's text direction heuristic onto a StaticLayout builder. It
 * reports horizontal scrolling straight from the view.
 */
package unnamed;

import android.text.StaticLayout;
import android.widget.TextView;

public final class TextViewStrategy extends TextViewHelper2 {
    @Override
    public void applyTextDirection(StaticLayout.Builder builder, TextView textView) {
        builder.setTextDirection(textView.getTextDirectionHeuristic());
    }

    @Override
    public boolean isHorizontallyScrolling(TextView textView) {
        return textView.isHorizontallyScrollable();
    }
}
