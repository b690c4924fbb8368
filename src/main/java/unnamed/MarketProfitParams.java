package unnamed;


import java.util.List;

public final class MarketProfitParams {
    public final MarketBettingType bettingType;
    public final double eachWayDivisor;
    public final long firstRunnerId;
    public final int index;
    public final String marketType;
    public final String homeTeam;
    public final String awayTeam;
    public final long secondRunnerId;
    public final String lineUnit;

    public MarketProfitParams(int i, MarketBettingType bettingType, double d, String str, long j, String str2, String str3, long j2, String str4) {
        this.index = i;
        this.bettingType = bettingType;
        this.eachWayDivisor = d;
        this.marketType = str;
        this.firstRunnerId = j;
        this.homeTeam = str2;
        this.awayTeam = str3;
        this.secondRunnerId = j2;
        this.lineUnit = str4;
    }

    /**
     * Builds a summary from the market's runner catalogue and description. The market description
     * must be non-null, since it is read without a check.
     */
    public static MarketProfitParams fromMarket(MarketInfo marketInfo, int i) {
        List runnerCatalogue = marketInfo.getRunnerCatalogue();
        String str = null;
        // A runner id falls back to 0 and a team name to "Team1" or "Team2" when no runner
        // matches; only the first match is used.
        long longValue = (Long) runnerCatalogue.stream().filter(new RunnerPredicate((byte) 9)).findFirst().map(new KeyMapper((byte) 15)).orElse(0L);
        long longValue2 = (Long) runnerCatalogue.stream().filter(new RunnerPredicate((byte) 10)).map(new KeyMapper((byte) 15)).findFirst().orElse(0L);
        String str2 = (String) runnerCatalogue.stream().filter(new RunnerPredicate((byte) 11)).map(new KeyMapper((byte) 16)).findFirst().orElse("Team1");
        String str3 = (String) runnerCatalogue.stream().filter(new RunnerPredicate((byte) 12)).map(new KeyMapper((byte) 16)).findFirst().orElse("Team2");
        LineRangeInfo lineRangeInfo = marketInfo.getMarketDescription().getLineRangeInfo();
        // lineUnit stays null when the market has no line range info.
        if (lineRangeInfo != null) {
            String marketUnit = lineRangeInfo.getMarketUnit();
            str = marketUnit;
        }
        return new MarketProfitParams(i, marketInfo.getMarketDescription().getBettingType(), marketInfo.getMarketDescription().getEachWayDivisor(), marketInfo.getMarketDescription().getMarketType(), longValue, str2, str3, longValue2, str);
    }
}
