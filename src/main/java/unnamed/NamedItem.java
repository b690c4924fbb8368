/*
 * A plain read-only holder of an id string and a name string, with one getter for each.
 */
package unnamed;

/**
 * An id and name pair as the exchange sends it (event type, competition, event of a market).
 */
public class NamedItem {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
