package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvevia.R;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.ui.marketview.view.MVCViewActivity;
import com.selvevia.ui.marketview.view.balanceview.BalanceView;
import com.selvevia.ui.marketview.view.betsize.single.SingleBetSizeActivity;
import com.selvevia.ui.marketview.view.livescore.LivescoreGreyhoundRaceView;
import com.selvevia.ui.marketview.view.livescore.LivescoreHorseRaceView;
import com.selvevia.ui.marketview.view.livescore.LivescoreTennisView;
import com.selvevia.ui.marketview.view.marketstarttime.MarketStartTimeView;
import com.selvevia.ui.marketview.view.marketstatus.MarketStatusView;
import com.selvevia.ui.marketview.view.markettotalmatched.MarketTotalMatchedView;
import com.selvevia.ui.marketview.view.priceladder.PriceLadderView;
import com.selvevia.ui.marketview.view.selectionname.SelectionNameView;
import com.selvevia.ui.marketview.view.selectionprofit.SelectionProfitView;
import com.selvevia.ui.marketview.view.selectionslist.spinnerview.RunnersSpinnerView;
import com.selvevia.ui.marketview.view.singlebetsize.SingleBetSizeView;
import com.selvevia.ui.marketview.view.startingprice.StartingPriceView;

import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Observable;
import java.util.Observer;

/**
 * The market view itself: the market's status, start time and totals, its runners, the selected
 * runner's name, profit, starting price and bet size, and the price ladder. It builds the market
 * model for the market and runner the activity was opened with, gives each view its presenter and
 * lets the presenters and the activity observe the model.
 */
public final class MarketViewFragment extends MarketFragmentBase implements Observer {
    public LadderModel marketModel;
    public PriceLadderPresenter priceLadderPresenter;
    public RunnersPresenterImpl runnersPresenter;
    public SettingsPreferenceListener settingsListener;
    public SharedPreferences preferences;
    public View rootView;
    public PriceLadderView priceLadderView;
    public MarketStatusView marketStatusView;
    /** The floating wager button of multiple bets; this layout has none. */
    public View betWagerFab;
    /** The market's catalogue once it is loaded (event 22). */
    public BODMarketCatalogue marketCatalogue;
    public int pendingBetCount;
    /** The live score line's observer, once the catalogue shows the market's sport has one. */
    public ScoreUpdateObserver liveScore;

    /**
     * The model is built once, with the view: after a rotation the activity has its market and
     * runner back only once its own onCreate is done, which is before the fragment's view is.
     */
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MVCViewActivity activity = (MVCViewActivity) requireActivity();
        if (marketModel == null) {
            marketModel = new LadderModel(activity.mMarketID, activity.mRunnerID, activity.mRunnerHandicap);
            marketModel.addObserver(activity);
            marketModel.addObserver(this);
            settingsListener = new SettingsPreferenceListener(marketModel);
            preferences = SelveViaSettings.getPreferences();
            preferences.registerOnSharedPreferenceChangeListener(settingsListener);
        }
        rootView = inflater.inflate(R.layout.market_view_fragment, container, false);
        LadderModel model = marketModel;

        marketStatusView = rootView.findViewById(R.id.market_status);
        StatusPresenterImpl statusPresenter = new StatusPresenterImpl(marketStatusView);
        marketStatusView.setPresenter(statusPresenter);
        model.addObserver(statusPresenter);

        MarketStartTimeView startTimeView = rootView.findViewById(R.id.market_start_time);
        StartTimePresenterImpl startTimePresenter = new StartTimePresenterImpl();
        startTimePresenter.marketStartTimeView = startTimeView;
        startTimeView.setPresenter(startTimePresenter);
        model.addObserver(startTimePresenter);

        MarketTotalMatchedView totalMatchedView = rootView.findViewById(R.id.market_total_matched);
        TotalMatchedPresenterImpl totalMatchedPresenter = new TotalMatchedPresenterImpl(totalMatchedView);
        totalMatchedView.setPresenter(totalMatchedPresenter);
        model.addObserver(totalMatchedPresenter);

        BalanceView balanceView = rootView.findViewById(R.id.market_balance);
        BalancePresenterImpl balancePresenter = new BalancePresenterImpl(balanceView, model);
        balanceView.setPresenter(balancePresenter);
        model.addObserver(balancePresenter);

        RunnersSpinnerView runnersView = rootView.findViewById(R.id.market_runners);
        runnersPresenter = new RunnersPresenterImpl(runnersView, activity.mRunnerID, activity.mRunnerHandicap);
        runnersPresenter.runnerView = model;
        runnersView.setPresenter(runnersPresenter);
        model.addObserver(runnersPresenter);

        SelectionNameView selectionNameView = rootView.findViewById(R.id.selection_name);
        SelectionNamePresenterImpl selectionNamePresenter = new SelectionNamePresenterImpl(selectionNameView);
        selectionNameView.setPresenter(selectionNamePresenter);
        model.addObserver(selectionNamePresenter);

        SelectionProfitView selectionProfitView = rootView.findViewById(R.id.selection_profit);
        SelectionProfitPresenterImpl selectionProfitPresenter = new SelectionProfitPresenterImpl(selectionProfitView);
        selectionProfitView.setPresenter(selectionProfitPresenter);
        model.addObserver(selectionProfitPresenter);

        StartingPriceView startingPriceView = rootView.findViewById(R.id.starting_price);
        StartingPricePresenterImpl startingPricePresenter = new StartingPricePresenterImpl(startingPriceView);
        startingPriceView.setPresenter(startingPricePresenter);
        model.addObserver(startingPricePresenter);

        SingleBetSizeView betSizeView = rootView.findViewById(R.id.single_bet_size);
        SingleBetSizePresenterImpl betSizePresenter = new SingleBetSizePresenterImpl(betSizeView, model, this);
        betSizeView.setPresenter(betSizePresenter);
        model.addObserver(betSizePresenter);

        priceLadderView = rootView.findViewById(R.id.price_ladder);
        priceLadderView.setModel(model);
        priceLadderPresenter = new PriceLadderPresenter(priceLadderView, model);
        priceLadderView.setPresenter(priceLadderPresenter);
        model.addObserver(priceLadderPresenter);
        return rootView;
    }

    /** A tap on the bet size opens the bet size screen. */
    public final void onBetSizeClicked() {
        startActivity(new Intent(requireContext(), SingleBetSizeActivity.class));
    }

    @Override
    public final void update(Observable observable, Object arg) {
        EventNotify event = (EventNotify) arg;
        View coordinatorLayout = rootView != null ? rootView.findViewById(R.id.market_view_fragment_coordinator_layout) : null;
        switch (event.type) {
            case 22:
                // The market's ladder may differ from the classic one the view started with.
                marketCatalogue = new BODMarketCatalogue((MarketInfo) event.payload);
                if (priceLadderView != null) {
                    priceLadderView.setModel(marketModel);
                }
                if (liveScore == null && rootView != null) {
                    liveScore = startLiveScore(marketCatalogue);
                }
                break;
            case 7:
            case 9:
                // A bet that was not placed, or orders that were not cancelled or moved: why.
                if (coordinatorLayout != null && event.payload != null) {
                    SnackbarHelper.showShortText(coordinatorLayout, event.payload.toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The live score line for the market's sport while live scores are on (PrefsShowLivescore):
     * football (1), cricket (4) and basketball (7522) from the in-play feed, tennis (2) from the
     * scores service's incidents, horse (7) and greyhound (4339) races from their race details;
     * other sports have none (null).
     */
    public final ScoreUpdateObserver startLiveScore(BODMarketCatalogue catalogue) {
        if (!SelveViaSettings.getBooleanPreference(R.string.PrefsShowLivescoreKey, R.bool.PrefsShowLivescoreDefault)
                || catalogue.event == null || catalogue.eventType == null) {
            return null;
        }
        long eventId = catalogue.event.id;
        TextView matchText = rootView.findViewById(R.id.livescore_match_text);
        View shown = matchText;
        ScoreUpdateObserver observer;
        switch ((int) catalogue.eventType.id) {
            case 1: {
                LivePoller poller = new LivePoller(eventId, false);
                observer = new ScoreUpdateObserver(poller, new LiveStatusView(matchText, (byte) 1), (byte) 2);
                poller.observer = observer;
                break;
            }
            case 4: {
                LivePoller poller = new LivePoller(eventId, false);
                observer = new ScoreUpdateObserver(poller, new LiveStatusView(matchText, (byte) 0), (byte) 1);
                poller.observer = observer;
                break;
            }
            case 7522: {
                LivePoller poller = new LivePoller(eventId, false);
                boolean reversed = catalogue.event.name != null && catalogue.event.name.contains("@");
                observer = new ScoreUpdateObserver(poller, new BasketballStatusPresenter(matchText, reversed), (byte) 0);
                poller.observer = observer;
                break;
            }
            case 2: {
                LivescoreTennisView tennisView = rootView.findViewById(R.id.livescore_tennis);
                LivePoller poller = new LivePoller(eventId, true);
                observer = new ScoreUpdateObserver(poller, new StatsPresenter(tennisView, catalogue.runners), (byte) 5);
                poller.observer = observer;
                shown = tennisView;
                break;
            }
            case 7:
            case 4339: {
                // A race is named by its meeting's event id and its start time, e.g. "28587288.1420".
                String raceId = eventId + "." + catalogue.startTime.atZone(ZoneId.systemDefault())
                        .withZoneSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("HHmm"));
                RacePoller poller = new RacePoller(raceId);
                if (catalogue.eventType.id == 7) {
                    LivescoreHorseRaceView horseView = rootView.findViewById(R.id.livescore_horse_race);
                    observer = new ScoreUpdateObserver(poller, new LiveStatusView(horseView, (byte) 3), (byte) 4);
                    shown = horseView;
                } else {
                    LivescoreGreyhoundRaceView dogView = rootView.findViewById(R.id.livescore_greyhound_race);
                    observer = new ScoreUpdateObserver(poller, new LiveStatusView(dogView, (byte) 2), (byte) 3);
                    shown = dogView;
                }
                poller.observer = observer;
                break;
            }
            default:
                return null;
        }
        rootView.findViewById(R.id.livescore_panel).setVisibility(View.VISIBLE);
        shown.setVisibility(View.VISIBLE);
        if (isResumed()) {
            observer.start();
        }
        return observer;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (liveScore != null) {
            liveScore.start();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (marketModel != null) {
            marketModel.stop();
        }
        if (liveScore != null) {
            liveScore.stop();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (marketModel == null) {
            return;
        }
        marketModel.stop();
        marketModel.deleteObservers();
        if (liveScore != null) {
            liveScore.stop();
        }
        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(settingsListener);
        }
    }
}
