/*
 * Copies an id and a name out of a named item, converting the id to a long with Long.valueOf.
 */
package unnamed;

public class EventTypeInfo {
    private long mId;
    private String mName;

    public EventTypeInfo(NamedItem in) {
        mId = Long.valueOf(in.getId());
        mName = in.getName();
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
