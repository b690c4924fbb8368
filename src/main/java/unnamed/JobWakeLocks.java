/*
 * Creates two partial wake locks for a JobIntentService, tagged with the component's class name
 * plus :launch or :run. The held flag, guarded by this object's monitor, tracks whether the run
 * lock still needs releasing.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.PowerManager;

import androidx.core.app.JobIntentService;

public final class JobWakeLocks {
    public final PowerManager.WakeLock launchWakeLock;
    public boolean held = false;
    public final PowerManager.WakeLock runWakeLock;

    public final void releaseRunLock() {
        synchronized (this) {
            // Checking and clearing held under the monitor means repeated calls release the run
            // lock only once until held is set again.
            if (this.held) {
                this.held = false;
                this.runWakeLock.release();
            }
        }
    }

    public JobWakeLocks(JobIntentService context, ComponentName component) {
        context.getApplicationContext();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock launchLock = pm.newWakeLock(1, component.getClassName() + ":launch");
        this.launchWakeLock = launchLock;
        // Without reference counting, one release frees the lock however many times it was
        // acquired.
        launchLock.setReferenceCounted(false);
        PowerManager.WakeLock runLock = pm.newWakeLock(1, component.getClassName() + ":run");
        this.runWakeLock = runLock;
        runLock.setReferenceCounted(false);
    }

    public final void barrier() {
        synchronized (this) {
        }
    }
}
