/*
 * Builds highlights for a pie or radar chart, with `kind` choosing which. `createChartData` casts
 * the stored chart to the chart type for its kind and reads from it. Neither branch returns a
 * value.
 */
package unnamed;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.PieRadarChartBase;
import com.github.mikephil.charting.charts.RadarChart;

import java.util.ArrayList;

public final class ChartDataBuilder extends RadialHighlighter {

    /**
     * Kind 0 selects the pie path; any other value selects the radar path.
     */
    public final byte kind;

    public ChartDataBuilder(PieRadarChartBase chart, byte mode) {
        this.kind = mode;
        highlightBuffer = new ArrayList<>();
        this.chart = chart;
    }

    // Both paths end in a failing cast of the chart data
    @Override
    public final HighlightInfo createChartData() {
        switch (kind) {
            case 0:
                // The cast fails with ClassCastException if the chart passed for kind 0 is not a
                // PieChart.
                PieChart pieChart = (PieChart) (PieRadarChartBase) this.chart;
                pieChart.getData().getClass();
                throw new ClassCastException();
            default:
                ((ArrayList) this.highlightBuffer).clear();
                RadarChart radarChart = (RadarChart) (PieRadarChartBase) this.chart;

                radarChart.getAnimator().getPhaseX();
                radarChart.getAnimator().getPhaseY();

                radarChart.getSliceAngle();
                radarChart.getFactor();

                PointCache.obtain(0f, 0f);

                radarChart.getData().getClass();
                throw new ClassCastException();
        }
    }
}
