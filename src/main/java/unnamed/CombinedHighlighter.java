/*
 * Chart highlighter with two behaviours picked by mode, which the constructor used decides: mode 0
 * for bar charts, mode 1 for combined charts. Each override handles one mode itself and delegates
 * the other to ChartHighlighter.
 */
package unnamed;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.CombinedChart;

import java.util.List;

public class CombinedHighlighter extends ChartHighlighter {
    // 0: bar chart highlighting, 1: combined chart highlighting
    public final byte mode;

    public CombinedHighlighter(BarLineChartBase barChart) {
        super(barChart);
        this.mode = (byte) 0;
    }

    public CombinedHighlighter(CombinedChart barChart, CombinedChart barChart2) {
        super(barChart);
        this.mode = (byte) 1;
        barChart2.getBarData();
    }

    @Override // unnamed.ChartHighlighter
    public BaseAdapter2 getData() {
        // Bar mode returns null as the data after querying the bar data; the combined mode uses
        // the base data.
        switch (this.mode) {
            case 0:
                ((BarDataProvider) this.mChart).getBarData();
                return null;
            default:
                return super.getData();
        }
    }

    @Override // unnamed.ChartHighlighter
    public Highlight getHighlight(float f, float f2) {
        switch (this.mode) {
            case 0:
                // Bar mode returns no highlight whenever the base lookup finds none.
                if (super.getHighlight(f, f2) != null) {
                    this.mChart.k0.b(f, f2);
                    ((BarDataProvider) this.mChart).getBarData();
                    throw null;
                }
                return null;
            default:
                return super.getHighlight(f, f2);
        }
    }

    @Override // unnamed.ChartHighlighter
    public float getDistance(float f, float f2, float f3, float f4) {
        switch (this.mode) {
            // Bar mode measures only horizontal distance: points (2, 5) and (7, 1) are 5 apart,
            // whatever their y values.
            case 0:
                return Math.abs(f - f3);
            default:
                return super.getDistance(f, f2, f3, f4);
        }
    }

    @Override // unnamed.ChartHighlighter
    public List f(float f) {
        switch (this.mode) {
            case 1:
                this.mHighlightBuffer.clear();
                ((CombinedChart) this.mChart).getCombinedData();
                throw null;
            default:
                return super.f(f);
        }
    }
}
