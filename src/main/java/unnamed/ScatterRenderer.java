/*
 * Renders a ScatterChart on top of ChartRendererBase, with the animator and ChartState passed to
 * the base class. The public chart field is not set by the constructor, so it must be assigned
 * before any draw call. initBuffers and drawValues do nothing.
 */
package unnamed;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.ScatterChart;

public final class ScatterRenderer extends ChartRendererBase {
    @Override
    public final void initBuffers() {
    }

    @Override
    public final void drawData(Canvas canvas) {
        ScatterChart scatterChart = this.chart;
        scatterChart.getScatterData();
        throw null;
    }

    @Override
    public final void drawValues(Canvas canvas) {
    }

    @Override
    public final void drawExtras(Canvas canvas) {
        ChartDataProvider dataProvider = this.chart;
        // Extras are drawn only when canDraw accepts the data provider.
        if (canDraw(dataProvider)) {
            dataProvider.getScatterData();
            throw null;
        }
    }

    @Override
    public final void drawHighlighted(Canvas canvas, Highlight[] highlights) {
        ScatterChart scatterChart = this.chart;
        scatterChart.getScatterData();
        // Only the first highlight's dataIndex is read, and only when the array is non-empty.
        if (highlights.length > 0) {
            int dataIndex = highlights[0].dataIndex;
            throw null;
        }
    }

    public ScatterRenderer(ChartAnimator animator, ChartState state) {
        super(animator, state);
    }

    public ScatterChart chart;
}
