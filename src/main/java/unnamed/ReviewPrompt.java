/*
 * Creating an instance only stores the flag that the review was requested.
 */
package unnamed;

/**
 * The request for a review of the app. The in-app review dialog belongs to Google Play's review
 * library, which this build does not include; the request is recorded, so it is made only once.
 */
public final class ReviewPrompt {

    public ReviewPrompt() {
        SelveViaSettings.putBooleanPreference("review_requested", true);
    }
}
