/*
 * Process-wide tracker of resumed activities that reports its lifecycle through an event registry,
 * returned by getLifecycle(). Only the step from zero to one resumed activity acts: the first such
 * step ever sends ON_RESUME, and later ones cancel the pending delayed-pause task.
 */
package unnamed;

import android.os.Handler;

public final class ActivityLifecycleTracker implements LifecycleProvider {
    public static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();
    public int startCount;
    public int resumeCount;
    public Handler handler;
    public boolean firstResume = true;
    public boolean pendingPause = true;

    public final LifecycleEventRegistry registry = new LifecycleEventRegistry(this);
    public final PageUpdater delayedPause = new PageUpdater(this, (byte) 20);
    public final BaseInsetsController dispatcher = new BaseInsetsController(this, false);

    public final void activityResumed() {
        if (++resumeCount == 1) {
            if (firstResume) {
                registry.handleEvent(LifecycleEventKind.ON_RESUME);
                firstResume = false;
            } else {
                Handler handler = this.handler;
                // Calling getClass() makes a null handler fail with NullPointerException before
                // removeCallbacks is reached.
                handler.getClass();
                handler.removeCallbacks(delayedPause);
            }
        }
    }

    @Override
    public final LifecycleHandle getLifecycle() {
        return registry;
    }
}
