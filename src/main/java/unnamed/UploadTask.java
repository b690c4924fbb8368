package unnamed;

import androidx.lifecycle.Observer;

/**
 * Observer of a view model's loading state: while it loads, the screen's progress dialog shows the
 * view model's progress message. (The upload critical section of the decompiled transport library
 * that shared this class is not built: that library is not part of this build.)
 */
public final class UploadTask implements Observer<Object> {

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
    public void onChanged(Object o) {
        LoadingViewModel task = (LoadingViewModel) uploader;
        androidx.fragment.app.Fragment jobParameters = (androidx.fragment.app.Fragment) transportContext;
        int i = attemptNumber;
        Boolean onStopReportedNeedReschedule = (Boolean) o;
        // Null or FALSE both take the clear branch; only an explicit TRUE applies a value.
        if (Boolean.TRUE.equals(onStopReportedNeedReschedule)) {
            // An unset message reads as null, so the constructor's attemptNumber is used as the
            // fallback.
            Object lastRequestedJobParameters = task.progressMessageLiveData.getValue();
            Integer lastJobId = (Integer) lastRequestedJobParameters;
            NumberUtil.applyValue(jobParameters, lastJobId != null ? lastJobId : i);
        } else {
            NumberUtil.clearValue(jobParameters);
        }
    }
}
