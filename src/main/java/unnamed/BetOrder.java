/*
 * Builds an unchanging view of one order, either from an exchange order record or, with no bet id,
 * from a matched size and average price. Orders compare by all their fields, so an unchanged book
 * can be detected.
 */
package unnamed;

/**
 * One of the user's orders on a runner of a market book: its price and size with the bet id,
 * status, side and what is matched and remaining.
 */
public class BetOrder extends LimitOrder {
    private final long mBetId;
    private final OrderStatus mStatus;
    private final BetSideKind mSide;
    private final double mAvgPriceMatched;
    private final double mSizeMatched;
    private final double mSizeRemaining;
    private final String mCustomerStrategyRef;

    public BetOrder(OrderDto order) {
        super(order.getPrice(), order.getSize());
        // The bet id arrives as a string and must be numeric: a null or non-numeric id throws
        // NumberFormatException.
        mBetId = Long.parseLong(order.getBetId());
        mStatus = OrderStatus.safeValueOf(order.getStatus());
        // valueOf throws IllegalArgumentException when the side is not a BetSideKind name.
        mSide = BetSideKind.valueOf(order.getSide());
        mAvgPriceMatched = order.getAvgPriceMatched();
        mSizeMatched = order.getSizeMatched();
        mSizeRemaining = order.getSizeRemaining();
        mCustomerStrategyRef = order.getCustomerStrategyRef();
    }

    /** A fully matched order of the given size at the given average price, with no bet id. */
    public BetOrder(BetSideKind side, double sizeMatched, double avgPriceMatched) {
        // The average matched price and the matched size become the order's price and size: 4.0
        // matched at 2.5 gives price 2.5 and size 4.0.
        super(avgPriceMatched, sizeMatched);
        mBetId = 0L;
        mStatus = OrderStatus.EXECUTION_COMPLETE;
        mSide = side;
        mAvgPriceMatched = avgPriceMatched;
        mSizeMatched = sizeMatched;
        mSizeRemaining = 0.0;
        mCustomerStrategyRef = null;
    }

    public long getBetId() {
        return mBetId;
    }

    public OrderStatus getStatus() {
        return mStatus;
    }

    public BetSideKind getSide() {
        return mSide;
    }

    public double getAvgPriceMatched() {
        return mAvgPriceMatched;
    }

    public double getSizeMatched() {
        return mSizeMatched;
    }

    public double getSizeRemaining() {
        return mSizeRemaining;
    }

    public String getCustomerStrategyRef() {
        return mCustomerStrategyRef;
    }

    /** Equal when every field is: a book with the same orders counts as unchanged. */
    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        BetOrder other = (BetOrder) o;
        // Double.compare treats two NaNs as equal and treats 0.0 and -0.0 as different, unlike ==.
        return mBetId == other.mBetId && mStatus == other.mStatus && mSide == other.mSide
                && Double.compare(mAvgPriceMatched, other.mAvgPriceMatched) == 0
                && Double.compare(mSizeMatched, other.mSizeMatched) == 0
                && Double.compare(mSizeRemaining, other.mSizeRemaining) == 0
                && java.util.Objects.equals(mCustomerStrategyRef, other.mCustomerStrategyRef);
    }

    @Override
    public int hashCode() {
        // Uses only the parent's hash and the bet id. Orders that are equal share both, so equal
        // orders hash the same as long as the parent's hash follows its equals.
        return super.hashCode() * 31 + Long.hashCode(mBetId);
    }
}
