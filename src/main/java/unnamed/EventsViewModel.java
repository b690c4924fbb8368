/*
 * Routes each job through the base execute with the caller's progress text. load sends the outcome
 * to resultLiveData, where the screen opens lists, and runWithProgress sends it to
 * messageLiveData, where messages are shown.
 */
package unnamed;

/**
 * View model of the start screen (InplayEventsFragment), shared by the activity: loads the event
 * lists behind its buttons and runs the logout.
 */
public class EventsViewModel extends LoadingViewModel {

    /** Loads a list (MarketCatalogueFetcher, CustomizedMarketAction); the screen opens it from resultLiveData. */
    public final void load(int progressMessageResId, IoCallable action) {
        execute(progressMessageResId, action, resultLiveData);
    }

    /** Runs an action whose outcome is a message to show (a string resource or text). */
    public final void runWithProgress(int progressMessageResId, IoCallable action) {
        execute(progressMessageResId, action, messageLiveData);
    }
}
