/*
 * Maps list items to the keys that orders and statement items are grouped or ordered by, with the
 * kind fixed at construction choosing the mapping. Date keys go through dayOf, so undated orders
 * share LocalDate.MIN instead of a null key. Settled-market kinds take a list of records and read
 * the key from its first record through first. apply casts its argument to the type the kind
 * expects, so a wrong item type throws ClassCastException.
 */
package unnamed;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * One function class for several call sites; the kind picks the mapping: kind 27 the market a bet
 * is on (bets are grouped per market), kinds 28 and 29 a new list for a key a map does not hold
 * yet; kind 1 a statement item's type. The orders lists group by the other kinds: kind 0 a group's
 * items as a stream; cleared records (kinds 2, 3, 5, 6) by event type, day settled, event and market; current orders (kinds
 * 11 to 17, 26, 30) by event, day of the market's start, day matched, placement type, market,
 * event type and day placed; a settled market's records (kinds 18 to 25) by event type, day
 * settled, event, placement type, last settle time of a group and market.
 */
public final class GroupKeyFunction implements Function {
    public final byte kind;

    public GroupKeyFunction(byte kind) {
        this.kind = kind;
    }

    /** The day of a date, or the earliest day for none, so every order gets a key. */
    public static LocalDate dayOf(LocalDateTime date) {
        return date != null ? date.toLocalDate() : LocalDate.MIN;
    }

    /** The first record of a settled market's list of records. */
    public static EventItem first(Object records) {
        // The list must not be empty; an empty one throws IndexOutOfBoundsException.
        return (EventItem) ((List) records).get(0);
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return EventListAdapter.streamItems((BetGroup) obj);
            case 1:
                // The account statement groups its items by their type.
                return ((Amount) obj).getItemType();
            case 2:
                return ((EventItem) obj).getEventTypeId();
            case 3:
                return dayOf(((EventItem) obj).getSettledDate());
            case 5:
                return ((EventItem) obj).getItemDescription().getEventDesc();
            case 6:
                return ((EventItem) obj).getMarketId();
            case 11:
                // Kinds 11, 15, 16, 18 and 25 return String keys through String.valueOf, while
                // kinds 6 and 27 return the raw id, so keys from different kinds do not compare
                // equal.
                return String.valueOf(((Bet) obj).getEventId());
            case 12:
            case 30:
                return dayOf(((Bet) obj).getKickOffDate());
            case 13:
                return dayOf(((Bet) obj).getMatchedDate());
            case 14:
                // The key is the text built from the bet's strategy reference and source
                // description, so bets from the same placement source share a group.
                return SelveViaSettings.describePlacementSource(((Bet) obj).getCustomerStrategyRef(), ((Bet) obj).getSourceIdDescription());
            case 15:
                return String.valueOf(((Bet) obj).getMarketId());
            case 16:
                return String.valueOf(((Bet) obj).getEventTypeId());
            case 17:
            case 26:
                return dayOf(((Bet) obj).getPlacedDate());
            case 18:
                return String.valueOf(first(obj).getEventTypeId());
            case 19:
                return dayOf(first(obj).getSettledDate());
            case 20:
            case 22:
            case 23:
                return first(obj).getItemDescription().getEventDesc();
            case 21:
                // Cleared records carry no strategy reference or source, so they read as placed
                // outside the app.
                return SelveViaSettings.describePlacementSource(null, null);
            case 24: {
                // The latest settle time among the group's markets.
                LocalDateTime latest = null;
                // Each market is read from its first record. A null settle date is skipped once
                // latest is set; for example, first records settled at 10:00, with no date and at
                // 12:00 give 12:00.
                for (Object records : ((BetGroup) obj).items) {
                    LocalDateTime settled = first(records).getSettledDate();
                    if (latest == null || (settled != null && settled.isAfter(latest))) {
                        latest = settled;
                    }
                }
                // A group with no markets, or with no settle dates at all, still gets a non-null
                // key.
                return latest != null ? latest : LocalDateTime.MIN;
            }
            case 25:
                return String.valueOf(first(obj).getMarketId());
            case 50:
                // The automatic green-up keeps its completed-bet ids for the bets still listed.
                return ((Bet) obj).getBetId();
            case 27:
                return ((Bet) obj).getMarketId();
            case 28:
            case 29:
                // Every call makes a fresh empty list, whatever the argument, so no two keys ever
                // share one list.
                return new ArrayList();
            default:
                // Unhandled kinds, such as 4, 7 to 10 and 31 to 49, throw here rather than
                // returning a null key.
                throw new IllegalArgumentException("GroupKeyFunction kind " + this.kind);
        }
    }
}
