package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Serves two callbacks: the upload critical section and a value observer.
 * The two object fields hold different types depending on which callback is used.
 */
public final class UploadTask implements ChangeObserver, SynchronizationGuard.CriticalSection {

    public final Object uploader;
    public final Object transportContext;
    public final int attemptNumber;

    public UploadTask(
            int attemptNumber, Object uploader, Object transportContext) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.attemptNumber = attemptNumber;
    }

    @Override
    public Object execute() {
        // Casts assume this instance was built with an Uploader and a TransportContext; any other
        // pairing throws ClassCastException here.
        return Uploader.f((Uploader) uploader, (TransportContext) transportContext, attemptNumber);
    }

    @Override
    public void onChanged(Object o) {
        SettingsViewModel task = (SettingsViewModel) uploader;
        androidx.fragment.app.Fragment jobParameters = (androidx.fragment.app.Fragment) transportContext;
        int i = attemptNumber;
        Boolean onStopReportedNeedReschedule = (Boolean) o;
        // Null or FALSE both take the clear branch; only an explicit TRUE applies a value.
        if (Boolean.TRUE.equals(onStopReportedNeedReschedule)) {
            Object lastRequestedJobParameters = task.valueData.data;
            // The NOT_SET sentinel is treated like null so the constructor's attemptNumber is used
            // as the fallback.
            if (lastRequestedJobParameters == ObservableData.NOT_SET) {
                lastRequestedJobParameters = null;
            }
            Integer lastJobId = (Integer) lastRequestedJobParameters;
            NumberUtil.applyValue(jobParameters, lastJobId != null ? lastJobId : i);
        } else {
            NumberUtil.clearValue(jobParameters);
        }
    }
}
