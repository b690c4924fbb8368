/*
 * Read-only holder for one match on a runner. It has getters and no setters; side and matchDate
 * stay the strings received, while price and size are doubles.
 */
package unnamed;

/**
 * One of the user's matches on a runner, as the exchange sends it in a market book.
 */
public class MatchDto {
    private String betId;
    private String matchId;
    private String side;
    private double price;
    private double size;
    private String matchDate;

    public String getBetId() {
        return betId;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getSide() {
        return side;
    }

    public double getPrice() {
        return price;
    }

    public double getSize() {
        return size;
    }

    public String getMatchDate() {
        return matchDate;
    }
}
