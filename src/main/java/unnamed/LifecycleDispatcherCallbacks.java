/*
 * Activity lifecycle callbacks that feed a shared ActivityLifecycleTracker, which counts started
 * and resumed activities to derive process-wide events. Before each activity is created,
 * per-activity callbacks are registered for post-start and post-resume. When the resume count
 * falls to zero, a delayed pause is posted after 700 ms. When the last started activity stops
 * after a first resume, ON_STOP is emitted and pendingPause is set. The next first start clears
 * pendingPause by emitting ON_START.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

public final class LifecycleDispatcherCallbacks extends LifecycleCallbacksAdapter {

        final ActivityLifecycleTracker tracker;

        public LifecycleDispatcherCallbacks(ActivityLifecycleTracker tracker) {
            this.tracker = tracker;
        }

        @Override
        public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
            // getClass() acts only as a null check on the activity.
            activity.getClass();
            ReceiverCompat.registerCallbacks(activity, new LifecycleCallbacksAdapter() {
                @Override
                public void onActivityPostResumed(Activity activity) {
                    activity.getClass();
                    tracker.activityResumed();
                }

                @Override
                public void onActivityPostStarted(Activity activity) {
                    activity.getClass();
                    // The count is incremented before the comparison. For example, a stop takes
                    // startCount from 1 to 0 and sets pendingPause, and the next start takes it
                    // from 0 to 1 and emits ON_START exactly once.
                    if (++tracker.startCount == 1 && tracker.pendingPause) {
                        tracker.registry.handleEvent(LifecycleEvent.ON_START);
                        tracker.pendingPause = false;
                    }
                }

            });
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activity.getClass();
            // Below API 29 the report fragment must already be attached under this tag; if it is
            // not, the field assignment throws NullPointerException.
            if (Build.VERSION.SDK_INT < 29) {
                Fragment fragment = activity.getFragmentManager()
                        .findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
                ((LifecycleReportFragment) fragment).processListener = tracker.dispatcher;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            activity.getClass();
            // The decrement happens before the comparison, so only the pause of the last resumed
            // activity schedules delayedPause.
            if (--tracker.resumeCount == 0) {
                Handler handler = tracker.handler;
                handler.getClass();
                handler.postDelayed(tracker.delayedPause, 700L);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activity.getClass();
            // ON_STOP requires both that no activity remains started and that firstResume is set.
            if (--tracker.startCount == 0 && tracker.firstResume) {
                tracker.registry.handleEvent(LifecycleEvent.ON_STOP);
                tracker.pendingPause = true;
            }
        }

    }
