package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;

/**
 * taskId picks which static call runs; any value above 1 dismisses the inline snackbar.
 */
public final class DismissInlineRunnable implements Runnable {
    public final byte taskId;

    public DismissInlineRunnable(byte taskId) { this.taskId = taskId; }

    @Override
    public final void run() {
        switch(taskId) {
            case 0:
                AlarmManagerSchedulerBroadcastReceiver.a();
                break;
            case 1:
                CrashlyticsWorker.c();
                break;
            default:
                SnackbarHelper.dismissInline();
                break;
        }
    }
}
