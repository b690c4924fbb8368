/*
 * Adapts a TextView to emoji support through an EmojiTextViewDelegate, forwarding each call only
 * when EmojiCompatState.instance is non-null. Without that instance, filters and transformation
 * methods pass through unchanged and all-caps changes are dropped. setEnabled then only records
 * the flag on the delegate, so isEnabled still reports the last value set.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

public final class EmojiTextViewHelper extends NameFormatter {
    public final EmojiTextViewDelegate helper;

    public EmojiTextViewHelper(TextView view) {
        this.helper = new EmojiTextViewDelegate(view);
    }

    @Override
    public final boolean isEnabled() {
        return helper.enabled;
    }

    @Override
    public final void setAllCaps(boolean allCaps) {
        if ((EmojiCompatState.instance != null)) {
            this.helper.setAllCaps(allCaps);
        }
    }

    @Override
    public final void setEnabled(boolean enabled) {
        if ((EmojiCompatState.instance != null)) {
            this.helper.setEnabled(enabled);
        } else {
            this.helper.enabled = enabled;
        }
    }

    @Override
    public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        if ((EmojiCompatState.instance != null)) {
            return this.helper.wrapTransformationMethod(transformationMethod);
        }
        return transformationMethod;
    }

    @Override
    public final InputFilter[] wrapInputFilters(InputFilter[] filters) {
        if ((EmojiCompatState.instance != null)) {
            return this.helper.wrapInputFilters(filters);
        }
        return filters;
    }
}
