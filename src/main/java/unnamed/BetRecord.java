/*
 * Holds one bet as typed values converted from a MatchDto: the side name becomes a BetSideKind
 * constant and an optional ISO date string becomes a LocalDateTime. Equality and hashing use all
 * six fields, so two records match only when every value agrees.
 */
package unnamed;

import java.time.LocalDateTime;
import java.util.Objects;

public class BetRecord {
    private long mBetId;
    private long mMatchId;
    private BetSideKind mSide;
    private double mPrice = 0.0d;
    private double mSize = 0.0d;
    private LocalDateTime mMatchDate = null;

    public BetRecord(MatchDto betData) {
        this.mBetId = Long.valueOf(betData.getBetId()).longValue();
        this.mMatchId = Long.valueOf(betData.getMatchId()).longValue();
        // Enum valueOf needs the exact constant name, case included; any other string throws
        // IllegalArgumentException and a null throws NullPointerException, so construction fails.
        this.mSide = BetSideKind.valueOf(betData.getSide());
        this.mPrice = betData.getPrice();
        this.mSize = betData.getSize();
        // A null or empty date leaves mMatchDate null instead of being parsed; the early return
        // skips only the date, since every other field is already set above.
        if (betData.getMatchDate() == null || betData.getMatchDate().isEmpty()) {
            return;
        }
        this.mMatchDate = DateUtil.parseISOString(betData.getMatchDate());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BetRecord betRecord = (BetRecord) obj;
        // Prices and sizes use Double.compare rather than ==, so NaN equals NaN and 0.0 differs
        // from -0.0.
        return this.mBetId == betRecord.mBetId && this.mMatchId == betRecord.mMatchId && Double.compare(this.mPrice, betRecord.mPrice) == 0 && Double.compare(this.mSize, betRecord.mSize) == 0 && this.mSide == betRecord.mSide && Objects.equals(this.mMatchDate, betRecord.mMatchDate);
    }

    public long getBetId() {
        return this.mBetId;
    }

    public LocalDateTime getMatchDate() {
        return this.mMatchDate;
    }

    public double getPrice() {
        return this.mPrice;
    }

    public BetSideKind getSide() {
        return this.mSide;
    }

    public double getSize() {
        return this.mSize;
    }

    public long getmMatchId() {
        return this.mMatchId;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal records always produce equal hashes.
        return Objects.hash(Long.valueOf(this.mBetId), Long.valueOf(this.mMatchId), this.mSide, Double.valueOf(this.mPrice), Double.valueOf(this.mSize), this.mMatchDate);
    }

    public void setBetId(String betId) {
        this.mBetId = Long.valueOf(betId).longValue();
    }

    /**
     * Passes the string straight to DateUtil.parseISOString, without the constructor's
     * null-or-empty check.
     */
    public void setMatchDate(String matchDate) {
        this.mMatchDate = DateUtil.parseISOString(matchDate);
    }

    public void setMatchId(String matchId) {
        this.mMatchId = Long.valueOf(matchId).longValue();
    }

    public void setPrice(double price) {
        this.mPrice = price;
    }

    public void setSize(double size) {
        this.mSize = size;
    }

    /**
     * Follows the constructor's exact-name rule; if the name is unknown, valueOf throws before the
     * assignment, so the side stays unchanged.
     */
    public void setmSide(String sideName) {
        this.mSide = BetSideKind.valueOf(sideName);
    }
}
