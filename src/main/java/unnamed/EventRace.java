/*
 * Builds a race node from its menu data, keeping its id, name and type and turning each MARKET
 * child into a MarketItem.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A race of the navigation menu, under a meeting: it holds the race's markets; children of other
 * types are logged and left out.
 */
public class EventRace extends EventTreeNode {

    public EventRace(final EventNodeData data) {
        this.id = data.getId();
        this.name = data.getName();
        this.type = data.getType();
        this.childs = new ArrayList<>();
        for (final EventNodeData child : data.getChildren()) {
            if ("MARKET".equals(child.getType())) {
                // this.id is already set above, so each market gets the race's id; building the
                // markets before that line would pass null.
                this.childs.add(new MarketItem(child, this.id));
            } else {
                // Children of other types are only logged, so the race keeps whatever markets it
                // has.
                Logger.getInstance().println("Unknown child type for the race - " + child.getType());
            }
        }
    }
}
