/*
 * Static pass-through wrappers for newer Android platform calls: back-gesture dispatchers, typed
 * Bundle lookups, package info with PackageInfoFlags, accessibility node queries and per-app
 * locales. Several methods take a plain Object and cast it to OnBackInvokedDispatcher or
 * LocaleManager, so a caller can hold those values untyped; passing any other type throws
 * ClassCastException at the cast. Back callbacks are always registered at PRIORITY_OVERLAY. The
 * adapter returned by registerBackCallback is the object unregisterBackCallbackAdapter takes to
 * remove it again.
 */
package unnamed;

import android.app.Activity;
import android.app.LocaleManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.Toolbar;

public abstract class ApiCompat {

    public static OnBackInvokedDispatcher getToolbarBackDispatcher(Toolbar toolbar) {
        return toolbar.findOnBackInvokedDispatcher();
    }

    public static OnBackInvokedDispatcher getActivityBackDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    /**
     * Looks up this app's own package, named by the context, with no extra flags; throws
     * NameNotFoundException if the package manager cannot resolve that name.
     */
    public static PackageInfo getPackageInfoCompat(PackageManager packageManager, Context context) throws PackageManager.NameNotFoundException {
        String pkgName = context.getPackageName();
        return packageManager.getPackageInfo(pkgName, PackageManager.PackageInfoFlags.of(0L));
    }

    /**
     * Typed lookup: the value is read only as a Uri, and null comes back when the key has no
     * value.
     */
    public static Object getParcelableUri(Bundle bundle, String key) {
        return bundle.getParcelable(key, Uri.class);
    }

    /**
     * Same typed lookup as getParcelableUri, but for an ActivityResult stored under the key.
     */
    public static Object getParcelableActivityResult(Bundle bundle, String key) {
        return bundle.getParcelable(key, ActivityResult.class);
    }

    public static String getNodeUniqueId(AccessibilityNodeInfo node) {
        return node.getUniqueId();
    }

    public static boolean isChildSelectionEnabled(final ChildSelectableView childSelectableView) {
        return childSelectableView.isSelectedChildViewEnabled();
    }

    public static boolean isTextSelectableNode(final AccessibilityNodeInfo node) {
        return node.isTextSelectable();
    }

    public static LocaleList getAppLocales(final Object localeManager) {
        // The argument has to be a LocaleManager instance; it is typed as Object so callers need
        // not reference that class.
        return ((LocaleManager) localeManager).getApplicationLocales();
    }

    public static void setAppLocales(final Object localeManager, final LocaleList localeList) {
        ((LocaleManager) localeManager).setApplicationLocales(localeList);
    }

    public static BackCallbackAdapter registerBackCallback(final Object dispatcher,
                                                           final BackCallbackTarget target) {
        // Wraps the target in an adapter, so the adapter rather than the target is the callback
        // the dispatcher holds and later removes.
        final BackCallbackAdapter callback = new BackCallbackAdapter(target, (byte) 0);
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_OVERLAY,
                callback);
        return callback;
    }

    public static void setChildSelectionEnabled(ChildSelectableView target, boolean enabled) {
        target.setSelectedChildViewEnabled(enabled);
    }

    /**
     * Unlike registerBackCallback, no adapter is created: the callback object itself has to be an
     * OnBackInvokedCallback.
     */
    public static void registerBackCallbackRaw(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_OVERLAY,
                (OnBackInvokedCallback) callback);
    }

    public static void unregisterBackCallbackRaw(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }

    /**
     * Pass the same adapter that registerBackCallback returned; the dispatcher removes it by that
     * reference.
     */
    public static void unregisterBackCallbackAdapter(Object dispatcher, BackCallbackAdapter adapter) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback(adapter);
    }
}
