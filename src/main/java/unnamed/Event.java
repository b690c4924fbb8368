/*
 * Holds an API event and its market count, readable only through getters.
 */
package unnamed;

public class Event {

    private ApiEvent event;
    private int marketCount;

    public ApiEvent getEvent() {
        return event;
    }

    public int getMarketCount() {
        return marketCount;
    }
}
