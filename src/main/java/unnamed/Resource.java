/*
 * Wraps one value so that only its first reader gets it.
 */
package unnamed;

/**
 * One value handed from a view model to its screen that is to be acted on once: a loaded result, an
 * error or a message. Observers take it with getContentIfNotHandled, so a screen that comes back
 * (a recreated view observing the same LiveData again) does not act on it a second time.
 */
public final class Resource {
    public final Object content;
    public boolean hasBeenHandled = false;

    public Resource(Object content) {
        this.content = content;
    }

    /** The content the first time it is asked for; null afterwards. */
    public final synchronized Object getContentIfNotHandled() {
        // The method is synchronized, so of two threads asking at once only one sees false here
        // and gets the content.
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }
}
