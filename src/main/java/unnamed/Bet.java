/*
 * Holds one order on a betting exchange market, built from an OrderItem that supplies ids, price
 * and size, side, status, dates and the matched, remaining, lapsed, cancelled and voided amounts.
 * Names and event data (market, competition, selection, event, kick-off, in-play, betting type)
 * are not set by the constructor and stay empty, zero or null until their setters are called.
 * compareTo orders bets by bet id first and then a chain of further keys, while equals and
 * hashCode share a wider set of fields, so two bets that compare as 0 can still be unequal.
 */
package unnamed;

import java.time.LocalDateTime;
import java.util.Objects;

public class Bet implements Comparable<Bet>
{
    /**
     * Numeric part of the market id string after its first two characters.
     */
    private long mMarketId;
    /**
     * Taken from the first character of the market id string.
     */
    private int mExchangeId;
    private long mSelectionId;
    private double mHandicap;
    /**
     * Limit price and size; setPriceSize replaces it as a whole.
     */
    private LimitOrder mPriceSize;
    private double mBspLiability;
    private BetSideKind mSide;
    private OrderStatus mStatus;
    private PersistenceType mPersistenceType;
    private OrderType mOrderType;
    private LocalDateTime mPlacedDate;
    private LocalDateTime mMatchedDate;
    private double mAveragePriceMatched;
    private double mSizeMatched;
    private double mSizeRemaining;
    private double mSizeLapsed;
    private double mSizeCancelled;
    private double mSizeVoided;
    private String mRegulatorAuthCode;
    private String mRegulatorCode;
    private long mBetId;
    private String mMarketName = "";
    private String mCustomerOrderRef = "";
    private String mCustomerStrategyRef = "";
    private String mSourceIdKey = "";
    private String mSourceIdDescription = "";

    /**
     * Competition, selection, event and event type names are compared in equals with a direct
     * equals call, so they must stay non-null; they default to empty strings.
     */
    private String mCompetitionName = "";
    /**
     * Kick-off date takes no part in equals, hashCode or compareTo.
     */
    private LocalDateTime mKickOffDate;
    private String mSelectionName = "";
    private String mEventName = "";
    private String mEventTypeName = "";
    /**
     * Event ids default to 0 and take part in compareTo, equals and hashCode.
     */
    private long mEventTypeId = 0;
    private long mEventId = 0;
    private boolean mInPlay;
    private MarketBettingType mBettingType;
    /**
     * Copied from the order only when the order has one; not part of equality or hashing.
     */
    private ItemDescription mCurrentItemDescription;

    /**
     * Copies an OrderItem; enum fields come from valueOf, so an unknown name throws
     * IllegalArgumentException, and a null name throws NullPointerException for every enum except
     * persistence type.
     */
    public Bet(OrderItem currentOrder)
    {
        // The bet id string must be a decimal long, or parseLong throws NumberFormatException.
        mBetId = Long.parseLong(currentOrder.getBetId());
        // The market id string is split at fixed positions: for "1.170123456" the market id is
        // 170123456 (from index 2) and the exchange id is 1 (the first character).
        mMarketId = Long.parseLong(currentOrder.getMarketId().substring(2));
        mExchangeId = Integer.parseInt(currentOrder.getMarketId().substring(0, 1));
        mSelectionId = currentOrder.getSelectionId();
        mHandicap = currentOrder.getHandicap();
        // Price and size are copied as numbers into a new LimitOrder, so later changes to the
        // order item's price object do not reach this bet.
        mPriceSize = new LimitOrder(currentOrder.getPriceSize().getPrice(), currentOrder.getPriceSize().getSize());
        mBspLiability = currentOrder.getBspLiability();
        mSide = BetSideKind.valueOf(currentOrder.getSide());
        mStatus = OrderStatus.valueOf(currentOrder.getStatus());
        // Persistence type may be absent in the order and then stays null here.
        if (currentOrder.getPersistenceType() != null) {
            mPersistenceType = PersistenceType.valueOf(currentOrder.getPersistenceType());
        }
        mOrderType = OrderType.valueOf(currentOrder.getOrderType());
        mPlacedDate = DateUtil.parseISOString(currentOrder.getPlacedDate());
        mMatchedDate = DateUtil.parseISOString(currentOrder.getMatchedDate());
        mAveragePriceMatched = currentOrder.getAveragePriceMatched();
        mSizeMatched = currentOrder.getSizeMatched();
        mSizeRemaining = currentOrder.getSizeRemaining();
        mSizeLapsed = currentOrder.getSizeLapsed();
        mSizeCancelled = currentOrder.getSizeCancelled();
        mSizeVoided = currentOrder.getSizeVoided();
        mRegulatorAuthCode = currentOrder.getRegulatorAuthCode();
        mRegulatorCode = currentOrder.getRegulatorCode();
        mCustomerOrderRef = currentOrder.getCustomerOrderRef();
        mCustomerStrategyRef = currentOrder.getCustomerStrategyRef();
        mSourceIdKey = currentOrder.getSourceIdKey();
        mSourceIdDescription = currentOrder.getSourceIdDescription();
        if (currentOrder.getCurrentItemDescription() != null) {
            mCurrentItemDescription = new ItemDescription(currentOrder.getCurrentItemDescription());
        }
    }

    /**
     * Orders by bet id, then placed date, market, selection, event type, event, exchange,
     * remaining size, matched size, average price, side, price, size, status, persistence type,
     * betting type and order type, returning the first non-zero result; for bet ids 5 and 9 the
     * result is negative without looking further. Placed date and the enum fields are compared by
     * calling compareTo on this bet's value with the other's as argument, so both must be non-null
     * for every key reached.
     */
    @Override
    public int compareTo(Bet bet)
    {
        int res = Long.compare(mBetId, bet.getBetId());
        if (res != 0) {
            return res;
        }

        res = mPlacedDate.compareTo(bet.getPlacedDate());
        if (res != 0) {
            return res;
        }

        res = Long.compare(mMarketId, bet.getMarketId());
        if (res != 0) {
            return res;
        }

        res = Long.compare(mSelectionId, bet.getSelectionId());
        if (res != 0) {
            return res;
        }

        res = Long.compare(mEventTypeId, bet.getEventTypeId());
        if (res != 0) {
            return res;
        }

        res = Long.compare(mEventId, bet.getEventId());
        if (res != 0) {
            return res;
        }

        res = Long.compare((long) mExchangeId, (long) bet.getExchangeId());
        if (res != 0) {
            return res;
        }

        // Doubles use Double.compare, so NaN sorts above every other value and -0.0 below 0.0.
        res = Double.compare(mSizeRemaining, bet.getSizeRemaining());
        if (res != 0) {
            return res;
        }

        res = Double.compare(mSizeMatched, bet.getSizeMatched());
        if (res != 0) {
            return res;
        }

        res = Double.compare(mAveragePriceMatched, bet.getAveragePriceMatched());
        if (res != 0) {
            return res;
        }

        // Enum fields compare by their declaration order.
        res = mSide.compareTo(bet.getSide());
        if (res != 0) {
            return res;
        }

        res = Double.compare(mPriceSize.getPrice(), bet.getPriceSize().getPrice());
        if (res != 0) {
            return res;
        }

        res = Double.compare(mPriceSize.getSize(), bet.getPriceSize().getSize());
        if (res != 0) {
            return res;
        }

        res = mStatus.compareTo(bet.getStatus());
        if (res != 0) {
            return res;
        }

        res = mPersistenceType.compareTo(bet.getPersistenceType());
        if (res != 0) {
            return res;
        }

        res = mBettingType.compareTo(bet.getBettingType());
        if (res != 0) {
            return res;
        }

        return mOrderType.compareTo(bet.getOrderType());
    }

    /**
     * Compares every field except kick-off date, source id key and description, and item
     * description; doubles go through Double.compare, so NaN equals NaN while 0.0 and -0.0 differ.
     */
    @Override
    public boolean equals(Object aObj)
    {
        if (this == aObj) {
            return true;
        } else if (!(aObj instanceof Bet)) {
            return false;
        }

        Bet that = (Bet) aObj;

        if (mBetId != that.mBetId) {
            return false;
        } else if (mMarketId != that.mMarketId) {
            return false;
        } else if (mExchangeId != that.mExchangeId) {
            return false;
        } else if (mSelectionId != that.mSelectionId) {
            return false;
        } else if (!Objects.equals(mPriceSize, that.mPriceSize)) {
            return false;
        } else if (Double.compare(mHandicap, that.mHandicap) != 0) {
            return false;
        } else if (Double.compare(mBspLiability, that.mBspLiability) != 0) {
            return false;
        } else if (mSide != that.mSide) {
            return false;
        } else if (mStatus != that.mStatus) {
            return false;
        } else if (mPersistenceType != that.mPersistenceType) {
            return false;
        } else if (mOrderType != that.mOrderType) {
            // Placed date is compared with a direct equals call, so it must be non-null on this
            // bet.
            return false;
        } else if (!mPlacedDate.equals(that.mPlacedDate)) {
            return false;
        } else if (!Objects.equals(mMatchedDate, that.mMatchedDate)) {
            return false;
        } else if (Double.compare(mAveragePriceMatched, that.mAveragePriceMatched) != 0) {
            return false;
        } else if (Double.compare(mSizeMatched, that.mSizeMatched) != 0) {
            return false;
        } else if (Double.compare(mSizeRemaining, that.mSizeRemaining) != 0) {
            return false;
        } else if (Double.compare(mSizeLapsed, that.mSizeLapsed) != 0) {
            return false;
        } else if (Double.compare(mSizeCancelled, that.mSizeCancelled) != 0) {
            return false;
        } else if (Double.compare(mSizeVoided, that.mSizeVoided) != 0) {
            return false;
        } else if (!Objects.equals(mRegulatorAuthCode, that.mRegulatorAuthCode)) {
            return false;
        } else if (!Objects.equals(mRegulatorCode, that.mRegulatorCode)) {
            return false;
        } else if (!Objects.equals(mMarketName, that.mMarketName)) {
            return false;
        } else if (!mCompetitionName.equals(that.mCompetitionName)) {
            return false;
        } else if (!mSelectionName.equals(that.mSelectionName)) {
            return false;
        } else if (!mEventName.equals(that.mEventName)) {
            return false;
        } else if (!mEventTypeName.equals(that.mEventTypeName)) {
            return false;
        } else if (mEventTypeId != that.mEventTypeId) {
            return false;
        } else if (mEventId != that.mEventId) {
            return false;
        } else if (mInPlay != that.mInPlay) {
            return false;
        } else if (mBettingType != that.mBettingType) {
            return false;
        } else if (!Objects.equals(mCustomerOrderRef, that.mCustomerOrderRef)) {
            return false;
        } else {
            return Objects.equals(mCustomerStrategyRef, that.mCustomerStrategyRef);
        }
    }

    public double getAveragePriceMatched()
    {
        return mAveragePriceMatched;
    }

    public long getBetId()
    {
        return mBetId;
    }

    /**
     * Decimal text of the bet id, so 42 gives "42".
     */
    public String getBetIdString()
    {
        return Long.toString(mBetId);
    }

    public MarketBettingType getBettingType()
    {
        return mBettingType;
    }

    public double getBspLiability()
    {
        return mBspLiability;
    }

    public String getCompetitionName()
    {
        return mCompetitionName;
    }

    public ItemDescription getCurrentItemDescription()
    {
        return mCurrentItemDescription;
    }

    public String getCustomerOrderRef()
    {
        return mCustomerOrderRef;
    }

    public String getCustomerStrategyRef()
    {
        return mCustomerStrategyRef;
    }

    public long getEventId()
    {
        return mEventId;
    }

    public String getEventName()
    {
        return mEventName;
    }

    public long getEventTypeId()
    {
        return mEventTypeId;
    }

    public String getEventTypeName()
    {
        return mEventTypeName;
    }

    public int getExchangeId()
    {
        return mExchangeId;
    }

    public double getHandicap()
    {
        return mHandicap;
    }

    public LocalDateTime getKickOffDate()
    {
        return mKickOffDate;
    }

    public long getMarketId()
    {
        return mMarketId;
    }

    public String getMarketName()
    {
        return mMarketName;
    }

    public LocalDateTime getMatchedDate()
    {
        return mMatchedDate;
    }

    public OrderType getOrderType()
    {
        return mOrderType;
    }

    public PersistenceType getPersistenceType()
    {
        return mPersistenceType;
    }

    public LocalDateTime getPlacedDate()
    {
        return mPlacedDate;
    }

    public LimitOrder getPriceSize()
    {
        return mPriceSize;
    }

    public String getRegulatorAuthCode()
    {
        return mRegulatorAuthCode;
    }

    public String getRegulatorCode()
    {
        return mRegulatorCode;
    }

    public long getSelectionId()
    {
        return mSelectionId;
    }

    public String getSelectionName()
    {
        return mSelectionName;
    }

    public BetSideKind getSide()
    {
        return mSide;
    }

    public double getSizeCancelled()
    {
        return mSizeCancelled;
    }

    public double getSizeLapsed()
    {
        return mSizeLapsed;
    }

    public double getSizeMatched()
    {
        return mSizeMatched;
    }

    public double getSizeRemaining()
    {
        return mSizeRemaining;
    }

    public double getSizeVoided()
    {
        return mSizeVoided;
    }

    public String getSourceIdDescription()
    {
        return mSourceIdDescription;
    }

    public String getSourceIdKey()
    {
        return mSourceIdKey;
    }

    public OrderStatus getStatus()
    {
        return mStatus;
    }

    /**
     * Folds the same fields as equals into a 31-multiplier chain, so equal bets hash alike; each
     * long is mixed as x ^ (x >>> 32), so bet id 5 starts the hash at 5.
     */
    @Override
    public int hashCode()
    {
        int res = (int) (mBetId ^ (mBetId >>> 32));
        res = 31 * res + (int) (mMarketId ^ (mMarketId >>> 32));
        // Two fields are folded per line here: res becomes 31 * (31 * res + a) + b, the same as
        // two single steps.
        res = (31 * (31 * res + mExchangeId)) + (int) (mSelectionId ^ (mSelectionId >>> 32));
        // Doubles are hashed from doubleToLongBits, matching the Double.compare test in equals.
        long temp = Double.doubleToLongBits(mHandicap);
        res = (31 * (31 * res + (int) (temp ^ (temp >>> 32)))) + Objects.hashCode(mPriceSize);
        temp = Double.doubleToLongBits(mBspLiability);
        res = (31 * (31 * res + (int) (temp ^ (temp >>> 32)))) + Objects.hashCode(mSide);
        res = (31 * (31 * res + Objects.hashCode(mStatus))) + Objects.hashCode(mPersistenceType);
        res = (31 * (31 * res + Objects.hashCode(mOrderType))) + Objects.hashCode(mPlacedDate);
        res = (31 * (31 * res + Objects.hashCode(mMatchedDate))) + (int) (Double.doubleToLongBits(mAveragePriceMatched) ^ (Double.doubleToLongBits(mAveragePriceMatched) >>> 32));
        res = (res * 31) + (int) (Double.doubleToLongBits(mSizeMatched) ^ (Double.doubleToLongBits(mSizeMatched) >>> 32));
        res = (res * 31) + (int) (Double.doubleToLongBits(mSizeRemaining) ^ (Double.doubleToLongBits(mSizeRemaining) >>> 32));
        res = (res * 31) + (int) (Double.doubleToLongBits(mSizeLapsed) ^ (Double.doubleToLongBits(mSizeLapsed) >>> 32));
        res = (res * 31) + (int) (Double.doubleToLongBits(mSizeCancelled) ^ (Double.doubleToLongBits(mSizeCancelled) >>> 32));
        res = (res * 31) + (int) (Double.doubleToLongBits(mSizeVoided) ^ (Double.doubleToLongBits(mSizeVoided) >>> 32));
        res = (res * 31) + Objects.hashCode(mRegulatorAuthCode);
        res = (res * 31) + Objects.hashCode(mRegulatorCode);
        res = (res * 31) + Objects.hashCode(mMarketName);
        res = (res * 31) + Objects.hashCode(mCompetitionName);
        res = (res * 31) + Objects.hashCode(mSelectionName);
        res = (res * 31) + Objects.hashCode(mEventName);
        res = (res * 31) + Objects.hashCode(mEventTypeName);
        res = (res * 31) + (int) (mEventTypeId ^ (mEventTypeId >>> 32));
        res = (res * 31) + (int) (mEventId ^ (mEventId >>> 32));
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        res = (res * 31) + (mInPlay ? 1231 : 1237);
        res = (res * 31) + Objects.hashCode(mCustomerOrderRef);
        res = (res * 31) + Objects.hashCode(mCustomerStrategyRef);
        return (31 * res) + Objects.hashCode(mBettingType);
    }

    /**
     * True only for the two Asian handicap betting types; false while the betting type is unset.
     */
    public boolean isHandicapOrder()
    {
        return mBettingType == MarketBettingType.ASIAN_HANDICAP_DOUBLE_LINE || mBettingType == MarketBettingType.ASIAN_HANDICAP_SINGLE_LINE;
    }

    public boolean isInPlay()
    {
        return mInPlay;
    }

    public void setAveragePriceMatched(double averagePriceMatched)
    {
        mAveragePriceMatched = averagePriceMatched;
    }

    public void setBettingType(MarketBettingType bettingType)
    {
        mBettingType = bettingType;
    }

    public void setCompetitionName(String competitionName)
    {
        mCompetitionName = competitionName;
    }

    public void setCustomerOrderRef(String customerOrderRef)
    {
        mCustomerOrderRef = customerOrderRef;
    }

    public void setCustomerStrategyRef(String customerStrategyRef)
    {
        mCustomerStrategyRef = customerStrategyRef;
    }

    public void setEventId(long eventId)
    {
        mEventId = eventId;
    }

    public void setEventName(String eventName)
    {
        mEventName = eventName;
    }

    public void setEventTypeId(long eventTypeId)
    {
        mEventTypeId = eventTypeId;
    }

    public void setEventTypeName(String eventTypeName)
    {
        mEventTypeName = eventTypeName;
    }

    public void setInPlay(boolean inPlay)
    {
        mInPlay = inPlay;
    }

    public void setKickOffDate(LocalDateTime kickOffDate)
    {
        mKickOffDate = kickOffDate;
    }

    public void setMarketName(String marketName)
    {
        mMarketName = marketName;
    }

    /**
     * Stores a new LimitOrder instead of changing the current one, so a LimitOrder obtained
     * earlier from getPriceSize keeps its old values.
     */
    public void setPriceSize(double price, double size)
    {
        mPriceSize = new LimitOrder(price, size);
    }

    public void setSelectionId(long selectionId)
    {
        mSelectionId = selectionId;
    }

    public void setSelectionName(String selectionName)
    {
        mSelectionName = selectionName;
    }

    public void setSizeMatched(double sizeMatched)
    {
        mSizeMatched = sizeMatched;
    }

    public void setSizeRemaining(double sizeRemaining)
    {
        mSizeRemaining = sizeRemaining;
    }

    /**
     * Leaves ids and amounts at 0 and the placed date and enum fields at null, so compareTo and
     * equals need those filled before use.
     */
    public Bet()
    {
    }
}
