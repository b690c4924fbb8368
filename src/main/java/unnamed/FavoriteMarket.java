/*
 * Holds one favourite market and converts it to and from a single string. The string has six
 * fields joined by ",," in this order: market id, market type, market name, event name, event id,
 * price.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

public final class FavoriteMarket {

    public long marketId;
    public int marketType;
    public String marketName;
    public String eventName;
    public long eventId;
    public double price;

    /**
     * Starts from defaults and overwrites fields in order, so a failure keeps the fields already
     * read and defaults for the rest. For example "7,,1,,Win" sets id 7, type 1 and name "Win",
     * then index 3 is out of bounds, which is logged, and the event name stays "Unknown event". A
     * null or empty string returns all defaults.
     */
    public static FavoriteMarket fromString(String str) {
        FavoriteMarket favourite = new FavoriteMarket();
        favourite.marketId = 0L;
        favourite.marketType = 0;
        favourite.marketName = "Unknown market";
        favourite.eventName = "Unknown event";
        favourite.eventId = 0L;
        favourite.price = 0.0d;
        if (!TextUtils.isEmpty(str)) {
            String[] splitActive = str.split(",,");
            try {
                favourite.marketId = Long.parseLong(splitActive[0]);
                favourite.marketType = Integer.parseInt(splitActive[1]);
                favourite.marketName = splitActive[2];
                favourite.eventName = splitActive[3];
                favourite.eventId = Long.parseLong(splitActive[4]);
                favourite.price = Double.parseDouble(splitActive[5]);
            } catch (NumberFormatException nfe) {
                Log.e("n10", "Exception when parsing favorite market '" + str + "'", nfe);
            } catch (ArrayIndexOutOfBoundsException aob) {
                Log.e("n10", "ArrayIndexOutOfBoundsException when parsing favorite market '" + str + "'", aob);
            }
        }
        return favourite;
    }

    @Override
    public final String toString() {
        // For fromString to read the fields back in the same order, the market and event names
        // must not themselves contain ",,".
        return marketId + ",," + marketType + ",," + marketName + ",," + eventName +
                ",," + eventId + ",," + price;
    }
}
