/*
 * Runs when the tap component is destroyed. It looks up the orders at the tapped price on the
 * tapped side in the dispatcher's prices store. Only when exactly one order is there does it open
 * the update dialog with that order and the market's settings. With zero or several orders, or
 * without a context or dispatcher, it does nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selvevia.ui.marketview.view.priceladder.PriceLadderView;

import java.util.List;

/**
 * The end of a double tap on the ladder: the user's single order at the tapped price on the tapped
 * side opens in the bet update dialog.
 */
public final class LadderTapAction extends NestedComponent {
    public final PriceLadderView ladderView;

    public LadderTapAction(Context context, PriceLadderView ladderView, PlaceOrderRequest request, LadderModel model) {
        super(context, request, model, null);
        this.ladderView = ladderView;
    }

    @Override
    public final void destroy() {
        if (context == null || dispatcher == null) {
            return;
        }
        MarketPrices prices = dispatcher.prices;
        // Uses the price carried by the tap request, which is not re-read from the ladder view.
        int index = prices.priceToIndex(config.price);
        List orders = config.side == BetSideKind.BACK ? prices.getBackSizes(index) : prices.getLaySizes(index);
        if (orders.size() != 1) {
            return;
        }
        BetOrder order = (BetOrder) orders.get(0);
        ReportFragment updateBetDialog = new ReportFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("betID", order.getBetId());
        bundle.putDouble("price", order.getPrice());
        bundle.putDouble("size", order.getSizeRemaining());
        // Persistence and order type are always sent as LAPSE and LIMIT, whatever the order itself
        // has.
        bundle.putString("persistence", PersistenceType.LAPSE.name());
        bundle.putString("type", order.getSide().name());
        bundle.putInt("inplayDelay", dispatcher.betDelay);
        bundle.putString("selectionName", dispatcher.selectionName);
        bundle.putLong("marketId", dispatcher.marketId);
        bundle.putLong("selectionId", dispatcher.selectionId);
        bundle.putString("orderType", OrderType.LIMIT.name());
        // Keeping the bet in play is offered only when both description flags hold; a missing
        // catalogue gives false.
        bundle.putBoolean("mIsKeepInplayAllowed", dispatcher.isPersistenceAvailable() && dispatcher.isPersistenceEnabled());
        bundle.putBoolean("mIsBSPMarket", dispatcher.market != null && dispatcher.market.getMarketDescription() != null
                && dispatcher.market.getMarketDescription().isBspMarket());
        bundle.putDouble("mSelectionHandicap", dispatcher.handicap);
        // getLadderType falls back to CLASSIC, so the dialog always receives a ladder type name.
        bundle.putString("priceLadderType", dispatcher.getLadderType().name());
        updateBetDialog.setArguments(bundle);
        // The cast requires the context to be an AppCompatActivity; any other context throws
        // ClassCastException.
        updateBetDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "dialog");
    }
}
