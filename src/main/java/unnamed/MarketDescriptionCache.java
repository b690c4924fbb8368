/*
 * One process-wide static map with raw types, so readers cast whatever they get. An entry lives
 * until something removes it.
 */
package unnamed;

import java.util.HashMap;

/**
 * Market rules handed to the rules dialog (MarketRulesFragment) under a key in its arguments, so
 * the text itself need not travel in the arguments; the dialog removes its entry when it goes.
 */
public final class MarketDescriptionCache {
    public static final HashMap descriptions = new HashMap();

    private MarketDescriptionCache() {
    }
}
