/*
 * Abstract base whose subclasses hand out a raw Map from getMap.
 */
package unnamed;

import java.util.Map;

public abstract class MapProvider
{
    public abstract Map getMap();
}
