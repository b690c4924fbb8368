/*
 * RecyclerView adapter that joins catalogue runners with their book prices into rows of an
 * ObservableList. It derives each checked row's wager from the total stake and a market mode, and
 * turns the rows into limit PlaceInstructions. Every price edit (step up or down, reset, mode
 * change) follows the same order: change row prices, refresh the model, then recalculate.
 * recalculate writes the wagers, commits, notifies the view and redraws the overround and
 * liability label. Live price updates only touch the best back and lay columns and make the
 * changed row flash.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.SelveVia;
import com.selvevia.R;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODRunnerCatalogue;
import com.selvevia.helpers.RunnerAndPrice;
import com.selvevia.ui.marketview.view.betsize.multiple.MultipleBetCheckBox;
import com.selvevia.ui.marketview.view.betsize.multiple.MultipleBetPriceView;


import java.util.ArrayList;
import java.util.List;

public final class RunnerOddsAdapter extends RecyclerView.Adapter {
    public RunnerOddsAdapter(Context context, TextView overroundText, BODMarketCatalogue marketCatalogue, ArrayList<RunnerAndPrice> marketBook, int marketMode, double totalStake) {
        // Both factors start at 1.0, cachedTotal starts at NaN, and the list starts on the CLASSIC
        // ladder.
        ObservableList observableList = new ObservableList(3);
        observableList.overroundFactor = 1.0d;
        observableList.bookFactor = 1.0d;
        observableList.cachedTotal = Double.NaN;
        observableList.ladderType = PriceLadderType.CLASSIC;
        this.model = observableList;
        this.context = context;
        this.overroundText = overroundText;
        this.model.mode = marketMode;
        this.model.totalStake = totalStake;
        // cachedTotal is set to NaN here and again in setMarketMode whenever the mode is set.
        this.model.cachedTotal = Double.NaN;
        this.suppressNotify = false;
        // Modes 2, 3, 6 and 7, which getPlaceOrders sends as lay, get columnMode 2 and every other
        // mode gets 1. For example, mode 6 gives 2 and mode 4 gives 1.
        this.columnMode = ((((marketMode == 3 ? 1 : 0) | (marketMode == 2 ? 1 : 0)) | (marketMode == 6 ? 1 : 0)) | (marketMode == 7 ? 1 : 0)) != 0 ? 2 : 1;
        ArrayList catalogueRunners = marketCatalogue.runners;
        int size = catalogueRunners.size();
        // Rows follow catalogue order. Each catalogue runner takes the first book entry with the
        // same selection id, and runners missing from the book get no row.
        for (int i = 0; i < size; i++) {
            BODRunnerCatalogue runnerCatalogue = (BODRunnerCatalogue) catalogueRunners.get(i);
            int bookSize = marketBook.size();
            int bookIndex = 0;
            while (true) {
                if (bookIndex < bookSize) {
                    RunnerAndPrice runnerPrice = marketBook.get(bookIndex);
                    long selectionId = runnerCatalogue.runnerId;
                    if (selectionId == runnerPrice.selectionId) {
                        ListItem item = new ListItem();
                        item.ladderType = PriceLadderType.CLASSIC;
                        item.runnerName = runnerCatalogue.runnerName;
                        item.selectionId = selectionId;
                        item.checked = true;
                        double backPrice = runnerPrice.price;
                        item.backPrice = backPrice;
                        double layPrice = runnerPrice.adjustment;
                        item.layPrice = layPrice;
                        // The starting price depends on the mode. Modes 2 and 3 use the back
                        // price, or 1.01 when none is quoted. Modes 0 and 1 use the lay price (the
                        // book adjustment), or 1000. Modes 4 and 5 always use 1000, and modes 6
                        // and 7 always use 1.01. Any other mode leaves the price unset here.
                        if (marketMode == 3 || marketMode == 2) {
                            item.price = backPrice > 0.0d ? backPrice : 1.01d;
                        } else if (marketMode == 1 || marketMode == 0) {
                            item.price = layPrice > 0.0d ? layPrice : 1000.0d;
                        } else if (marketMode == 4 || marketMode == 5) {
                            item.price = 1000.0d;
                        } else if (marketMode == 7 || marketMode == 6) {
                            item.price = 1.01d;
                        }
                        this.model.add(item);
                        break;
                    } else {
                        bookIndex++;
                    }
                } else {
                    break;
                }
            }
        }
        setHasStableIds(true);
        // Refresh comes before recalculate, the same order every price-changing method uses.
        this.model.refresh();
        recalculate();
    }

    public final void updateOverround() {
        double liability;
        ObservableList observableList = this.model;
        observableList.updateTotals();
        // In modes 0, 1, 4 and 5, liability is the sum of checked wagers, less the smallest one
        // when every row is checked. Example: three rows, all checked, with wagers 10, 20 and 30
        // give 60 - 10 = 50. If one row is unchecked, the checked wagers simply sum.
        if (observableList.mode == 1 || observableList.mode == 0 || observableList.mode == 4 || observableList.mode == 5) {
            double minWager = Double.MAX_VALUE;
            double total = 0.0d;
            int i = 0;
            int checkedCount = 0;
            while (i < observableList.size()) {
                ListItem item = (ListItem) observableList.get(i);
                if (item.checked) {
                    total += item.wager;
                    if (item.wager < minWager) {
                        minWager = item.wager;
                    }
                    checkedCount++;
                }
                i++;
            }
            if (observableList.size() == checkedCount) {
                total -= minWager;
            }
            liability = total;
        } else if (observableList.mode == 2) {
            liability = observableList.totalStake;
        } else if ((observableList.mode == 3) || (observableList.mode == 6) || (observableList.mode == 7)) {
            double maxLiability = 0.0d;
            for (int i3 = 0; i3 < observableList.size(); i3++) {
                ListItem item = (ListItem) observableList.get(i3);
                if (item.checked) {
                    double itemLiability = item.wager * (item.price - 1.0d);
                    if (itemLiability > maxLiability) {
                        maxLiability = itemLiability;
                    }
                }
            }
            liability = maxLiability;
        } else {
            liability = 0.0d;
        }
        // Back modes show the factor as a percentage directly and the rest show its reciprocal, so
        // a factor of 1.05 reads 105% in mode 0 and about 95.24% in mode 2.
        double overround = (observableList.mode == 1 || observableList.mode == 0 || observableList.mode == 4 || observableList.mode == 5) ? observableList.overroundFactor * 100.0d : 100.0d / observableList.overroundFactor;
        // The label reads OVERROUND: x%, LIABILITY: y and is styled before being set as spannable
        // text.
        SpannableStringBuilder builder = FormatUtils.styleText(StringUtils.appendDouble(liability, new StringBuilder("OVERROUND: ").append(SelveViaSettings.formatDecimal(overround)).append("%, LIABILITY: ")));
        this.overroundText.setText(builder, TextView.BufferType.SPANNABLE);
    }

    public final void recalculate() {
        double roundPrice;
        for (int i = 0; i < this.model.size(); i++) {
            ListItem item = (ListItem) this.model.get(i);
            int mode = this.model.mode;
            double stake = this.model.totalStake;
            double overround = this.model.overroundFactor;
            double book = this.model.bookFactor;
            // Unchecked rows always get a zero wager, which also keeps them out of getPlaceOrders.
            if (item.checked) {
                if (mode == 1) {
                    // Mode 1 computes stake * overround / (overround - 1) / price. Example: stake
                    // 100, factor 1.1 and price 5 give 1100 / 5 = 220. A negative result becomes
                    // +Infinity, and anything up to 0.01 is raised to 0.01. With the initial
                    // factor of 1.0 the divisor is zero, so a positive stake gives +Infinity.
                    roundPrice = (stake * overround) / (overround - 1.0d);
                    roundPrice /= item.price;
                    if (roundPrice < 0.0d) {
                        roundPrice = Double.POSITIVE_INFINITY;
                    } else if (roundPrice <= 0.01d) {
                        roundPrice = 0.01d;
                    }
                } else if (mode != 0) {
                    if ((mode != 4) && (mode != 5)) {
                        if (mode == 3) {
                            double scaledStake = stake * overround;
                            // Mode 3 computes -(stake * overround) / ((overround - 1) * price),
                            // floored at 0.01 by the first test.
                            roundPrice = -scaledStake / ((overround - 1.0d) * item.price);
                            if (roundPrice <= 0.01d) {
                                roundPrice = 0.01d;
                            } else if (roundPrice < 0.0d) {
                                roundPrice = Double.POSITIVE_INFINITY;
                            }
                        } else if ((mode == 2) || (mode == 6)) {
                            // Modes 2 and 6 use the book factor: stake * book / ((book - 1) *
                            // price), floored at 0.01. Example: stake 100, book 1.25 and price 5
                            // give 125 / 1.25 = 100.
                            roundPrice = stake * book;
                            roundPrice /= (book - 1.0d) * item.price;
                            if (roundPrice <= 0.01d) {
                                roundPrice = 0.01d;
                            }
                        } else if (mode == 7) {
                            // Mode 7 sizes the wager so that wager * (price - 1) equals the stake,
                            // matching the liability formula in updateOverround. Example: a stake
                            // of 10 at price 3 gives 5.
                            roundPrice = stake / (item.price - 1.0d);
                            if (roundPrice <= 0.01d) {
                                roundPrice = 0.01d;
                            }
                        } else {
                            // Unknown modes give zero wagers.
                            roundPrice = 0.0d;
                        }
                    } else {
                        // Mode 4 scales the stake by the overround and divides by price, as mode 0
                        // does; mode 5 uses the stake unchanged, floored at 0.01.
                        if (mode != 5) {
                            roundPrice = (stake * overround) / item.price;
                            if (roundPrice <= 0.01d) {
                                roundPrice = 0.01d;
                            }
                        } else if (stake <= 0.01d) {
                            roundPrice = 0.01d;
                        } else {
                            roundPrice = stake;
                        }
                    }
                } else {
                    // Mode 0 computes stake * overround / price, floored at 0.01. Example: stake
                    // 100, factor 1.0 and price 4 give 25.
                    roundPrice = (stake * overround) / item.price;
                    if (roundPrice <= 0.01d) {
                        roundPrice = 0.01d;
                    }
                }
            } else {
                roundPrice = 0.0d;
            }
            // Infinite and NaN wagers skip rounding and are stored as they are.
            if ((!Double.isInfinite(roundPrice)) && (!Double.isNaN(roundPrice))) {
                roundPrice = FormatUtils.roundPrice(roundPrice);
            }
            item.wager = roundPrice;
        }
        // Wagers are committed before the view is notified. updateOverround runs last because it
        // reads the wagers just written. While suppressNotify is raised by binding, the notify is
        // skipped.
        this.model.commit();
        if (!this.suppressNotify) {
            notifyDataSetChanged();
        }
        updateOverround();
    }

    /**
     * Builds one LIMIT PlaceInstruction per checked row with a positive wager, sized by the wager
     * at the row price and keyed by selection id.
     */
    public final ArrayList getPlaceOrders() {
        ObservableList observableList = this.model;
        ArrayList arrayList = new ArrayList(3);
        int i = 0;
        while (i < observableList.size()) {
            ListItem item = (ListItem) observableList.get(i);
            if (item.checked && item.wager > 0.0d) {
                PlaceInstruction placeInstruction = new PlaceInstruction();
                placeInstruction.setOrderType(OrderType.LIMIT);
                placeInstruction.setLimitOrder(new OrderRequest(item.wager, item.price));
                int mode = observableList.mode;
                // Modes 0, 1, 4 and 5 back and modes 2, 3, 6 and 7 lay; any other mode leaves the
                // side unset.
                if ((mode != 1) && (mode != 0) && (mode != 4) && (mode != 5)) {
                    if ((mode == 3) || (mode == 2) || (mode == 7) || (mode == 6)) {
                        placeInstruction.setSide(BetSideKind.LAY);
                    }
                } else {
                    placeInstruction.setSide(BetSideKind.BACK);
                }
                placeInstruction.setSelectionId(item.selectionId);
                arrayList.add(placeInstruction);
            }
            i++;
        }
        return arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.model.size();
    }

    @Override
    public final long getItemId(int adapterPosition) {
        // Ids are the adapter positions themselves.
        return (long) adapterPosition;
    }

    /**
     * Only wagers are recomputed for the new mode; row prices keep their current values, unlike
     * the constructor, which picks starting prices per mode.
     */
    public final void setMarketMode(int mode) {
        this.model.mode = mode;
        this.model.cachedTotal = Double.NaN;
        recalculate();
    }

    public final void updatePrices(List<MarketBookRunner> marketRunners) {
        boolean backChanged;
        boolean layChanged;
        // Runners that are not ACTIVE or have no matching row are ignored; rows are matched by a
        // linear search on selection id.
        for (MarketBookRunner runner : marketRunners) {
            if (runner.getStatus() == RunnerStatus.ACTIVE) {
                long selectionId = runner.getSelectionId();
                int i = 0;
                while (true) {
                    if (i >= this.model.size()) {
                        i = -1;
                        break;
                    } else if (selectionId == ((ListItem) this.model.get(i)).selectionId) {
                        break;
                    } else {
                        i++;
                    }
                }
                if (i != -1) {
                    ListItem item = (ListItem) this.model.get(i);
                    List<LimitOrder> availableToBack = runner.getExchangePrice().getAvailableToBack();
                    // Best back is the largest value the mapper extracts from the
                    // available-to-back list, and best lay is the smallest on the lay side; an
                    // empty side counts as 0.
                    double bestBack = availableToBack.isEmpty() ? 0.0d : availableToBack.stream().mapToDouble(new DoubleSizeMapper((byte) 14)).max().getAsDouble();
                    if (item.backPrice != bestBack) {
                        item.backPrice = bestBack;
                        backChanged = true;
                    } else {
                        backChanged = false;
                    }
                    List<LimitOrder> availableToLay = runner.getExchangePrice().getAvailableToLay();
                    double bestLay = availableToLay.isEmpty() ? 0.0d : availableToLay.stream().mapToDouble(new DoubleSizeMapper((byte) 14)).min().getAsDouble();
                    if (item.layPrice != bestLay) {
                        item.layPrice = bestLay;
                        layChanged = true;
                    } else {
                        layChanged = false;
                    }
                    // A row is redrawn only when either best price moved, with payload 0 so that
                    // onBindViewHolder takes the flash path; wagers are not recalculated here.
                    if (backChanged | layChanged) {
                        notifyItemChanged(i, 0);
                    }
                }
            }
        }
    }

    public final void incrementPrices() {
        // Moves each checked row one tick up its own ladder, then refreshes and recalculates;
        // unchecked rows keep their price.
        for (int i = 0; i < this.model.size(); i++) {
            if (((ListItem) this.model.get(i)).checked) {
                ListItem item = (ListItem) this.model.get(i);
                item.price = PriceLadder.up(item.price, item.ladderType);
            }
        }
        this.model.refresh();
        recalculate();
    }

    public final void decrementPrices() {
        // Moves each checked row one tick down its own ladder, then refreshes and recalculates.
        for (int i = 0; i < this.model.size(); i++) {
            if (((ListItem) this.model.get(i)).checked) {
                ListItem item = (ListItem) this.model.get(i);
                item.price = PriceLadder.down(item.price, item.ladderType);
            }
        }
        this.model.refresh();
        recalculate();
    }

    public final void resetPrices() {
        for (int i = 0; i < this.model.size(); i++) {
            if (((ListItem) this.model.get(i)).checked) {
                ListItem item = (ListItem) this.model.get(i);
                int mode = this.model.mode;
                PriceLadderType priceLadderType = item.ladderType;
                // Modes 0 and 1 price from the lay side. No quotes, or only a back quote, give
                // 1000, and a lay quote alone gives one tick above it. With both quoted, the lay
                // price is kept when up(lay) equals back; otherwise it moves one tick up.
                if (mode == 1 || mode == 0) {
                    double back = item.backPrice;
                    double lay = item.layPrice;
                    if (back == 0.0d && lay == 0.0d) {
                        lay = 1000.0d;
                    } else if (back == 0.0d && lay > 0.0d) {
                        lay = PriceLadder.up(lay, priceLadderType);
                    } else if (back > 0.0d && lay == 0.0d) {
                        lay = 1000.0d;
                    } else if (!(back > 0.0d) || !(lay > 0.0d) || back != PriceLadder.up(lay, priceLadderType)) {
                        lay = PriceLadder.up(lay, priceLadderType);
                    }
                    item.price = lay;
                } else if (mode == 3 || mode == 2) {
                    double back = item.backPrice;
                    double lay = item.layPrice;
                    if (back == 0.0d && lay == 0.0d || back == 0.0d && lay > 0.0d) {
                        back = 1.01d;
                    } else if (back > 0.0d && lay == 0.0d) {
                        back = PriceLadder.down(back, priceLadderType);
                    } else if (!(back > 0.0d) || !(lay > 0.0d) || back != PriceLadder.up(lay, priceLadderType)) {
                        back = PriceLadder.down(back, priceLadderType);
                    }
                    item.price = back;
                }
            }
        }
        this.model.refresh();
        recalculate();
    }

    public final void resetPriceFromBest() {
        ObservableList observableList = this.model;
        // Uses the list-wide ladder type, unlike the per-row ladder used in resetPrices.
        PriceLadderType priceLadderType = observableList.ladderType;
        for (int i = 0; i < observableList.size(); i++) {
            if (((ListItem) observableList.get(i)).checked) {
                if ((observableList.mode != 1) && (observableList.mode != 0)) {
                    // Modes 2 and 3 take the best lay price. When there is none, they fall back to
                    // one tick below the best back, or to 1.01 when neither side is quoted.
                    if ((observableList.mode == 2) || (observableList.mode == 3)) {
                        double layPrice = ((ListItem) observableList.get(i)).layPrice;
                        double backPrice = ((ListItem) observableList.get(i)).backPrice;
                        if (layPrice == 0.0d) {
                            layPrice = backPrice == 0.0d ? 1.01d : PriceLadder.down(backPrice, priceLadderType);
                        }
                        ((ListItem) observableList.get(i)).price = layPrice;
                    }
                } else {
                    // Modes 0 and 1 take the best back price. When there is none, they fall back
                    // to one tick above the best lay, or to 1000 when neither side is quoted.
                    // Other modes keep their price.
                    double layPrice = ((ListItem) observableList.get(i)).layPrice;
                    double backPrice = ((ListItem) observableList.get(i)).backPrice;
                    if (backPrice == 0.0d) {
                        backPrice = layPrice == 0.0d ? 1000.0d : PriceLadder.up(layPrice, priceLadderType);
                    }
                    ((ListItem) observableList.get(i)).price = backPrice;
                }
            }
        }
        observableList.refresh();
        recalculate();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition, List payloads) {
        BetRunnerViewHolder betRunnerViewHolder = (BetRunnerViewHolder) holder;
        ListItem item = (ListItem) this.model.get(adapterPosition);
        MultipleBetCheckBox multipleBetCheckBox = betRunnerViewHolder.includeCheckBox;
        MultipleBetPriceView multipleBetPriceView = betRunnerViewHolder.priceView;
        ((CheckedChangeListener) multipleBetCheckBox.getOnCheckedChangeListener()).position = adapterPosition;
        betRunnerViewHolder.pricePicker.getOnPriceChangeListener().position = adapterPosition;
        ((WagerClickListener) betRunnerViewHolder.wagerView.getOnClickListener()).position = adapterPosition;
        // Without a payload the base adapter is used, and it calls the two-argument
        // onBindViewHolder for a full bind.
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, adapterPosition, payloads);
        } else if ((!(payloads.get(0) instanceof Integer)) || (((Integer) payloads.get(0)).intValue() != 0)) {
            bindRow(betRunnerViewHolder, adapterPosition);
        } else {
            // Payload 0 comes from updatePrices. Only the back and lay views are updated, with
            // suppressNotify raised so that a recalculation meanwhile skips notifyDataSetChanged.
            this.suppressNotify = true;
            multipleBetPriceView.setBackPrice(item.backPrice);
            multipleBetPriceView.setLayPrice(item.layPrice);
            this.suppressNotify = false;
            int textColor = FormatUtils.textColor(multipleBetPriceView);
            int color = SelveVia.appContext.getColor(R.color.ChangedPriceSplashColor);
            // The text colour fades to the splash colour over 250 ms and back once in REVERSE
            // mode, 500 ms in all.
            ValueAnimator colorAnimator = ValueAnimator.ofObject(ColorEvaluator.ARGB_EVALUATOR, textColor, color);
            colorAnimator.setDuration(250);
            colorAnimator.addUpdateListener(new FlashUpdateListener(multipleBetPriceView, (byte) 0));
            colorAnimator.setRepeatMode(ValueAnimator.REVERSE);
            colorAnimator.setRepeatCount(1);
            colorAnimator.start();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated without attaching it to the parent, as RecyclerView requires.
        return new BetRunnerViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.multiple_runner_row, viewGroup, false));
    }

    public final void bindRow(BetRunnerViewHolder betRunnerViewHolder, int adapterPosition) {
        ListItem item = (ListItem) this.model.get(adapterPosition);
        // suppressNotify stays true while the widgets are set, so a recalculate run during this
        // bind skips notifyDataSetChanged.
        this.suppressNotify = true;
        MultipleBetCheckBox multipleBetCheckBox = betRunnerViewHolder.includeCheckBox;
        multipleBetCheckBox.setRunnerName(item.runnerName);
        multipleBetCheckBox.setChecked(item.checked);
        MultipleBetPriceView multipleBetPriceView = betRunnerViewHolder.priceView;
        multipleBetPriceView.setBackPrice(item.backPrice);
        multipleBetPriceView.setLayPrice(item.layPrice);
        betRunnerViewHolder.pricePicker.setCurrent(item.price);
        betRunnerViewHolder.wagerView.setText(SelveViaSettings.formatCurrencyTwoDecimals(item.wager), null);
        multipleBetCheckBox.setPotentialProfit(item.potentialProfit);
        this.suppressNotify = false;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {
        BetRunnerViewHolder betRunnerViewHolder = (BetRunnerViewHolder) holder;
        ((CheckedChangeListener) betRunnerViewHolder.includeCheckBox.getOnCheckedChangeListener()).position = adapterPosition;
        betRunnerViewHolder.pricePicker.getOnPriceChangeListener().position = adapterPosition;
        ((WagerClickListener) betRunnerViewHolder.wagerView.getOnClickListener()).position = adapterPosition;
        bindRow(betRunnerViewHolder, adapterPosition);
    }

    public final Context context;
    /**
     * 2 for modes 2, 3, 6 and 7, otherwise 1; fixed at construction even if setMarketMode later
     * changes the mode.
     */
    public final int columnMode;
    public final String tag = RunnerOddsAdapter.class.getSimpleName();
    public final TextView overroundText;
    public final ObservableList model;
    /**
     * True only while a row is being bound; recalculate reads it to skip notifyDataSetChanged.
     */
    public boolean suppressNotify;
}
