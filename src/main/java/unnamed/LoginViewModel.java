/*
 * Adds only routing to the inherited request numbering, so a login started while another runs
 * silences the older one's result.
 */
package unnamed;

/**
 * View model of the login screen (LoginFragment), shared with its activity: runs the login in the
 * background under a progress message; the outcome arrives in resultLiveData.
 */
public class LoginViewModel extends LoadingViewModel {

    /** Runs the login (a DialogCallback); its LoginResult goes to resultLiveData. */
    public final void runWithProgress(int progressMessageResId, IoCallable action) {
        execute(progressMessageResId, action, resultLiveData);
    }
}
