/*
 * Reads two TextView settings by method name through TextViewReflection, with defaults of false
 * for horizontal scrolling and FIRSTSTRONG_LTR for the text direction heuristic; the heuristic is
 * then set on a StaticLayout.Builder.
 */
package unnamed;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextViewHelper2 {
    public boolean isHorizontallyScrolling(TextView textView) { return (Boolean) TextViewReflection.invokeOrDefault(textView, "getHorizontallyScrolling", Boolean.FALSE); }
    public void applyTextDirection(StaticLayout.Builder builder, TextView textView) { builder.setTextDirection((TextDirectionHeuristic) TextViewReflection.invokeOrDefault(textView, "getTextDirectionHeuristic", TextDirectionHeuristics.FIRSTSTRONG_LTR)); }
}
