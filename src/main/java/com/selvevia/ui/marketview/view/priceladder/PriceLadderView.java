/*
 * Shows a market's price ladder as a grid and turns touches on it into requests sent to the
 * presenter's handleEvent. The shared adapter maps each position to a row (position / columnCount)
 * and a column (position % columnCount). A tap acts by cell type: it places an order, seeds, or
 * asks in a dialog. A hold-and-drag from column 0 or 4 to another row sends a re-price request
 * carrying both prices. setModel and flashChangedPrices push new data into the adapter, and attach
 * and detach switch presenter.active.
 */
package com.selvevia.ui.marketview.view.priceladder;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.appcompat.app.AlertDialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.TextView;

import com.selvevia.SelveVia;
import com.selvevia.R;

import java.util.List;

import unnamed.SelveViaSettings;
import unnamed.BetSideKind;
import unnamed.CellHolder;
import unnamed.ColorEvaluator;
import unnamed.FormatUtils;
import unnamed.LadderCell;
import unnamed.LadderModel;
import unnamed.DragOrderRequest;
import unnamed.MarketPrices;
import unnamed.PlaceOrderRequest;
import unnamed.SeedRequest;
import unnamed.PriceGridAdapter;
import unnamed.PriceLadderPresenter;
import unnamed.ChoiceClickListener;
import unnamed.LadderGestureListener;
import unnamed.FlashUpdateListener;

/**
 * The presenter is assigned only through setPresenter, so it stays null until then; every
 * constructor creates the adapter through initLadder.
 */
public class PriceLadderView extends GridView {

    public static final int DEFAULT_INDEX = 0;

    public final String logTag = getClass().getSimpleName();


    public PriceLadderPresenter presenter;
    public PriceGridAdapter adapter;

    public GestureDetector gestureDetector;
    /**
     * Touch-down coordinates, compared against the touch slop on each move before a drag starts.
     */
    public float downX, downY;
    /**
     * True only from a move that passes the slop on a draggable cell until the next up or cancel;
     * while set, move and up events are consumed here.
     */
    public boolean dragging = false;
    /**
     * Row and column of the cell under the last touch-down that hit a cell; a touch-down outside
     * every cell leaves the earlier values in place.
     */
    public int dragRow = -1;
    public int dragColumn = -1;
    /**
     * Holds a row index, or -1 when no row is highlighted.
     */
    public int hoverRow = -1; // track which cell we are hovering over
    public boolean pending = false;

    public PriceLadderView(Context context) {
        super(context);

        initLadder();
    }

    // --- Tag prefix depends on whether offset betting is enabled ---
    public static String getBetTypePrefix() {
        // With offset betting on the prefix is "a", otherwise "s"; it is joined to the device name
        // and passed through FormatUtils.truncate(0, 15, ...), and every SeedRequest tag in this
        // class comes from here.
        if (!SelveViaSettings.getOffsetBettingType().equals("OFFSET_BET_TYPE_NONE")) {
            return FormatUtils.truncate(0, 15, "a".concat(SelveViaSettings.getDeviceName()));
        } else {
            return FormatUtils.truncate(0, 15, "s".concat(SelveViaSettings.getDeviceName()));
        }
    }

    // --- Handle tap on a ladder cell (no drag involved) ---
    public final void onLadderCellTapped(int position) {
        // The cell type picks the action, and types other than 1 to 5 match no case and do
        // nothing; the price comes from the adapter for the same position.
        int cellType = adapter.getCellType(position);
        double price = adapter.getPriceForPosition(position);

        switch (cellType) {
            case 1:
                // Types 1 and 5 both send request code 8 at the tapped price with no tag,
                // differing only in side.
                presenter.handleEvent(new PlaceOrderRequest(8, price, BetSideKind.BACK, null));
                break;

            case 5:
                presenter.handleEvent(new PlaceOrderRequest(8, price, BetSideKind.LAY, null));
                break;

            case 2:
                // With the seeder off, a code-1 order is placed, tagged with the manual tag under
                // offset betting or else "g" plus the device name. With the seeder on, the tap
                // seeds in mode 1 only if the back level count is above zero; a count of 0 makes
                // the tap do nothing.
                if (!SelveViaSettings.getBooleanPreference(R.string.PrefsEnableMarketSeederKey, R.bool.PrefsEnableMarketSeederDefault)) {

                    String tag = !SelveViaSettings.getOffsetBettingType().equals("OFFSET_BET_TYPE_NONE")
                            ? SelveViaSettings.getManualTag()
                            : FormatUtils.truncate(0, 15, "g".concat(SelveViaSettings.getDeviceName()));
                    presenter.handleEvent(new PlaceOrderRequest(1, price, BetSideKind.BACK, tag));
                } else if (SelveViaSettings.getIntPreferenceOrDefault(R.string.PrefsMarketSeederBackLevelsKey,R.integer.PrefsMarketSeederBackLevelsDefault) > 0) {
                    presenter.handleEvent(new SeedRequest(1, getBetTypePrefix(), price));
                }
                break;

            case 4:
                // Mirror of type 2 for the lay side: the same tag rule, LAY side, and seed mode 2
                // gated on the lay level count.
                if (!SelveViaSettings.getBooleanPreference(R.string.PrefsEnableMarketSeederKey, R.bool.PrefsEnableMarketSeederDefault)) {

                    String tag = !SelveViaSettings.getOffsetBettingType().equals("OFFSET_BET_TYPE_NONE")
                            ? SelveViaSettings.getManualTag()
                            : FormatUtils.truncate(0, 15, "g".concat(SelveViaSettings.getDeviceName()));
                    presenter.handleEvent(new PlaceOrderRequest(1, price, BetSideKind.LAY, tag));
                } else if (SelveViaSettings.getIntPreferenceOrDefault(R.string.PrefsMarketSeederLayLevelsKey,R.integer.PrefsMarketSeederLayLevelsDefault) > 0) {
                    presenter.handleEvent(new SeedRequest(2, getBetTypePrefix(), price));
                }
                break;

            case 3:
                // Without the market seeder, place an instant green-up
                if (!SelveViaSettings.getBooleanPreference(R.string.PrefsEnableMarketSeederKey, R.bool.PrefsEnableMarketSeederDefault)) {
                    // Request code 11 carries no side, only the price and an "m" tag.
                    String tag = FormatUtils.truncate(0, 15, "m".concat(SelveViaSettings.getDeviceName()));
                    presenter.handleEvent(new PlaceOrderRequest(11, price, null, tag));
                } else {
                    // Market seeder is enabled — check which seeder modes are active
                    boolean backEnabled = SelveViaSettings.getIntPreferenceOrDefault(R.string.PrefsMarketSeederBackLevelsKey, R.integer.PrefsMarketSeederBackLevelsDefault) > 0;
                    boolean layEnabled  = SelveViaSettings.getIntPreferenceOrDefault(R.string.PrefsMarketSeederLayLevelsKey,  R.integer.PrefsMarketSeederLayLevelsDefault)  > 0;

                    // When neither level count is above zero the case falls to the break and
                    // nothing is sent.
                    if (backEnabled || layEnabled) {
                        // Both sides seed with mode 3, otherwise only the enabled side
                        int seederMode = 3;
                        // Example: back levels 3 and lay levels 0 give backEnabled true and
                        // layEnabled false, so the mode becomes 1; lay only gives 2.
                        if (!backEnabled || !layEnabled) {
                            if (backEnabled) {
                                seederMode = 1;
                            } else {
                                seederMode = 2;
                            }
                        }

                        LadderModel ladder = adapter.ladder;
                        double hedgeStake;
                        // No ladder yet counts as nothing to green up, which leads to a direct
                        // seed below.
                        if (ladder == null) {
                            hedgeStake = 0.0;
                        } else {
                            MarketPrices prices = ladder.prices;
                            // The hedge stake is the absolute gap between win and lose profit
                            // (backed price x stake less laid price x stake)
                            // divided by the tapped price; a gap of 10 at price 2.0 gives 5 before
                            // toRatio.
                            hedgeStake = FormatUtils.toRatio(Math.abs(prices.tradedVolume - prices.lastVolume) / price);
                        }
                        // Only an exact 0.0 skips the dialog; any non-zero stake, however small,
                        // asks the user.
                        if (hedgeStake == 0.0) {
                            // Nothing to green up — seed directly
                            presenter.handleEvent(new SeedRequest(seederMode, getBetTypePrefix(), price));
                            return;
                        }

                        // Ask user which mode
                        final Context ctx = getContext();
                        // Without a context or presenter no dialog is shown and the case falls to
                        // break, so nothing is sent.
                        if (ctx != null && presenter != null) {
                            CharSequence[] modes = new CharSequence[] {
                                ctx.getString(R.string.MarketSeederGreenChoice_GreenUp),
                                ctx.getString(R.string.MarketSeederGreenChoice_MarketSeeder)
                            };

                            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(ctx);
                            builder.setTitle(R.string.BetActionConfirmationTitle);
                            // -1 leaves no item checked; the listener gets this view, the price
                            // and the computed seeder mode, so the chosen action is carried out
                            // there.
                            builder.setSingleChoiceItems(modes, -1, new ChoiceClickListener(this, price, seederMode));

                            // Cancel has no listener, so it only closes the dialog; setCancelable
                            // lets back or an outside tap close it too.
                            builder.setNegativeButton(R.string.Cancel, null);
                            builder.setCancelable(true);
                            builder.show();

                            return;
                        }
                    }
                }
                break;
        }
    }

    public final void initLadder() {
        adapter = new PriceGridAdapter(getContext());

        if (!this.isInEditMode()) {
            // The layout editor preview gets no adapter, only the column count
            setAdapter(adapter);
            // Every division by adapter.columnCount in this class relies on this same column
            // count, so the grid and the adapter must agree.
            setNumColumns(adapter.columnCount);
        } else {
            setNumColumns(5);
        }

        setEnabled(true);
        setStretchMode(STRETCH_COLUMN_WIDTH);

        setStackFromBottom(true);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        // Taps are recognised by this detector, whose listener receives this view; onTouchEvent
        // feeds each event to it before its own drag handling.
        gestureDetector = new GestureDetector(getContext(), new LadderGestureListener(this));
    }

    public final void flashChangedPrices(List orders, List<Double> changedPrices, double maxTraded) {

        // A new maxTraded value sets adapter.loaded; this method only sets that flag, never clears
        // it.
        if (Double.compare(maxTraded, adapter.maxTraded) != 0) {
            adapter.loaded = true;
        }
        adapter.maxTraded = maxTraded;

        int priceToFlash;
        int flashCellIndex;
        // Visible positions divided by the column count give rows: first position 10 and last 34
        // with 5 columns give rows 2 to 6, so visibleRows is 5.
        int firstPosition = getFirstVisiblePosition() / adapter.columnCount;
        int lastPosition = getLastVisiblePosition() / adapter.columnCount;
        adapter.orders = orders;

        // Remember the visible row prices to detect a shift after refreshing
        int visibleRows = Math.max(0, lastPosition - firstPosition + 1);
        double[] oldPrices = new double[visibleRows];
        for (int i = 0; i < visibleRows; i++) {
            int row = firstPosition + i;
            // Rows past the end of tradedAmounts keep 0.0 here and are skipped again in the
            // comparison.
            if (row < adapter.tradedAmounts.length) {
                oldPrices[i] = adapter.tradedAmounts[row];
            }
        }
        // The old row prices must be captured before updateTradedAmounts rewrites them, or the
        // comparison below could never see a shift.
        adapter.updateTradedAmounts();
        // The first visible row whose value changed sets loaded and stops the scan.
        for (int i = 0; i < visibleRows; i++) {
            int row = firstPosition + i;
            if (row < adapter.tradedAmounts.length && Double.compare(adapter.tradedAmounts[row], oldPrices[i]) != 0) {
                adapter.loaded = true;
                break;
            }
        }

        // Each changed price is mapped to a ladder index; a price for which building the cell
        // throws IllegalArgumentException is treated as index -1.
        for (double price : changedPrices) {
            LadderCell cell = null;
            try {
                MarketPrices prices = adapter.ladder.prices;
                cell = new LadderCell(prices, prices.priceToIndex(price));
            } catch (IllegalArgumentException e) {
                // Price is not on the ladder
            }
            if (cell == null) {
                priceToFlash = -1;
            } else {
                priceToFlash = cell.index;
            }
            View view = null;
            // Only the best back and best lay rows flash, at column 1 or 3 of that row: with 5
            // columns, best back index 12 gives position 61. Any other changed price is skipped.
            if (adapter.ladder.prices.bestBackIndex == priceToFlash) {
                flashCellIndex = priceToFlash * adapter.columnCount + 1;
            } else if (adapter.ladder.prices.bestLayIndex == priceToFlash) {
                flashCellIndex = priceToFlash * adapter.columnCount + 3;
            } else {
                continue; // Not visible, ignore
            }

            // Child i shows position getFirstVisiblePosition() + i, so the walk finds the child
            // for flashCellIndex; if that position is scrolled off, view stays null and nothing
            // animates.
            int countChildren = this.getChildCount();
            int beginPosition = getFirstVisiblePosition();
            for (int i = 0; i < countChildren; i++, beginPosition++) {
                if (beginPosition == flashCellIndex) {
                    view = this.getChildAt(i);
                    break;
                }
            }
            if (view != null) {
                // The child's tag must be a CellHolder, whose valueText is the animated text.
                TextView amountView = ((CellHolder) view.getTag()).valueText;
                int startColor = FormatUtils.extractColor(amountView);
                int endColor = SelveVia.appContext.getColor(R.color.ChangedPriceSplashColor);

                // Runs from the text's current colour to the splash colour in 500 ms, then REVERSE
                // with one repeat brings it back over another 500 ms.
                ValueAnimator colorAnim = ValueAnimator.ofObject(ColorEvaluator.ARGB_EVALUATOR, startColor,
                        endColor);
                colorAnim.setDuration(500);
                colorAnim.addUpdateListener(new FlashUpdateListener(amountView, (byte) 0));
                colorAnim.setRepeatMode(ValueAnimator.REVERSE);
                colorAnim.setRepeatCount(1);

                colorAnim.start();
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // presenter.active follows window attachment; with no presenter set, attaching changes
        // nothing.
        if (presenter != null) {
            presenter.active = true;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Detaching unregisters the adapter's preference listener and nulls both references, so a
        // later detach skips that step; it only runs when a presenter is set.
        if (presenter != null) {
            presenter.active = false;
            if (adapter != null ) {
                SharedPreferences prefs = adapter.prefs;
                if (prefs != null) {
                    prefs.unregisterOnSharedPreferenceChangeListener(adapter.prefsListener);
                    adapter.prefsListener = null;
                    adapter.prefs = null;
                }
            }
        }
    }

    public void setModel(LadderModel ladder) {
        // The model is stored even when null. tradedAmounts is reallocated and the grid told to
        // redraw only when the tick count differs from the row count, e.g. 350 ticks against 0
        // rows on a first load.
        adapter.ladder = ladder;
        if (ladder != null) {
            int size = ladder.prices.tickCount;
            if (size != adapter.rowCount) {
                adapter.rowCount = size;
                adapter.tradedAmounts = new double[size];
                adapter.notifyDataSetChanged();
            }
        }
        // Runs on every call, including a null model, so the traded amounts follow the latest
        // model.
        adapter.updateTradedAmounts();
    }

    public void setPresenter(Object presenter) {
        // Casts; an object that is not a PriceLadderPresenter throws ClassCastException.
        setPresenter((PriceLadderPresenter) presenter);
    }

    public void setPresenter(PriceLadderPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Every constructor runs initLadder, so a view inflated from layout also gets the adapter and
     * gesture detector.
     */
    public PriceLadderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initLadder();
    }

    public PriceLadderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initLadder();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        gestureDetector.onTouchEvent(event); // No need to check return value : let super.onTouchEvent manage actions

        // Returning true from a case skips super.onTouchEvent, so the grid neither scrolls nor
        // selects while a drag is primed or running.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A touch-down off every cell leaves dragRow and dragColumn from the earlier
                // gesture; the down coordinates are stored either way.
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                if (position != INVALID_POSITION) {
                    dragRow = position / adapter.columnCount;
                    dragColumn = position % adapter.columnCount;
                    dragging = false;
                }
                downX = event.getX();
                downY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // --- Drag to re-price — hold and drag on back/lay cell ---
                if (SelveViaSettings.getBooleanPreferenceOrDefault(
                        R.string.PrefsTapAndDragToReplaceKey,
                        R.bool.PrefsTapAndDragToReplaceDefault)) {

                    // Only columns 0 and 4 can start a drag, and the slop check repeats on each
                    // move until one starts.
                    if (!dragging && (dragColumn == 0 || dragColumn == 4)) {
                        float dx = Math.abs(event.getX() - downX);
                        float dy = Math.abs(event.getY() - downY);
                        float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

                        // --- Only start dragging if the movement exceeds touch slop ---
                        if (dx > slop || dy > slop) {
                            boolean draggable = false;
                            // The cell is then asked per side by matching dragColumn against the
                            // adapter's backType and layType; no cell, or a column matching
                            // neither, is not draggable.
                            LadderCell cell = adapter.ladder.getCell(dragRow);
                            if (cell != null) {
                                if (dragColumn == adapter.backType) {
                                    draggable = cell.canDragBack();
                                } else if (dragColumn == adapter.layType) {
                                    draggable = cell.canDragLay();
                                }
                            }
                            if (draggable) {
                                dragging = true;
                                return true; // --- lock into drag now that we are priming it ---
                            }
                            // A move past the slop on a cell that can't be dragged goes to normal
                            // grid handling, so the grid scrolls as usual.
                            return super.onTouchEvent(event);
                        }
                    }
                }

                // While dragging, a move onto a new row moves the highlight and pulses the
                // vibrator; moves within the same row or off the cells change nothing but are
                // still consumed.
                if (dragging) {
                    int hoverPosition = pointToPosition((int) event.getX(), (int) event.getY());
                    if (hoverPosition != INVALID_POSITION) {
                        int hoverRowCandidate = hoverPosition / adapter.columnCount;
                        if (hoverRowCandidate != hoverRow) {
                            // --- Clear old highlight ---
                            if (hoverRow >= 0) {
                                adapter.highlightRow = -1;
                                adapter.highlightCol = -1;
                                adapter.notifyDataSetChanged();
                                hoverRow = -1;
                            }
                            // --- Set new highlight ---
                            hoverRow = hoverRowCandidate;
                            if (hoverRowCandidate >= 0) {
                                hoverRow = hoverRowCandidate;
                                adapter.highlightRow = hoverRowCandidate;
                                adapter.highlightCol = dragColumn;
                                adapter.notifyDataSetChanged();
                                try {
                                    Vibrator vib = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                                    if (vib != null && vib.hasVibrator()) {
                                        // API 26 and up use a 20 ms one-shot effect, older devices
                                        // a plain 10 ms vibrate; any exception is only logged, so
                                        // it does not end the drag.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            vib.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
                                        } else {
                                            vib.vibrate(10);
                                        }
                                    }
                                } catch (Exception ex) {
                                    Log.w(logTag, "Vibration failed: " + ex.getMessage());
                                }
                            }
                        }
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (dragging) {
                    int position = pointToPosition((int) event.getX(), (int) event.getY());
                    // The labelled block lets an unsupported start column skip the request while
                    // still clearing the highlight and ending the drag below; a drop off every
                    // cell also sends nothing.
                    dropOrder:
                    if (position != INVALID_POSITION) {
                        int targetRow = position / adapter.columnCount;
                        int targetColumn = position % adapter.columnCount;
                        // --- Only re-price if target row differs from origin ---
                        if (dragRow != targetRow) {
                            int fromRow = dragRow;
                            int fromColumn = dragColumn;
                            int toRow = targetRow;
                            int toColumn = targetColumn;
                            // --- Look up actual price values, not visual indices ---
                            double fromPrice = adapter.getPriceForPosition(fromRow * adapter.columnCount + fromColumn);
                            double toPrice = adapter.getPriceForPosition(toRow * adapter.columnCount + toColumn);
                            BetSideKind side;
                            if (fromColumn == 0) {
                                side = BetSideKind.BACK;
                            } else if (fromColumn == 4) {
                                side = BetSideKind.LAY;
                            } else {
                                Log.w(logTag, "Drag started from unsupported column " + fromColumn);
                                break dropOrder;
                            }
                            // Code 13 carries the target price and the side; fromPrice is set
                            // afterwards so the presenter gets both ends of the move.
                            DragOrderRequest request = new DragOrderRequest(13, toPrice, side, null);
                            request.fromPrice = fromPrice;
                            presenter.handleEvent(request);
                        }
                    }
                    // --- Clear highlight if currently hovering ---
                    if (hoverRow >= 0) {
                        adapter.highlightRow = -1;
                        adapter.highlightCol = -1;
                        adapter.notifyDataSetChanged();
                        hoverRow = -1;
                    }
                    dragging = false;
                    return true;
                }
                break;
            }
            // Cancel clears the drag flag without sending a request and passes the event on.
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return super.onTouchEvent(event);
    }

}
