/*
 * The constructor reads and converts each field of the CurrentOrder once, and the getters return
 * the stored values. Only getBetId parses on each call. Construction throws on a non-numeric id, a
 * side or persistence name outside its enum, or unparseable date text.
 */
package unnamed;

import java.time.LocalDateTime;

/**
 * A settled or cancelled bet, copied from the exchange's cleared order: ids are read as numbers,
 * side and persistence as enums and dates in the device's time zone.
 */
public class EventItem {
    /**
     * Kept as text; getBetIdString returns it unchanged.
     */
    private final String mBetId;
    private final long mEventTypeId;
    private final long mSelectionId;
    private final double mHandicap;
    private final BetSideKind mSide;
    /**
     * Not final because it is assigned only inside an if.
     */
    private PersistenceType mPersistenceType;
    private final LocalDateTime mPlacedDate;
    private final LocalDateTime mSettledDate;
    private final double mPriceRequested;
    private final double mPriceMatched;
    private final boolean mPriceReduced;
    private final double mSizeSettled;
    private final double mSizeCancelled;
    private final double mProfit;
    private ItemDescription mItemDescription;
    private final long mMarketId;

    public EventItem(CurrentOrder order) {
        mBetId = order.getBetId();
        // The market id is read as endpoint digit, separator, number, as in "1.234".
        mMarketId = order.getMarketId() != null ? Long.parseLong(order.getMarketId().substring(2)) : 0L;
        // A null event type gives 0 rather than an exception.
        mEventTypeId = order.getEventTypeId() != null ? Long.parseLong(order.getEventTypeId()) : 0L;
        mSelectionId = order.getSelectionId();
        mHandicap = order.getHandicap();
        // valueOf throws IllegalArgumentException for a name outside BetSideKind. A null side
        // stays null.
        mSide = order.getSide() != null ? BetSideKind.valueOf(order.getSide()) : null;
        // Persistence type is optional and stays null when absent.
        if (order.getPersistenceType() != null) {
            mPersistenceType = PersistenceType.valueOf(order.getPersistenceType());
        }
        // Null or empty text gives null; other text is shifted into the device's time zone.
        mPlacedDate = DateUtil.parseISOString(order.getPlacedDate());
        mSettledDate = DateUtil.parseISOString(order.getSettledDate());
        mPriceRequested = order.getPriceRequested();
        mPriceMatched = order.getPriceMatched();
        mPriceReduced = order.isPriceReduced();
        mSizeSettled = order.getSizeSettled();
        mSizeCancelled = order.getSizeCancelled();
        mProfit = order.getProfit();
        if (order.getItemDescription() != null) {
            // Wrapped only when present, otherwise getItemDescription returns null.
            mItemDescription = new ItemDescription(order.getItemDescription());
        }
    }

    public String getBetIdString() {
        return mBetId;
    }

    public long getBetId() {
        // Parsed on every call: "123" gives 123, and a non-numeric id throws
        // NumberFormatException.
        return Long.parseLong(mBetId);
    }

    public long getMarketId() {
        return mMarketId;
    }

    public long getEventTypeId() {
        return mEventTypeId;
    }

    public long getSelectionId() {
        return mSelectionId;
    }

    public double getHandicap() {
        return mHandicap;
    }

    public BetSideKind getSide() {
        return mSide;
    }

    public PersistenceType getPersistenceType() {
        return mPersistenceType;
    }

    public LocalDateTime getPlacedDate() {
        return mPlacedDate;
    }

    public LocalDateTime getSettledDate() {
        return mSettledDate;
    }

    public double getPriceRequested() {
        return mPriceRequested;
    }

    public double getPriceMatched() {
        return mPriceMatched;
    }

    public boolean isPriceReduced() {
        return mPriceReduced;
    }

    public double getSizeSettled() {
        return mSizeSettled;
    }

    public double getSizeCancelled() {
        return mSizeCancelled;
    }

    public double getProfit() {
        return mProfit;
    }

    public ItemDescription getItemDescription() {
        return mItemDescription;
    }
}
