/*
 * A Runnable that carries a target object and a boolean. When run, it picks one static call by
 * type: 0 and 1 call two different FirebaseInstallations methods, and any other value calls
 * ViewUtils.a with the target as a View.
 */
package unnamed;

import android.view.View;

import com.google.android.material.internal.ViewUtils;
import com.google.firebase.installations.FirebaseInstallations;

public final class DispatchRunnable implements Runnable {
    public final byte type;
    public final Object target;
    public final boolean flag;

    public DispatchRunnable(Object target, boolean flag, byte type) {
        this.type = type;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        byte type = this.type;
        boolean flag = this.flag;
        Object target = this.target;
        // The target is cast only here, so a target of the wrong class for its type throws
        // ClassCastException when run, not when constructed.
        switch (type) {
            case 0:
                FirebaseInstallations.c((FirebaseInstallations) target, flag);
                break;
            case 1:
                FirebaseInstallations.b((FirebaseInstallations) target, flag);
                break;
            default:
                ViewUtils.a((View) target, flag);
                break;
        }
    }
}
