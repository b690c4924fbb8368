/*
 * Bubble-chart renderer built on MPAndroidChart's BubbleChart, given an animator and a viewport
 * through the ChartDataRenderer base. The drawing hooks j, l and m each start by reading the
 * chart's bubble data, so g must be assigned before they run; k draws nothing.
 */
package unnamed;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BubbleChart;

public final class BubbleChartRenderer extends ChartDataRenderer {
    public BubbleChart g;

    public BubbleChartRenderer(ChartAnimator animator, ChartViewPort viewPortHandler) {
        super(animator, viewPortHandler);
    }

    @Override
    public final void j(Canvas canvas) {
        g.getBubbleData();
        throw null;
    }

    @Override
    public final void k(Canvas c) {
    }

    @Override
    public final void l(Canvas c, ChartHighlight[] indices) {
        g.getBubbleData();
        b.getPhaseY();
        if (indices.length > 0) {
            int dataSetIndex = indices[0].dataSetIndex;
            throw null;
        }
    }

    @Override
    public final void m(Canvas c) {
        g.getBubbleData();
    }
}
