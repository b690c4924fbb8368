/*
 * Holds the state one chart build shares. addPoint folds statement items into points and needs
 * every item followed by a final null before the list is complete. deliver then maps the points to
 * chart entries. The balance range and dates are kept here for the axis code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.selvevia.R;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds the balance chart of AccountBalanceFragment. BalanceChartLoader turns the statement into
 * points on the executor; ChartAxisUpdater sets the axes on the main thread and hands the points
 * to deliver. Every load takes a new generation, and work of an older generation is dropped.
 */
public final class BalanceChartController {
    public final Activity activity;
    public final Context context;
    public final LineChart chart;
    /**
     * A single thread, so chart loads run one at a time, in the order they are submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Increased for each new load. deliver compares its version against this value.
     */
    public final AtomicInteger generation = new AtomicInteger(0);

    /** The point being built; consecutive statement items of one bet are added up into it. */
    public BetAmount pending;
    /**
     * Must already be a list before addPoint closes a point, because addPoint adds to it without
     * creating it.
     */
    public ArrayList<BetAmount> points;
    public double minBalance;
    public double maxBalance;
    public LocalDateTime fromDate;
    public LocalDateTime toDate;

    public BalanceChartController(Activity activity, View root) {
        this.activity = activity;
        this.context = activity;
        this.chart = root.findViewById(R.id.AccountBalanceLineChart);
    }

    /**
     * Takes the statement items in list order, then null. An item equal to the pending one (same
     * type and event, see Amount.equals) adds its amount to it; any other item, or the final null,
     * closes the pending point into points.
     */
    public final void addPoint(Amount item) {
        if (pending != null && item != null && item.equals(pending.source)) {
            // For example, consecutive items of one bet with amounts -2 and 5 become one point of
            // 3.
            pending.amount += item.getAmount();
            return;
        }
        if (pending != null) {
            points.add(pending);
        }
        // The final null leaves pending empty, so the next sequence of items starts fresh.
        pending = item != null ? new BetAmount(item) : null;
    }

    /**
     * Shows the points as one line of balances, the first at x 0, in lineColor; each entry carries
     * its point for the marker. Does nothing once a newer load has started.
     */
    public final void deliver(ArrayList points, int version, int lineColor) {
        // For example, if load 1 is still running when load 2 starts, the generation is 2, so
        // points delivered late with version 1 are dropped.
        if (version != generation.get()) {
            return;
        }
        ArrayList<Entry> entries = new ArrayList<>(points.size());
        for (int i = 0; i < points.size(); i++) {
            BetAmount point = (BetAmount) points.get(i);
            // x is the index and y is the balance of the point's source item. Amounts added into
            // the point do not change y.
            entries.add(new Entry(i, (float) point.source.getBalance(), point));
        }
        LineDataSet dataSet = new LineDataSet(entries, context.getString(R.string.BalanceUK));
        dataSet.setColor(lineColor);
        chart.setData(new LineData(dataSet));
        // Redraws the chart with the new data.
        chart.invalidate();
    }
}
