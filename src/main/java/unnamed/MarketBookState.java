/*
 * Converts one MarketBook into app types at construction. The string market id is split into an
 * exchange id and a numeric market id. The status text becomes a MarketStatus, and each runner
 * response becomes a MarketBookRunner. All fields are final and there are no setters; the runner
 * list is still handed out live by its getter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of one market from listMarketBook: status, in-play flag and delay, winners, total
 * matched and its runners with their prices and the user's orders.
 */
public class MarketBookState {
    private final long mMarketId;
    private final int mExchangeId;
    private final MarketStatus mStatus;
    private final String mSuspendReason;
    private final int mBetDelay;
    private final boolean mInplay;
    private final int mNumberOfWinners;
    private final double mTotalMatched;
    private final List<MarketBookRunner> mRunners = new ArrayList<>();

    public MarketBookState(MarketBook book) {
        // "1.234" gives exchange 1 and market 234.
        mMarketId = Long.parseLong(book.getMarketId().substring(2));
        // Requires a one-digit exchange id followed by the dot. With "12.34", substring(2) leaves
        // ".34", and the market parse above throws NumberFormatException. A null market id throws
        // NullPointerException.
        mExchangeId = Integer.parseInt(book.getMarketId().substring(0, 1));
        // A null status stays null, but unknown text makes valueOf throw IllegalArgumentException.
        mStatus = book.getStatus() != null ? MarketStatus.valueOf(book.getStatus()) : null;
        mSuspendReason = book.getSuspendReason();
        mBetDelay = book.getBetDelay();
        mInplay = book.isInplay();
        mNumberOfWinners = book.getNumberOfWinners();
        mTotalMatched = book.getTotalMatched();
        // A book without runners leaves the list empty rather than null.
        if (book.getRunners() != null) {
            for (RunnerResponse runner : book.getRunners()) {
                mRunners.add(new MarketBookRunner(runner));
            }
        }
    }

    public long getMarketId() {
        return mMarketId;
    }

    public int getExchangeId() {
        return mExchangeId;
    }

    public MarketStatus getStatus() {
        return mStatus;
    }

    public String getSuspendReason() {
        return mSuspendReason;
    }

    public int getBetDelay() {
        return mBetDelay;
    }

    public boolean isInplay() {
        return mInplay;
    }

    public int getNumberOfWinners() {
        return mNumberOfWinners;
    }

    public double getTotalMatched() {
        return mTotalMatched;
    }

    public List<MarketBookRunner> getRunners() {
        return mRunners;
    }
}
