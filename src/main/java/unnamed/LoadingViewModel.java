/*
 * Each execute call first takes a new request number under this object's lock and turns loading on
 * from the calling thread. It then runs the work on the background executor, and the result or
 * failure goes to deliver. Deliver takes the same lock and drops any outcome whose number is no
 * longer the newest. Only the latest request can therefore turn loading off or post a result, an
 * error or a message.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * A view model that runs one piece of work at a time off the main thread and tells its screen
 * about it: whether it is loading and with which progress message, the result, an error or a
 * message. Results, errors and messages arrive wrapped in a Resource so they are handled once.
 * Only the newest request may report: a request started later makes the earlier one's outcome
 * stale.
 */
public class LoadingViewModel extends ViewModel {
    public final MutableLiveData<Resource> resultLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public final MutableLiveData<Resource> errorLiveData = new MutableLiveData<>();
    public final MutableLiveData<Resource> messageLiveData = new MutableLiveData<>();
    /** The string resource of the progress message of the running request. */
    public final MutableLiveData<Integer> progressMessageLiveData = new MutableLiveData<>();

    /**
     * Count of started requests; execute and deliver read and change it only while holding this
     * object's lock.
     */
    public int requestId = 0;

    /**
     * Starts work in the background: the loading state turns on with the given progress message,
     * and the outcome goes to target (the result or the message LiveData), an exception to the
     * error LiveData.
     */
    public final void execute(int progressMessageResId, IoCallable work, MutableLiveData<Resource> target) {
        final int request;
        synchronized (this) {
            request = ++requestId;
        }
        // LiveData.setValue must run on the main thread, so execute is meant to be called there;
        // the background part uses postValue instead.
        progressMessageLiveData.setValue(progressMessageResId);
        loadingLiveData.setValue(Boolean.TRUE);
        AppExecutors.BACKGROUND.execute(() -> {
            Object outcome;
            Exception failure = null;
            try {
                outcome = work.execute();
            } catch (Exception e) {
                outcome = null;
                failure = e;
            }
            deliver(request, outcome, failure, target);
        });
    }

    private synchronized void deliver(int request, Object outcome, Exception failure, MutableLiveData<Resource> target) {
        // A stale outcome returns without touching loading, because a newer request is still
        // running. If request 1 finishes after request 2 has started, 1 is dropped and the spinner
        // stays on until 2 reports.
        if (request != requestId) {
            return;
        }
        loadingLiveData.postValue(Boolean.FALSE);
        if (failure != null) {
            errorLiveData.postValue(new Resource(failure));
        } else if (outcome != null) {
            target.postValue(new Resource(outcome));
        }
    }
}
