/*
 * Observes model notifications and keeps a runners view in step with one market. The first type 22
 * message supplies the catalogue, which is turned into RunnerItems, reordered for Asian handicap
 * markets and shown. Each type 4 message supplies prices. Runners go to the view only when their
 * ids or handicaps changed, and a profit summary is shown once the stored catalogue and an order
 * with positive size are both present.
 */
package unnamed;

import android.util.Log;

import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODMarketDescription;
import com.selvevia.helpers.BODRunnerCatalogue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class RunnersPresenterImpl implements RunnersPresenter, Observer {

    public final String tag = RunnersPresenterImpl.class.getSimpleName();

    /**
     * updateId and threshold are only passed on to showRunners.
     */
    public final RunnersView selection;
    public final long updateId;
    public final double threshold;

    public MarketInfo marketCatalogue;
    public MarketBookState marketBook;
    /**
     * update ignores every message while this is false.
     */
    public boolean active;
    /**
     * Set after the first catalogue is shown, so later type 22 messages are ignored.
     */
    public boolean dispatched;
    /**
     * Must be set before openCurrentSelection is called.
     */
    public LadderModel runnerView;
    /**
     * Starts empty, so the first price message with any runners counts as changed.
     */
    public List<MarketBookRunner> lastRunners = Collections.emptyList();
    /**
     * Stays null until a price message first meets the summary conditions.
     */
    public MarketProfitParams priceSnapshot = null;

    public RunnersPresenterImpl(final RunnersView view, final long idModelUpdate, final double delta) {
        this.selection = view;
        this.updateId = idModelUpdate;
        this.threshold = delta;
    }

    public static Stream<BetOrder> streamOrders(MarketBookRunner runner) {
        return runner.getOrders().stream();
    }

    public final void openCurrentSelection() {
        final long selectionId = selection.getCurrentSelectionId();
        final double handicap = selection.getCurrentHandicap();
        runnerView.showSelection(selection.getCurrentSelectionName(), selectionId, handicap);
    }

    @Override
    public final void update(Observable observable, Object data) {
        if (active) {
            final EventNotify update = (EventNotify) data;
            final byte type = update.type;
            final Object payload = update.payload;
            switch (type) {
                case 22 -> {
                    if (!dispatched) {
                        // The field keeps the raw MarketInfo for later price messages. The local
                        // below shadows it with a wrapper.
                        marketCatalogue = (MarketInfo) payload;
                        final BODMarketCatalogue marketCatalogue = new BODMarketCatalogue(this.marketCatalogue);
                        final BODMarketDescription description = marketCatalogue.description;
                        final ArrayList<RunnerItem> sortedRunners = new ArrayList<>();
                        // Both single-line and double-line Asian handicap types count.
                        final boolean isAsianMarket = description.marketBettingType == MarketBettingType.ASIAN_HANDICAP_SINGLE_LINE
                                || description.marketBettingType == MarketBettingType.ASIAN_HANDICAP_DOUBLE_LINE;
                        for (final BODRunnerCatalogue runnerCatalogue : marketCatalogue.runners) {
                            String runnerFlag = "";
                            final boolean hasFlag = runnerCatalogue.hasFlag();
                            final RunnerInfo metadata = runnerCatalogue.metadata;
                            // Flagged runners get a label formatted from metadata values 2, 3 and
                            // 4; other runners keep the empty label.
                            if (hasFlag) {
                                runnerFlag = RunnerInfo.formatLabel(metadata.getValue(2), metadata.getValue(3), metadata.getValue(4));
                            }
                            sortedRunners.add(new RunnerItem(runnerCatalogue.runnerId, runnerCatalogue.runnerName,
                                    runnerCatalogue.adjustmentFactor, runnerCatalogue.hasFlag(), metadata.getValue(1024),
                                    metadata.getValue(10), isAsianMarket, runnerFlag));
                        }

                        // Asian handicap markets get their own runner order
                        if (isAsianMarket) {
                            String marketName = description.marketName;
                            boolean US = FormatUtils.isUsMarket(marketName);
                            boolean GOLF = FormatUtils.isGolfMarket(marketName);

                            if (GOLF) {
                                // Golf market names sort by ascending adjustment factor alone.
                                sortedRunners.sort(Comparator.comparingDouble((RunnerItem r) -> r.adjustmentFactor));
                            } else if (US || sortedRunners.stream().anyMatch(r -> r.hasStartingPrice)) {
                                sortedRunners.sort(Comparator.comparingDouble((RunnerItem r) -> r.handicap)
                                        .thenComparingInt(r -> r.sortPriority));
                            } else {
                                // The first catalogue runner is captured before sorting, and its
                                // handicap and id are negated in the keys. For example, take id 10
                                // with handicap -0.5 against id 20 with handicap 0.5. Both
                                // handicap keys are 0.5, and the tie resolves -10 before 20, so
                                // the first runner stays first.
                                final long place1 = sortedRunners.get(0).selectionId;
                                sortedRunners.sort(Comparator.comparingDouble((RunnerItem r) -> r.handicap / (r.selectionId == place1 ? -1 : 1))
                                        .thenComparingLong(r -> r.selectionId / (r.selectionId == place1 ? -1 : 1)));
                            }
                        }

                        selection.showRunners(sortedRunners, updateId, threshold);
                        dispatched = true;
                    }
                }

                case 4 -> {
                    final ListMarketBookResult priceMessage = (ListMarketBookResult) payload;
                    if (priceMessage != null && priceMessage.getMarketBookList() != null && !priceMessage.getMarketBookList().isEmpty()) {
                        final List<MarketBookRunner> runners = priceMessage.getMarketBookList().get(0).getRunners();
                        // Both lists are sorted in place by their natural order, so the id and
                        // handicap lists built below compare like with like.
                        Collections.sort(runners);
                        Collections.sort(lastRunners);

                        // the runners are only handed over when their ids or order changed
                        final List<Long> currentRunnerIds = runners.stream().map(RunnerItem::extractId).collect(Collectors.toList());
                        final List<Long> lastRunnerIds = lastRunners.stream().map(RunnerItem::extractId).collect(Collectors.toList());

                        final List<Double> currentSort = runners.stream().map(MarketBookRunner::getHandicap).collect(Collectors.toList());
                        final List<Double> lastSort = lastRunners.stream().map(MarketBookRunner::getHandicap).collect(Collectors.toList());

                        final boolean sameRunners = currentRunnerIds.equals(lastRunnerIds);
                        final boolean sameSort = currentSort.equals(lastSort);

                        // For example, ids [1, 2] with handicaps [0.5, -0.5] against identical
                        // last values skip the update. A handicap moving to 1.0 triggers it.
                        if (!sameRunners || !sameSort) {
                            // lastRunners moves on only when the view accepts the list, so a
                            // refused list is offered again with the next message.
                            if (selection.updateRunners(runners)) {
                                lastRunners = runners;
                            }
                        }

                        // Stored on every valid message, whether or not the runners changed.
                        marketBook = priceMessage.getMarketBookList().get(0);
                        // Price messages that arrive before any catalogue never produce a summary.
                        if (marketBook.getRunners().stream().flatMap(RunnersPresenterImpl::streamOrders).anyMatch(s -> s.getSize() > 0)
                                && marketBook.getStatus() != MarketStatus.CLOSED && marketCatalogue != null
                                && marketCatalogue.getMarketDescription() != null && marketCatalogue.getRunnerCatalogue() != null) {

                            final int numberOfWinners = marketBook.getNumberOfWinners();
                            priceSnapshot = MarketProfitParams.fromMarket(marketCatalogue, numberOfWinners);

                            final Map summary = BetUtils.getMarketSummary(marketBook.getRunners(), priceSnapshot);

                            selection.updatePrices(summary);
                        }
                    } else {
                        // Null messages, missing book lists and empty book lists all end here.
                        Log.e(tag, "Got empty VIEW_MSG_MARKET_PRICES_REFRESHED message!");
                    }
                }
            }
        }
    }

    @Override
    public final void reset() {
        throw null;
    }

    @Override
    public final void release() {
        throw null;
    }


}
