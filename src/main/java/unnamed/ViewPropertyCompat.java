/*
 * Describes one accessibility property of a view and sets it. At or above minApi it calls the
 * platform setter chosen by dataType; below that it stores the value as a view tag under key.
 * Values 1 and 2 are CharSequence properties, and 0 and any other value are Boolean ones. When the
 * tagged value changes, the view gets an accessibility delegate and a change is reported with
 * actionId.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

public final class ViewPropertyCompat {
    public final Class valueClass;
    public final byte dataType;
    public final byte minApi;
    public final int key;
    public final byte actionId;

    /**
     * actionId and minApi are narrowed to bytes, so values outside -128..127 wrap; for example 300
     * becomes 44.
     */
    public ViewPropertyCompat(int key, Class valueClass, int actionId, int minApi, byte dataType) {
        this.dataType = dataType;
        this.key = key;
        this.valueClass = valueClass;
        this.actionId = (byte) actionId;
        this.minApi = (byte) minApi;
    }

    public final void setTagIfChanged(View view, Object value) {
        // At or above minApi the platform setter is called and the method returns at once,
        // skipping the tag, delegate and notification.
        if (Build.VERSION.SDK_INT >= minApi) {
            switch (dataType) {
                case 0:
                    ViewApi28Helper.setScreenReaderFocusable(view, (Boolean) value);
                    break;
                case 1:
                    ViewApi28Helper.setAccessibilityPaneTitle(view, (CharSequence) value);
                    break;
                case 2:
                    ViewApi30Helper.setStateDescription(view, (CharSequence) value);
                    break;
                default:
                    ViewApi28Helper.setAccessibilityHeading(view, (Boolean) value);
                    break;
            }
            return;
        }
        Object oldValue;
        if (Build.VERSION.SDK_INT >= minApi) {
            switch (dataType) {
                case 0:
                    oldValue = ViewApi28Helper.isScreenReaderFocusable(view);
                    break;
                case 1:
                    oldValue = ViewApi28Helper.getAccessibilityPaneTitle(view);
                    break;
                case 2:
                    oldValue = ViewApi30Helper.getStateDescription(view);
                    break;
                default:
                    oldValue = ViewApi28Helper.isAccessibilityHeading(view);
                    break;
            }
        } else {
            // The previous tag counts only if it is an instance of valueClass; anything else
            // compares as null.
            oldValue = view.getTag(key);
            if (!valueClass.isInstance(oldValue)) {
                oldValue = null;
            }
        }
        boolean eq;
        switch (dataType) {
            case 0:
                // Booleans are compared by whether they are true, so null and false count as
                // equal; an old null tag and a new false value leave the view untouched.
                eq = (((Boolean) oldValue) != null) && (((Boolean) oldValue));
                eq = eq == ((((Boolean) value) != null) && (((Boolean) value)));
                break;
            case 1:
                // TextUtils.equals treats two nulls as equal and otherwise compares the text
                // contents.
                eq = TextUtils.equals((CharSequence) oldValue, (CharSequence) value);
                break;
            case 2:
                eq = TextUtils.equals((CharSequence) oldValue, (CharSequence) value);
                break;
            default:
                eq = (((Boolean) oldValue) != null) && (((Boolean) oldValue));
                eq = eq == ((((Boolean) value) != null) && (((Boolean) value)));
                break;
        }
        if (!eq) {
            View.AccessibilityDelegate delegate = ViewAccessibility.getAccessibilityDelegate(view);

            AccessibilityDelegateWrapper compat;
            // An existing DelegateAdapter gives back its wrapper and any other delegate is
            // wrapped; with no delegate, a new empty AccessibilityDelegateWrapper is set.
            if (delegate == null) {
                compat = null;
            } else if (delegate instanceof DelegateAdapter) {
                compat = ((DelegateAdapter) delegate).wrapper;
            } else {
                compat = new AccessibilityDelegateWrapper(delegate);
            }

            ViewAccessibility.setAccessibilityDelegate(view, compat == null ? new AccessibilityDelegateWrapper() : compat);
            // The tag is written only after the delegate is in place, and the change is then
            // reported with actionId.
            view.setTag(key, value);
            ViewAccessibility.notifyStateChanged(actionId, view);
        }
    }
}
