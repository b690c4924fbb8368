/*
 * Accessibility node provider that delegates to an ExploreHost. Creating a node copies the host's
 * node info for a virtual view id, focus lookup picks the host's accessibility-focused or
 * keyboard-focused id, and actions go straight to the host.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public final class TouchExplorationNodeProvider extends AccessibilityNodeProviderBase {
    public final ExploreHost host;

    public TouchExplorationNodeProvider(ExploreHost host) {
        this.host = host;
    }

    @Override
    public final AccessibilityHost createAccessibilityNodeInfo(int nodeId) {
        ExploreHost host = this.host;
        AccessibilityNodeInfo virtualNode = host.obtainAccessibilityNodeInfo(nodeId).nodeInfo;
        // AccessibilityNodeInfo.obtain makes a copy, so the returned wrapper does not share the
        // host's node instance.
        return new AccessibilityHost(AccessibilityNodeInfo.obtain(virtualNode));
    }

    @Override
    public final AccessibilityHost findFocus(int focusType) {
        ExploreHost host = this.host;
        int focusedId = focusType == AccessibilityNodeInfo.FOCUS_ACCESSIBILITY ? host.mAccessibilityFocusedVirtualViewId :
                host.mKeyboardFocusedVirtualViewId;
        // Integer.MIN_VALUE is treated as no virtual view holding that kind of focus, so null is
        // returned.
        if (focusedId == Integer.MIN_VALUE) {
            return null;
        }
        return createAccessibilityNodeInfo(focusedId);
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return host.performAction(virtualViewId, action, arguments);
    }
}
