/*
 * Gathers the per-market values the profit figures need: betting type, each-way divisor, market
 * type, two runner ids, two team names and the line unit, plus the index the caller passes.
 * fromMarket fills them from a MarketInfo. It picks runners from the runner catalogue with
 * RunnerPredicate kinds and extracts ids or names with KeyMapper kinds, and falls back to fixed
 * defaults when nothing matches.
 */
package unnamed;


import java.util.List;

public final class MarketProfitParams {
    public final MarketBettingType bettingType;
    public final double eachWayDivisor;
    public final long firstRunnerId;
    /**
     * The caller's marketIndex, passed through unchanged.
     */
    public final int index;
    public final String marketType;
    public final String homeTeam;
    public final String awayTeam;
    public final long secondRunnerId;
    /**
     * Null for a market whose description has no line range info.
     */
    public final String lineUnit;

    public MarketProfitParams(int marketIndex, MarketBettingType bettingType, double divisor, String marketTypeName, long firstSelectionId, String homeTeamName, String awayTeamName, long secondSelectionId, String unit) {
        this.index = marketIndex;
        this.bettingType = bettingType;
        this.eachWayDivisor = divisor;
        this.marketType = marketTypeName;
        this.firstRunnerId = firstSelectionId;
        this.homeTeam = homeTeamName;
        this.awayTeam = awayTeamName;
        this.secondRunnerId = secondSelectionId;
        this.lineUnit = unit;
    }

    /**
     * Builds a summary from the market's runner catalogue and description. The market description
     * must be non-null, since it is read without a check.
     */
    public static MarketProfitParams fromMarket(MarketInfo marketInfo, int marketIndex) {
        // A raw List, so each stream result comes back as Object and is cast to Long or String
        // below.
        List runnerCatalogue = marketInfo.getRunnerCatalogue();
        String unit = null;
        // A runner id falls back to 0 and a team name to "Team1" or "Team2" when no runner
        // matches; only the first match is used.
        long firstRunnerSelectionId = (Long) runnerCatalogue.stream().filter(new RunnerPredicate((byte) 9)).findFirst().map(new KeyMapper((byte) 15)).orElse(0L);
        long secondRunnerSelectionId = (Long) runnerCatalogue.stream().filter(new RunnerPredicate((byte) 10)).map(new KeyMapper((byte) 15)).findFirst().orElse(0L);
        String homeTeamName = (String) runnerCatalogue.stream().filter(new RunnerPredicate((byte) 11)).map(new KeyMapper((byte) 16)).findFirst().orElse("Team1");
        String awayTeamName = (String) runnerCatalogue.stream().filter(new RunnerPredicate((byte) 12)).map(new KeyMapper((byte) 16)).findFirst().orElse("Team2");
        // The description is read again for every field of the constructor call, so all values
        // come from the same MarketInfo.
        LineRangeInfo lineRangeInfo = marketInfo.getMarketDescription().getLineRangeInfo();
        // lineUnit stays null when the market has no line range info.
        if (lineRangeInfo != null) {
            String marketUnit = lineRangeInfo.getMarketUnit();
            unit = marketUnit;
        }
        return new MarketProfitParams(marketIndex, marketInfo.getMarketDescription().getBettingType(), marketInfo.getMarketDescription().getEachWayDivisor(), marketInfo.getMarketDescription().getMarketType(), firstRunnerSelectionId, homeTeamName, awayTeamName, secondRunnerSelectionId, unit);
    }
}
