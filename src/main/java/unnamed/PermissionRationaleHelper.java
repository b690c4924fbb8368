/*
 * Decides whether to show a permission rationale for a given Android API level. On levels below 33
 * it returns false for the notification permission. On level 31 it asks the PackageManager through
 * reflection. Everywhere else it asks the activity.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.InvocationTargetException;

public abstract class PermissionRationaleHelper extends ReceiverCompat {

    public static boolean shouldShowRationale(FragmentActivity fragmentActivity, String str) {
        // Notification permission requests do not apply below API 33, so no rationale is reported
        // for them there.
        if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", str)) {
            return false;
        }
        // Together with the next check, only API level 31 goes on to the reflective call below.
        if (Build.VERSION.SDK_INT >= 32) {
            return fragmentActivity.shouldShowRequestPermissionRationale(str);
        }
        if (Build.VERSION.SDK_INT != 31) {
            return fragmentActivity.shouldShowRequestPermissionRationale(str);
        }
        try {
            // Looks up a public shouldShowRequestPermissionRationale(String) method on
            // PackageManager and invokes it on the application's package manager.
            return ((Boolean) PackageManager.class.getMethod("shouldShowRequestPermissionRationale", String.class).invoke(fragmentActivity.getApplication().getPackageManager(), str)).booleanValue();
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            // If the method is missing, inaccessible or throws, the activity's own rationale check
            // is used instead.
            return fragmentActivity.shouldShowRequestPermissionRationale(str);
        }
    }
}
