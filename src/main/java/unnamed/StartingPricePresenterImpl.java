/*
 * Presenter that feeds starting prices to a StartingPriceView from Observable events. Event type 3
 * records the selected runner; event type 4 carries market book results, from whose first book a
 * runner is picked and its starting prices pushed to the view. The view is redrawn only when those
 * prices change or the show-far-prices preference has flipped since the last push.
 */
package unnamed;

import com.selvevia.R;
import com.selvevia.ui.marketview.view.startingprice.StartingPriceView;

import java.util.Optional;

import java.util.Observable;
import java.util.Observer;

/**
 * Observer of UI events. Events are ignored until start() sets active.
 */
public final class StartingPricePresenterImpl implements StartingPricePresenter, Observer {
    public final StartingPriceView view;
    public boolean active;
    public PriceData lastPrices;
    public boolean showFarPrices;
    public long timestamp;
    public double lastValue;

    public StartingPricePresenterImpl(StartingPriceView startingPriceView) {
        view = startingPriceView;
        active = false;
        lastPrices = null;
        // Seeded from the current preference, so the flag alone forces a redraw only after the
        // preference actually changes.
        showFarPrices = SelveViaSettings.getBooleanPreference(R.string.PrefsShowFarStartingPriceKey, R.bool.PrefsShowFarStartingPriceDefault);
    }

    @Override
    public final void start() {
        active = true;
        // Activation also clears whatever prices the view showed.
        view.updatePrices(null);
    }

    @Override
    public final void update(Observable o, Object arg) {
        if (active) {
            EventNotify event = (EventNotify) arg;
            switch (event.type) {
                case 3:
                    // Event 3 records the selected runner: its id (timestamp) and handicap (lastValue).
                    SelectionRef price = (SelectionRef) event.payload;
                    timestamp = price.selectionId;
                    lastValue = price.handicap;
                    break;
                case 4:
                    ListMarketBookResult result = (ListMarketBookResult) event.payload;
                    // Skipped until an event 3 has stored a positive selection id, and whenever
                    // the result carries no market books.
                    if ((result == null) ||
                            (result.getMarketBookList() == null) ||
                            (result.getMarketBookList().isEmpty()) ||
                            (timestamp <= 0L))
                        break;
                    MarketBookState marketBook = result.getMarketBookList().get(0);
                    // Only the first market book is read; the matcher is built with this presenter
                    // and the byte 9, and the first runner it accepts is used.
                    Optional<MarketBookRunner> startingPriceRunner = marketBook.getRunners().stream().filter(new MarketTypeMatcher(this, (byte) 9)).findFirst();
                    if (startingPriceRunner.isPresent()) {
                        PriceData newPriceData = startingPriceRunner.get().getStartingPrices();
                        boolean showFar = SelveViaSettings.getBooleanPreference(R.string.PrefsShowFarStartingPriceKey, R.bool.PrefsShowFarStartingPriceDefault);
                        // Example: prices equal to lastPrices with the preference unchanged cause
                        // no redraw; the same prices with the preference flipped redraw and store
                        // the new flag. Null prices never redraw.
                        if ((newPriceData != null) &&
                                ((!newPriceData.equals(lastPrices)) ||
                                        (showFar != showFarPrices))) {
                            PriceData spData = startingPriceRunner.get().getStartingPrices();
                            view.updatePrices(spData);
                            lastPrices = newPriceData;
                            showFarPrices = showFar;
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public final void stop() {
        throw null;
    }
}
