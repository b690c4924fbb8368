/*
 * A plain holder filled by deserialization; it has getters only, so values never change after
 * parsing.
 */
package unnamed;

/**
 * A competition as the exchange sends it; the id string is read as a number.
 */
public class Competition {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
