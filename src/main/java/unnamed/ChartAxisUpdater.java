/*
 * Carries the bounds, label count and entries computed for one chart load to the chart as a
 * runnable. It writes them onto the x axis and the left y axis, then hands the entries to the
 * controller's deliver. owner.generation is read only when the runnable executes, so the check
 * compares against whatever load is current at that moment, not when the values were computed.
 */
package unnamed;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;

/**
 * Applies axis settings to the chart on the posting thread. It does nothing once a newer load has
 * bumped owner.generation.
 */
public final class ChartAxisUpdater implements Runnable {
    public final BalanceChartController owner;
    /**
     * The generation value captured when this update was built; it is compared with
     * owner.generation when the update runs.
     */
    public final int expectedVersion;
    public final float xAxisMax;
    public final boolean invertAxis;
    public final int labelCount;
    public final float yMax;
    public final float yMin;
    /**
     * Untyped list of chart entries, passed through unchanged to deliver.
     */
    public final ArrayList entries;

    public ChartAxisUpdater(BalanceChartController owner, int expectedVersion, float xAxisMax, boolean invertAxis, int labelCount, float yMax, float yMin, ArrayList entries) {
        this.owner = owner;
        this.expectedVersion = expectedVersion;
        this.xAxisMax = xAxisMax;
        this.invertAxis = invertAxis;
        this.labelCount = labelCount;
        this.yMax = yMax;
        this.yMin = yMin;
        this.entries = entries;
    }

    @Override
    public void run() {
        BalanceChartController owner = this.owner;
        LineChart chart = owner.chart;
        int currentVersion = owner.generation.get();
        // a newer load has started since this update was posted
        if (expectedVersion != currentVersion) {
            return;
        }
        XAxis xAxis = chart.getXAxis();
        xAxis.gridDashPathEffect = new DashPathEffect(new float[]{10.0F, 10.0F}, 0.0F);
        xAxis.customMaximum = true;
        // range is recomputed after each bound changes, so it is briefly based on the old minimum.
        // Example: with xAxisMax 30 the final range is 30, because the minimum is then forced to
        // 0.
        xAxis.maximum = xAxisMax;
        xAxis.range = Math.abs(xAxis.maximum - xAxis.minimum);
        xAxis.customMinimum = true;
        xAxis.minimum = 0.0F;
        xAxis.range = Math.abs(xAxis.maximum - 0.0F);
        xAxis.centered = true;
        // The single invertAxis flag flips the x axis and the left y axis together.
        xAxis.inverted = invertAxis;
        // The same labelCount is used for both axes and is also passed on to deliver.
        xAxis.labelCount = labelCount;
        YAxis yAxis = chart.getAxisLeft();
        chart.getAxisRight().enabled = false; // hide right y axis
        yAxis.gridDashPathEffect = new DashPathEffect(new float[]{10.0F, 10.0F}, 0.0F);
        yAxis.customMaximum = true;
        yAxis.maximum = yMax;
        // As on the x axis, range is refreshed after each bound. With yMax 120 and yMin -20 the
        // final range is 140.
        yAxis.range = Math.abs(yAxis.maximum - yAxis.minimum);
        yAxis.customMinimum = true;
        yAxis.minimum = yMin;
        yAxis.range = Math.abs(yAxis.maximum - yAxis.minimum);
        yAxis.inverted = invertAxis;
        yAxis.labelCount = labelCount;
        // The version is passed on, so deliver can run the same staleness check.
        owner.deliver(entries, expectedVersion, labelCount);
    }
}
