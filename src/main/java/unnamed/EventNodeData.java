/*
 * Holds one parsed node of the menu response. It has no setters and no constructor, so only the
 * response converter fills the fields, and the tree is walked through getChildren.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * One node of the exchange's navigation menu: id, name, type (GROUP, EVENT_TYPE, EVENT, RACE,
 * MARKET), the country code of an event and the child nodes.
 */
public class EventNodeData {
    private String id;
    private String name;
    private String type;
    private String countryCode;
    private List<EventNodeData> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * A node sent without children gives an empty list.
     */
    public List<EventNodeData> getChildren() {
        // Leaf nodes come without children, so this fallback lets loops such as those in EventRace
        // and EventTypeNode run without a null check.
        return children != null ? children : Collections.emptyList();
    }
}
