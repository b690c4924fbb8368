/*
 * Fetches the events hierarchy through a Retrofit client built by NetworkService. It falls back to
 * English when the requested locale is not in the supported list, then returns the response body
 * or throws.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class EventsHierarchyService extends NetworkService {

    private final List<String> supportedLocales = Arrays.asList("en", "es", "it", "de", "sv", "pt", "ru", "da");

    public EventsHierarchyService() {
        super("GetBetfairEventsHierarchyService");
    }

    private boolean isLocaleSupported(String locale) {
        return supportedLocales.contains(locale);
    }

    public EventNodeData getEventsHierarchy(String appKey, String sessionToken, String locale, String endpoint, long timeout, boolean debugLoggingEnabled, boolean builtInErrorHandlingEnabled) {
        EventsHierarchyApi service = getRetrofit(endpoint, timeout, debugLoggingEnabled, builtInErrorHandlingEnabled).create(EventsHierarchyApi.class);
        // Matching is exact and case-sensitive, so "EN", "en-GB" or a null locale also becomes
        // "en".
        if (!isLocaleSupported(locale)) {
            locale = "en";
        }
        return getResponseBodyOrThrowException(service.getEventsHierarchy(appKey, sessionToken, locale));
    }
}
