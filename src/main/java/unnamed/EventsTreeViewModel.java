/*
 * Hands each load to the base execute with the LoadingEvents progress text, and with
 * resultLiveData as the place its outcome goes.
 */
package unnamed;

import com.selvevia.R;

/**
 * The view model of one level of the events tree: loads the next level (a FetchParams of the
 * level) in the background; the outcome, a ResultWrapper, goes to the level's observer.
 */
public class EventsTreeViewModel extends LoadingViewModel {

    public final void submit(IoCallable load) {
        execute(R.string.LoadingEvents, load, resultLiveData);
    }
}
