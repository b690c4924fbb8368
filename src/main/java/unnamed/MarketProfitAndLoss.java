/*
 * One market's entry of the profit-and-loss reply; the fields have only getters, so instances come
 * from the response conversion of MarketProfitAndLossApi.
 */
package unnamed;

import java.util.ArrayList;

/**
 * One market of listMarketProfitAndLoss as the exchange sends it.
 */
public class MarketProfitAndLoss {
    private String marketId;
    private double commissionApplied;
    private ArrayList<PriceSnapshot> profitAndLosses;

    public String getMarketId() {
        return marketId;
    }

    public double getCommissionApplied() {
        return commissionApplied;
    }

    public ArrayList<PriceSnapshot> getProfitAndLosses() {
        return profitAndLosses;
    }
}
