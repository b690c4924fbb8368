/*
 * Wires the market view around one LadderModel per fragment instance. onCreateView builds the
 * model once and registers the activity, the fragment, a settings listener and every view's
 * presenter with it. update reacts to model events by type: the catalogue (22), another runner
 * (3), the bet delay (12), and a bet or orders that failed (7 and 9). Lifecycle calls follow
 * visibility: onResume restarts the live score and refreshes the sheet's page, onPause stops the
 * model and live score and pauses streams by reporting a collapsed sheet, and onDestroy drops all
 * observers and the preference listener.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import com.selvevia.R;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODRunnerCatalogue;
import com.selvevia.ui.controls.MovableFAB;
import com.selvevia.ui.controls.OverlappingFabStack;
import com.selvevia.ui.marketview.view.MVCViewActivity;
import com.selvevia.ui.marketview.view.balanceview.BalanceView;
import com.selvevia.ui.marketview.view.betsize.single.SingleBetSizeActivity;
import com.selvevia.ui.marketview.view.bottomsheet.BottomSheetStatsView;
import com.selvevia.ui.marketview.view.bottomsheet.BottomSheetVideoView;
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
 * lets the presenters and the activity observe the model. A movable bet options button opens the
 * stack of bet buttons (multiple bets); the market seeder button beside it turns the seeder on and
 * off. The bottom sheet pages through the selected runner's price chart, the runner's details and
 * the event's live stats and video, each loaded while its page shows in the opened sheet.
 */
public final class MarketViewFragment extends MarketFragmentBase implements Observer {
    /**
     * Survives view recreation; its observers are only removed in onDestroy.
     */
    public LadderModel marketModel;
    public PriceLadderPresenter priceLadderPresenter;
    public RunnersPresenterImpl runnersPresenter;
    /**
     * Kept in a field because SharedPreferences holds registered listeners weakly; an unreferenced
     * listener could be collected and stop receiving changes.
     */
    public SettingsPreferenceListener settingsListener;
    public SharedPreferences preferences;
    public View rootView;
    public PriceLadderView priceLadderView;
    public MarketStatusView marketStatusView;
    /** The movable bet options button; it opens and closes the stack of bet buttons. */
    public MovableFAB betWagerFab;
    public OverlappingFabStack fabStack;
    public FloatingActionButton seederFab;
    /**
     * Whether the stack of bet buttons is open; each new view starts with it closed.
     */
    public boolean fabMenuOpen;
    /** The market's catalogue once it is loaded (event 22). */
    public BODMarketCatalogue marketCatalogue;
    /** The market's bet delay in seconds (event 12): the multiple bets screen's placing notice lasts as long. */
    public int pendingBetCount;
    public ViewPager2 bottomSheetViewPager;
    public BottomSheetAdapter bottomSheetAdapter;
    public BottomSheetBehavior bottomSheetBehavior;
    /** Shows the price chart a PriceGraphTask renders (what 0). */
    public Handler uiHandler;
    /** Turns the market seeder off and shows it on its button (what 2). */
    public Handler seederHandler;
    /** Shown on the price chart page when there is no chart. */
    public Bitmap emptyPriceGraph;
    /** The bottom sheet's tab titles by page type (BottomSheetAdapter: price, runner, stats, video). */
    public static final int[] TAB_TITLES = {R.string.MarketInfoPriceChart, R.string.MarketViewTabRunner,
            R.string.MarketViewTabStats, R.string.MarketViewTabVideo};
    /** The live score line's observer, once the catalogue shows the market's sport has one. */
    public ScoreUpdateObserver liveScore;

    /**
     * The model is built once, with the view: after a rotation the activity has its market and
     * runner back only once its own onCreate is done, which is before the fragment's view is.
     */
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException when the fragment is hosted by any other activity.
        MVCViewActivity activity = (MVCViewActivity) requireActivity();
        // This guard makes the activity, the fragment and the settings listener register only
        // once, even when the view is built again.
        if (marketModel == null) {
            marketModel = new LadderModel(activity.mMarketID, activity.mRunnerID, activity.mRunnerHandicap);
            marketModel.addObserver(activity);
            marketModel.addObserver(this);
            settingsListener = new SettingsPreferenceListener(marketModel);
            preferences = SelveViaSettings.getPreferences();
            preferences.registerOnSharedPreferenceChangeListener(settingsListener);
        }
        rootView = inflater.inflate(R.layout.market_view_fragment, container, false);
        // Local alias of the field for the wiring below.
        LadderModel model = marketModel;

        marketStatusView = rootView.findViewById(R.id.market_status);
        // Every block below follows one order: find the view, build its presenter, give the
        // presenter to the view, then register the presenter with the model so it receives the
        // model's updates.
        StatusPresenterImpl statusPresenter = new StatusPresenterImpl(marketStatusView);
        marketStatusView.setPresenter(statusPresenter);
        model.addObserver(statusPresenter);

        MarketStartTimeView startTimeView = rootView.findViewById(R.id.market_start_time);
        StartTimePresenterImpl startTimePresenter = new StartTimePresenterImpl();
        // This presenter gets its view through a field rather than its constructor.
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
        // The runners list starts on the runner and handicap the activity was opened with.
        runnersPresenter = new RunnersPresenterImpl(runnersView, activity.mRunnerID, activity.mRunnerHandicap);
        // The presenter's runnerView field is set to the model itself.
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
        // The bet size presenter also gets the fragment, whose onBetSizeClicked opens the bet size
        // screen.
        SingleBetSizePresenterImpl betSizePresenter = new SingleBetSizePresenterImpl(betSizeView, model, this);
        betSizeView.setPresenter(betSizePresenter);
        model.addObserver(betSizePresenter);

        priceLadderView = rootView.findViewById(R.id.price_ladder);
        // The ladder view gets the model before its presenter exists, and gets it again when event
        // 22 delivers the catalogue.
        priceLadderView.setModel(model);
        priceLadderPresenter = new PriceLadderPresenter(priceLadderView, model);
        priceLadderView.setPresenter(priceLadderPresenter);
        model.addObserver(priceLadderPresenter);

        // The bet options button with its stack of bet buttons and the seeder button, which move
        // with it when it is dragged.
        betWagerFab = rootView.findViewById(R.id.bet_wager);
        fabStack = rootView.findViewById(R.id.fab_stack);
        seederFab = rootView.findViewById(R.id.market_seeder_fab);
        fabMenuOpen = false;
        fabStack.setRowActiveFilter(new MarketRowFilter(this));
        betWagerFab.setOnDragListener(new RefreshCallback(fabStack, seederFab, (byte) 13));
        betWagerFab.setOnClickListener(v -> toggleFabMenu());
        rootView.findViewById(R.id.multiple_bet_fab).setOnClickListener(new MultipleBetsClickListener(this));
        // Both handlers run on the main looper, so their messages touch views on the UI thread.
        seederHandler = new ImageMessageHandler(this, Looper.getMainLooper(), (byte) 0);
        seederFab.setOnClickListener(v -> {
            // A tap toggles the seeder. When it is on, the handler is asked to turn it off
            // (message 2); when it is off, the preference is written true here and the icon is
            // refreshed at once.
            if (SelveViaSettings.getBooleanPreference(R.string.PrefsEnableMarketSeederKey, R.bool.PrefsEnableMarketSeederDefault)) {
                seederHandler.sendEmptyMessage(2);
            } else {
                SelveViaSettings.putBooleanPreference(getString(R.string.PrefsEnableMarketSeederKey), true);
                updateMarketSeederIcon();
            }
        });
        // The first icon matches the stored preference.
        updateMarketSeederIcon();

        // The bottom sheet: its pages, their tabs, and the collapsed sheet showing the tab row.
        uiHandler = new ImageMessageHandler(this, Looper.getMainLooper(), (byte) 1);
        // A 1 x 1 bitmap kept ready so the chart page has something to show.
        emptyPriceGraph = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bottomSheetAdapter = new BottomSheetAdapter();
        // One page per entry of BottomSheetAdapter.VIEW_TYPES, in that order.
        bottomSheetAdapter.items = new java.util.ArrayList();
        for (int type : BottomSheetAdapter.VIEW_TYPES) {
            bottomSheetAdapter.items.add(type);
        }
        bottomSheetViewPager = rootView.findViewById(R.id.bottom_sheet_view_pager);
        // With n page types a limit of n - 1 keeps every page built, so the holders and web views
        // created for one page survive switching to another.
        bottomSheetViewPager.setOffscreenPageLimit(BottomSheetAdapter.VIEW_TYPES.length - 1);
        bottomSheetViewPager.setAdapter(bottomSheetAdapter);
        TabLayout tabs = rootView.findViewById(R.id.bottom_sheet_tabs);
        // Titles are looked up by page type rather than position, so each type must be a valid
        // index into TAB_TITLES (0 to 3).
        new TabLayoutMediator(tabs, bottomSheetViewPager, (tab, position) -> tab.setText(TAB_TITLES[tabTypeAt(position)])).attach();
        bottomSheetViewPager.registerOnPageChangeCallback(new FragmentHolder(this));
        bottomSheetBehavior = BottomSheetBehavior.from(rootView.findViewById(R.id.market_bottom_sheet));
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetPagerCallback(this));
        LinearLayout header = rootView.findViewById(R.id.bottom_sheet_header);
        // Posted so that it runs after layout, when the header has a real height.
        header.post(new UiPost(this, header, (byte) 20));
        return rootView;
    }

    /** Opens or closes the stack of bet buttons above the bet options button. */
    public final void toggleFabMenu() {
        fabMenuOpen = !fabMenuOpen;
        // A closed stack is GONE and stops consuming touches, so taps reach the ladder beneath it.
        fabStack.setVisibility(fabMenuOpen ? View.VISIBLE : View.GONE);
        fabStack.setConsumesTouch(fabMenuOpen);
        if (fabMenuOpen) {
            // The two runnables run after the stack is shown, kind 0 before kind 1; kind 0 is also
            // posted on event 12.
            fabStack.post(new ModeRunnable(this, (byte) 0));
            fabStack.post(new ModeRunnable(this, (byte) 1));
        }
    }

    /** The open stack's rows take their places again for the market as it is now (its winners). */
    public final void layoutPredefinedBetButtons() {
        // A missing or closed stack is left alone.
        if (fabStack != null && fabMenuOpen) {
            fabStack.requestLayout();
        }
    }

    /** The stack fits into the room above the bet options button, wherever it was dragged. */
    public final void updateFabStackAnchor() {
        if (fabStack != null && betWagerFab != null) {
            // getY includes the translation, so the anchor follows the button after a drag; the
            // float is truncated to whole pixels.
            fabStack.setAnchorTopPx((int) betWagerFab.getY());
        }
    }

    /** The seeder button shows whether the market seeder is on (PrefsEnableMarketSeeder). */
    public final void updateMarketSeederIcon() {
        // Before the view exists or after the fragment is detached there is nothing to update, and
        // getString needs an attached fragment.
        if (seederFab == null || !isAdded()) {
            return;
        }
        boolean on = SelveViaSettings.getBooleanPreference(R.string.PrefsEnableMarketSeederKey, R.bool.PrefsEnableMarketSeederDefault);
        seederFab.setImageResource(on ? R.drawable.ic_round_check_24 : R.drawable.ic_round_cancel_24);
        seederFab.setContentDescription(getString(on ? R.string.MarketViewSeederOn : R.string.MarketViewSeederOff));
    }

    /** The collapsed sheet shows its tab row over the ladder's foot; the bet options button stays above it. */
    public final void adjustBottomSheetPeek(LinearLayout header) {
        int peek = header.getHeight();
        // A height of 0 means the header is not laid out yet; the peek and the margin then stay as
        // they are.
        if (peek <= 0 || bottomSheetBehavior == null || rootView == null) {
            return;
        }
        bottomSheetBehavior.setPeekHeight(peek);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) betWagerFab.getLayoutParams();
        // The button sits 16 dp above the peek; for example, if dpToPx(16f) returns 32, a 120 px
        // peek gives a 152 px margin.
        params.bottomMargin = peek + FormatUtils.dpToPx(16f);
        betWagerFab.setLayoutParams(params);
    }

    /** The page type (BottomSheetAdapter's view type) of the bottom sheet's page at the position. */
    public final int tabTypeAt(int position) {
        return bottomSheetAdapter.getItemViewType(position);
    }

    /**
     * Brings the sheet's pages up to date: the stats and video pages get their web views once
     * their pages exist, the runner page the selected runner's name and details.
     */
    public final void updateBottomSheetContent() {
        BottomSheetAdapter adapter = bottomSheetAdapter;
        // The stats view is created once, and only after its page holder exists; later calls skip
        // this block.
        if (adapter.statsView == null && adapter.statsHolder != null) {
            adapter.statsView = new BottomSheetStatsView(requireContext(), adapter.statsHolder);
            ((ViewGroup) adapter.statsHolder.outerLayout).addView(adapter.statsView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (adapter.videoView == null && adapter.videoHolder != null) {
            adapter.videoView = new BottomSheetVideoView(requireContext(), adapter.videoHolder);
            ((ViewGroup) adapter.videoHolder.outerLayout).addView(adapter.videoView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (adapter.runnerHolder != null && marketModel != null) {
            // The name comes from the model, so it shows even before the catalogue arrives.
            adapter.runnerHolder.nameText.setText(marketModel.selectionName);
            // The runner is found by the model's selection id and handicap; it stays null until
            // event 22 sets the catalogue.
            BODRunnerCatalogue runner = marketCatalogue != null
                    ? marketCatalogue.findRunner(marketModel.selectionId, marketModel.handicap) : null;
            StringBuilder info = new StringBuilder();
            if (runner != null && runner.metadata != null) {
                appendRunnerField(info, R.string.SilkFieldJockeyName, runner.metadata.getValue(5));
                appendRunnerField(info, R.string.SilkFieldAge, runner.metadata.getValue(6));
                appendRunnerField(info, R.string.SilkFieldForm, runner.metadata.getValue(10));
            }
            // The text is set even when empty, which clears the previous runner's details.
            adapter.runnerHolder.infoText.setText(info);
        }
    }

    public final void appendRunnerField(StringBuilder info, int title, String value) {
        // A null or empty value adds nothing, and a newline goes only between entries: two filled
        // fields give "Title1: v1\nTitle2: v2", with no trailing newline.
        if (value != null && !value.isEmpty()) {
            if (info.length() > 0) {
                info.append('\n');
            }
            info.append(getString(title)).append(": ").append(value);
        }
    }

    /**
     * The sheet settled (or another page was chosen): the page shown in the opened sheet loads
     * (the runner's price chart, the event's live stats or video); streams out of sight pause.
     */
    public final void onTabChanged(int position, int state) {
        // Skipped before the view is built, after onDestroyView nulls the adapter, and when there
        // is no model.
        if (bottomSheetAdapter == null || marketModel == null) {
            return;
        }
        int type = tabTypeAt(position);
        // Only expanded and half expanded count as open; collapsed, dragging and settling count as
        // closed, which is why onPause passes STATE_COLLAPSED.
        boolean open = state == BottomSheetBehavior.STATE_EXPANDED || state == BottomSheetBehavior.STATE_HALF_EXPANDED;
        BottomSheetStatsView statsView = bottomSheetAdapter.statsView;
        BottomSheetVideoView videoView = bottomSheetAdapter.videoView;
        // A loaded stream pauses unless its own page is the one shown in an open sheet.
        if (statsView != null && statsView.loaded && !(open && type == 2)) {
            statsView.pause();
        }
        if (videoView != null && videoView.loaded && !(open && type == 3)) {
            videoView.pause();
        }
        // A closed sheet loads nothing; it only pauses the streams above.
        if (!open) {
            return;
        }
        // 0 when the catalogue or its event is missing; the stats and video pages treat 0 as no
        // event.
        long eventId = marketCatalogue != null && marketCatalogue.event != null ? marketCatalogue.event.id : 0L;
        ExchangeClient client = SelveViaSettings.getRemoteClient();
        // Null when there is no client; an empty token is treated the same way below.
        String ssoId = client != null ? client.getSessionToken() : null;
        switch (type) {
            case 0: {
                boolean asianHandicap = marketCatalogue != null && marketCatalogue.description != null
                        && (marketCatalogue.description.marketBettingType == MarketBettingType.ASIAN_HANDICAP_SINGLE_LINE
                        || marketCatalogue.description.marketBettingType == MarketBettingType.ASIAN_HANDICAP_DOUBLE_LINE);
                // The chart is rendered off the main thread; the first argument is true when the
                // selection id is zero or negative.
                new Thread(new PriceGraphTask(this, marketModel.selectionId <= 0L, marketModel.marketId,
                        marketModel.selectionId, marketModel.handicap, asianHandicap)).start();
                break;
            }
            case 2:
                // The stats view exists only after updateBottomSheetContent has seen its holder;
                // until then the page is left as it is.
                if (statsView != null) {
                    // Without an event or a session token the holder shows its error instead of
                    // loading.
                    if (eventId == 0L || ssoId == null || ssoId.isEmpty()) {
                        bottomSheetAdapter.statsHolder.showError();
                    } else {
                        statsView.loadStream(eventId, ssoId);
                    }
                }
                break;
            case 3:
                if (videoView != null) {
                    if (eventId == 0L || ssoId == null || ssoId.isEmpty()) {
                        bottomSheetAdapter.videoHolder.showError();
                    } else {
                        videoView.loadStream(eventId, ssoId);
                    }
                }
                break;
            default:
                // The runner page (1) loads nothing here; updateBottomSheetContent fills it.
                break;
        }
    }

    /** A tap on the bet size opens the bet size screen. */
    public final void onBetSizeClicked() {
        startActivity(new Intent(requireContext(), SingleBetSizeActivity.class));
    }

    @Override
    public final void update(Observable observable, Object arg) {
        // Every notification must carry an EventNotify; any other argument throws
        // ClassCastException.
        EventNotify event = (EventNotify) arg;
        // Looked up on each event; null when there is no view, so the error messages are skipped.
        View coordinatorLayout = rootView != null ? rootView.findViewById(R.id.market_view_fragment_coordinator_layout) : null;
        switch (event.type) {
            case 22:
                // The market's ladder may differ from the classic one the view started with.
                marketCatalogue = new BODMarketCatalogue((MarketInfo) event.payload);
                if (priceLadderView != null) {
                    priceLadderView.setModel(marketModel);
                }
                // The live score starts at most once per fragment instance; later catalogues do
                // not restart it, and without a view none is started.
                if (liveScore == null && rootView != null) {
                    liveScore = startLiveScore(marketCatalogue);
                }
                if (bottomSheetViewPager != null) {
                    updateBottomSheetContent();
                }
                break;
            case 3:
                // Another runner: the sheet's runner page and shown chart follow it.
                if (bottomSheetViewPager != null && bottomSheetBehavior != null) {
                    updateBottomSheetContent();
                    // The sheet's current page is refreshed with its current state, so an open
                    // price chart is drawn again for the new runner.
                    onTabChanged(bottomSheetViewPager.getCurrentItem(), bottomSheetBehavior.getState());
                }
                break;
            case 12:
                // The delay is read from the model, not from the event's payload.
                pendingBetCount = marketModel.betDelay;
                if (fabStack != null) {
                    fabStack.post(new ModeRunnable(this, (byte) 0));
                }
                break;
            case 7:
            case 9:
                // A bet that was not placed, or orders that were not cancelled or moved: why.
                if (coordinatorLayout != null && event.payload != null) {
                    // The payload's text is turned into a readable message before it is shown.
                    SnackbarHelper.showShortText(coordinatorLayout,
                            ChartUtil.getInstructionErrorMessage(requireContext(), event.payload.toString()));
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
        // Returns null, so update may try again on a later catalogue, when live scores are off or
        // the catalogue lacks an event or event type.
        if (!SelveViaSettings.getBooleanPreference(R.string.PrefsShowLivescoreKey, R.bool.PrefsShowLivescoreDefault)
                || catalogue.event == null || catalogue.eventType == null) {
            return null;
        }
        long eventId = catalogue.event.id;
        TextView matchText = rootView.findViewById(R.id.livescore_match_text);
        // The match text is shown unless the sport uses its own view, as tennis and the races do.
        View shown = matchText;
        ScoreUpdateObserver observer;
        switch ((int) catalogue.eventType.id) {
            case 1: {
                LivePoller poller = new LivePoller(eventId, false);
                observer = new ScoreUpdateObserver(poller, new LiveStatusView(matchText, (byte) 1), (byte) 2);
                // The poller and the observer refer to each other, so the poller's field is set
                // after the observer exists.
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
                // An event name containing "@", such as "A @ B", sets the reversed flag.
                boolean reversed = catalogue.event.name != null && catalogue.event.name.contains("@");
                observer = new ScoreUpdateObserver(poller, new BasketballStatusPresenter(matchText, reversed), (byte) 0);
                poller.observer = observer;
                break;
            }
            case 2: {
                LivescoreTennisView tennisView = rootView.findViewById(R.id.livescore_tennis);
                // Only the tennis poller is built with true.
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
                // Horse races get the horse view; any other sport reaching this case (4339) gets
                // the greyhound view.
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
        // The panel and the chosen view become visible; the other live score views keep their
        // visibility.
        rootView.findViewById(R.id.livescore_panel).setVisibility(View.VISIBLE);
        shown.setVisibility(View.VISIBLE);
        // When the fragment is not resumed, onResume starts the observer later.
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
        // The icon is refreshed in case the setting changed while the fragment was away.
        updateMarketSeederIcon();
        if (bottomSheetViewPager != null && bottomSheetBehavior != null) {
            // Reloads whatever page the sheet shows, if the sheet is open.
            onTabChanged(bottomSheetViewPager.getCurrentItem(), bottomSheetBehavior.getState());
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
        if (bottomSheetViewPager != null) {
            // Passing the collapsed state pauses every loaded stream without loading any page.
            onTabChanged(bottomSheetViewPager.getCurrentItem(), BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /** The sheet's web views go with the view. */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (bottomSheetAdapter != null) {
            if (bottomSheetAdapter.statsView != null) {
                bottomSheetAdapter.statsView.destroy();
            }
            if (bottomSheetAdapter.videoView != null) {
                bottomSheetAdapter.videoView.destroy();
            }
        }
        // Nulling these makes update and onTabChanged skip sheet work until the next view; the
        // model and the catalogue stay.
        bottomSheetViewPager = null;
        bottomSheetAdapter = null;
        bottomSheetBehavior = null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null when the view was never created, so nothing was registered.
        if (marketModel == null) {
            return;
        }
        marketModel.stop();
        // Removes every observer, including the activity and the presenters of past views.
        marketModel.deleteObservers();
        if (liveScore != null) {
            liveScore.stop();
        }
        if (preferences != null) {
            // Balances the registration in onCreateView.
            preferences.unregisterOnSharedPreferenceChangeListener(settingsListener);
        }
    }
}
