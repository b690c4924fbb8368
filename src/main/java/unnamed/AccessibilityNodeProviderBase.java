/*
 * Holds a platform AccessibilityNodeProvider, either chosen by API level or supplied by the
 * caller. The three hooks below return null or false unless a subclass overrides them.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeProvider;

public class AccessibilityNodeProviderBase {

	public final AccessibilityNodeProvider provider;

	public AccessibilityNodeProviderBase() {
		// On API 26 and above the provider is NodeProviderApi26, and on older releases it is the
		// legacy provider; each one is handed this object.
		if (Build.VERSION.SDK_INT >= 26) {
			this.provider = new NodeProviderApi26(this);
		} else {
			this.provider = new NodeProviderLegacy(this);
		}
	}

	public AccessibilityNodeProviderBase(AccessibilityNodeProvider provider) {
		this.provider = provider;
	}

	public AccessibilityNodeInfoCompat createNodeInfo(int virtualViewId) {
		return null;
	}

	public boolean performAction(int virtualViewId, int action, Bundle arguments) {
		return false;
	}

	public AccessibilityNodeInfoCompat findFocus(int focus) {
		return null;
	}

}
