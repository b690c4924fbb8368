/*
 * Observer that redraws a SelectionProfitView's profit text as events arrive, but only while
 * active is true. Event type 22 stores the market catalogue, type 4 recomputes a price map from
 * the first market book using that catalogue, and type 3 changes the selected runner and redraws
 * from the view's stored map. So a type-4 update does nothing until a usable catalogue has
 * arrived, and text appears only once a selection and a price map both exist.
 */
package unnamed;

import android.util.Log;
import android.widget.TextView;

import com.selvevia.ui.marketview.view.selectionprofit.SelectionProfitView;

import java.util.stream.Stream;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public final class SelectionProfitPresenterImpl implements SelectionProfitPresenter, Observer {
    public final String tag;
    public boolean active;
    public final SelectionProfitView view;
    public MarketInfo catalogue;
    public MarketBookState marketBook;
    public MarketProfitParams profitMapping;

    public SelectionProfitPresenterImpl(SelectionProfitView view) {
        super();
        this.tag = SelectionProfitPresenterImpl.class.getSimpleName();
        this.view = view;
    }

    @Override
    public final void start() {
        throw null;
    }

    @Override
    public final void stop() {
        throw null;
    }

    /**
     * Returns a stream over the orders of one runner.
     */
    public static Stream streamOrders(MarketBookRunner it) {
        return it.getOrders().stream();
    }

    @Override
    public final void update(Observable o, Object arg) {
        if (active) {
            // The cast assumes every notification argument is an EventNotify; any other argument
            // throws ClassCastException.
            EventNotify event = (EventNotify) arg;

            Object value = event.payload;

            switch (event.type) {
                case 3 -> {
                    long selectionId = ((SelectionRef) value).selectionId;
                    double handicap = ((SelectionRef) value).handicap;
                    view.selectionId = selectionId;
                    view.handicap = handicap;
                    // Prices kept from an earlier type-4 update let a new selection redraw at
                    // once; without them only the selection is recorded.
                    Map prices = view.prices;
                    if (prices != null) {
                        view.setText(view.formatPrices(
                                (List) prices.get(BetUtils.makeSelectionKey(selectionId, handicap))), TextView.BufferType.SPANNABLE);
                    }
                }
                case 4 -> {
                    ListMarketBookResult marketBookResult = (ListMarketBookResult) value;
                    if (marketBookResult != null && marketBookResult.getMarketBookList() != null &&
                            !marketBookResult.getMarketBookList().isEmpty()) {
                        marketBook = marketBookResult.getMarketBookList().get(0);
                        // Status and profits are handled only when some item that LevelFlattener
                        // produces from the runners matches RunnerPredicate; otherwise marketBook
                        // is updated but nothing is drawn.
                        boolean wonBetOpen = marketBook.getRunners().stream().flatMap(new LevelFlattener((byte) 25)).anyMatch(new RunnerPredicate((byte) 17));
                        if (wonBetOpen) {
                            if (marketBook == null) {
                                return;
                            }

                            // Closed markets are skipped, as are catalogues missing a description
                            // or runner catalogue.
                            if (marketBook.getStatus() != MarketStatus.CLOSED) {
                                if (catalogue == null || catalogue.getMarketDescription() == null || catalogue.getRunnerCatalogue() == null) {
                                    return;
                                }

                                profitMapping = MarketProfitParams.fromMarket(catalogue, marketBook.getNumberOfWinners());
                                Map prices = BetUtils.getMarketSummary(
                                        marketBook.getRunners(), profitMapping);

                                long selectionId = view.selectionId;
                                // While view.selectionId is 0, the new prices are neither stored
                                // on the view nor drawn.
                                if (selectionId != 0L) {
                                    view.prices = prices;
                                    if (prices != null) {
                                        view.setText(view.formatPrices(
                                                (List) prices.get(BetUtils.makeSelectionKey(selectionId, view.handicap))), TextView.BufferType.SPANNABLE);
                                    }
                                }
                            }
                        }
                    }
                }
                case 22 -> {
                    MarketInfo glm = (MarketInfo) value;
                    // A catalogue without a market description is rejected and logged, keeping any
                    // earlier catalogue.
                    if (glm != null && glm.getMarketDescription() != null) {
                        catalogue = glm;
                    } else {
                        String message = "Market catalogue or market description is null: " + glm;
                        Log.e(tag, message);
                    }
                }
            }

        }
    }
}
