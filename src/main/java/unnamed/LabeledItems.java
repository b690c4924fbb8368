/*
 * Holds a name, label and item list in final fields, replacing a null list with the shared empty
 * list so items is never null.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class LabeledItems {

    public final List items;

    public final CharSequence label;

    public final String name;

    public LabeledItems(String groupName, String groupLabel, List list) {
        this.name = groupName;
        this.label = groupLabel;
        this.items = list != null ? list : Collections.EMPTY_LIST;
    }
}
