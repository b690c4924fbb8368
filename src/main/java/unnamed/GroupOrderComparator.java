/*
 * Sorts map entries, EventItems, Bets or lists of EventItems in descending order, using a key
 * chosen by a kind code fixed in the constructor. Every branch compares second against first, so
 * larger values and later dates come first. Several codes share a branch, and any unlisted code
 * falls through to the requested-price comparison. Callers must pass objects of the type that the
 * kind's branch expects, or the casts throw ClassCastException.
 */
package unnamed;

import java.time.LocalDate;
import java.time.chrono.ChronoLocalDate;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class GroupOrderComparator implements Comparator {
    public final byte kind;

    public GroupOrderComparator(byte kind) { this.kind = kind; }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 0:
            case 7:
            case 24:
                // Map entries are ranked by their LocalDate keys, newest first.
                return ((LocalDate) ((Map.Entry) second).getKey())
                        .compareTo((ChronoLocalDate) ((Map.Entry) first).getKey());
            case 1:
            case 8:
            case 25:
                // Long.compare avoids the overflow that subtracting two bet ids could cause.
                return Long.compare(
                        ((EventItem) second).getBetId(),
                        ((EventItem) first).getBetId());
            case 2:
            case 9:
            case 26:
                // If second's date is null, compareTo throws NullPointerException.
                return ((EventItem) second).getPlacedDate()
                        .compareTo(((EventItem) first).getPlacedDate());
            case 3:
            case 10:
            case 27:
                return ((EventItem) second).getSettledDate()
                        .compareTo(((EventItem) first).getSettledDate());
            case 4:
            case 11:
                // Double.compare also orders NaN and -0.0, so the sort stays consistent. For
                // example, first=2.5 and second=10.0 give a positive result, which puts 10.0
                // ahead.
                return Double.compare(
                        ((EventItem) second).getSizeCancelled(),
                        ((EventItem) first).getSizeCancelled());
            case 18:
                // Lists are ranked by their first EventItem only. An empty list throws
                // IndexOutOfBoundsException.
                return ((EventItem) ((List) second).get(0)).getSettledDate()
                        .compareTo(((EventItem) ((List) first).get(0)).getSettledDate());
            case 5:
            case 6:
            // Because default shares this branch, an unknown kind ranks EventItems by requested
            // price rather than failing.
            default:
                return Double.compare(
                        ((EventItem) second).getPriceRequested(),
                        ((EventItem) first).getPriceRequested());
            // Kinds 12 to 16 and 20 to 23 expect Bet objects rather than EventItems.
            case 12:
            case 20:
                return Long.compare(
                        ((Bet) second).getBetId(),
                        ((Bet) first).getBetId());
            case 13:
            case 21:
                return ((Bet) second).getPlacedDate()
                        .compareTo(((Bet) first).getPlacedDate());
            case 14:
                return ((Bet) second).getMatchedDate()
                        .compareTo(((Bet) first).getMatchedDate());
            case 15:
                return Double.compare(
                        ((Bet) second).getSizeMatched(),
                        ((Bet) first).getSizeMatched());
            case 16:
                return Double.compare(
                        ((Bet) second).getAveragePriceMatched(),
                        ((Bet) first).getAveragePriceMatched());
            // Like case 18, this uses only each list's first element, so an empty list throws
            // IndexOutOfBoundsException.
            case 17:
                return Long.compare(
                        ((EventItem) ((List) second).get(0)).getBetId(),
                        ((EventItem) ((List) first).get(0)).getBetId());
            case 19:
                // Lists are ranked by the summed settled sizes of all their items, and the sums
                // are recomputed on every comparison.
                return Double.compare(
                        SettledBetsAdapter.sumSettledSizes((List) second),
                        SettledBetsAdapter.sumSettledSizes((List) first));
            case 28:
                return Double.compare(
                        ((EventItem) second).getSizeSettled(),
                        ((EventItem) first).getSizeSettled());
            case 22:
                // Size and price both come from the bet's price-size pair.
                return Double.compare(
                        ((Bet) second).getPriceSize().getSize(),
                        ((Bet) first).getPriceSize().getSize());
            case 23:
                return Double.compare(
                        ((Bet) second).getPriceSize().getPrice(),
                        ((Bet) first).getPriceSize().getPrice());
        }
    }
}
