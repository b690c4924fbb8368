/*
 * Holds an event's fields exactly as they arrive, all as strings, the open date included. The
 * class has only getters and no setters or constructor arguments, so its fields are filled from
 * outside this class.
 */
package unnamed;

/**
 * An event as the exchange sends it; EventDetails turns it into the app's form.
 */
public class ApiEvent {
    private String id;
    private String name;
    private String countryCode;
    private String timezone;
    private String venue;
    private String openDate;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getTimeZone() {
        return timezone;
    }

    public String getVenue() {
        return venue;
    }

    public String getOpenDate() {
        return openDate;
    }
}
