/*
 * Draws a horizontal chart axis with vertical grid lines. computeAxisRange narrows the value range
 * to what the content rectangle shows and hands it to computeAxisValues.
 * computeTransformedPositions turns the axis entries into pixel x positions, which drawValues,
 * drawLabels and generateLinePath then use. Labels and the axis line follow xAxis.position: 1
 * places them along the top of the content rectangle, any other value along the bottom.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;

public final class XAxisLinesRenderer extends AxisRendererBase {
    public final Path clipPath;
    /**
     * Four-slot scratch buffer that drawLimitLines clears.
     */
    public final float[] pointBuffer;

    public XAxisLinesRenderer(ChartState viewPortHandler, AxisSettings xAxis, AxisTransformer trans) {
        super(viewPortHandler, xAxis, trans);
        new Path();
        this.clipPath = new Path();
        this.pointBuffer = new float[4];
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public final void computeAxisRange(float min, float max) {
        ChartState viewPortHandler = (ChartState) this.viewPortHandler;
        RectF bounds = viewPortHandler.contentRect;
        // This applies only when the content area is taller than 10 px and the chart is not fully
        // zoomed out. In that case the passed min and max are replaced by the values at the left
        // and right edges of the content top; otherwise they are used as given.
        if (bounds.height() > 10.0f && !viewPortHandler.isZoomedOut()) {
            // derive the visible value range from the content bounds
            PointD p1 = this.transformer.pixelToValue(bounds.left, bounds.top);
            PointD p2 = this.transformer.pixelToValue(bounds.right, bounds.top);
            min = (float) p1.x;
            max = (float) p2.x;
            // The points are handed back through PointD.recycle once their x values are copied, so
            // they must not be used afterwards.
            PointD.recycle(p1);
            PointD.recycle(p2);
        }
        computeAxisValues(min, max);
    }

    @Override
    public final void drawLabels(Canvas canvas, float pos, float[] pts, float offset) {
        AxisSettings xAxis = this.axisSettings;

        xAxis.getClass();
        final Paint paint = this.labelPaint;
        paint.setTypeface(null);
        paint.setTextSize(xAxis.textSize);
        paint.setColor(xAxis.textColor);

        for (int i = 0;  i < xAxis.entryCount; i++) {
            String label = xAxis.getFormattedLabel(i);
            // Each label is placed at the x slot pts[2i] and raised by the offset argument, so pts
            // needs at least 2·entryCount values.
            canvas.drawText(label, pts[i * 2], pos - offset, paint);
        }
    }

    @Override
    public final RectF computeClipRect() {
        final RectF rectF = this.gridClipRect;
        rectF.set(((ChartState) viewPortHandler).contentRect);
        axis.getClass();
        // A negative inset widens the clip by 1 px on the left and right, while the top and bottom
        // stay unchanged.
        rectF.inset(-1f, 0f);
        return rectF;
    }

    @Override
    public final float[] computeTransformedPositions() {
        float[] vals = this.positionBuffer;
        final AxisData axisData = this.axisSettings;
        final int length = axisData.entryCount * 2;
        // The buffer is reallocated only when the entry count changes. For example, 3 entries need
        // 6 slots: the entries go in slots 0, 2 and 4, the odd y slots keep whatever they held,
        // and valuesToPixels then converts the pairs in place.
        if (vals.length != length) {
            vals = new float[length];
            this.positionBuffer = vals;
        }
        final float[] positions = vals;
        for (int i = 0; i < vals.length; i += 2) {
            positions[i] = axisData.entries[i / 2];
        }
        transformer.valuesToPixels(vals);
        return positions;
    }

    @Override
    public final Path generateLinePath(Path linePath, int index, float[] positions) {
        // index must be an even x slot of positions; the line spans the full content height.
        linePath.moveTo(positions[index], ((ChartState) viewPortHandler).contentRect.top);
        linePath.lineTo(positions[index], ((ChartState) viewPortHandler).contentRect.bottom);
        return linePath;
    }

    @Override
    public final void drawValues(Canvas canvas) {
        ChartState viewPortHandler = (ChartState) this.viewPortHandler;
        AxisSettings xAxis = this.axisSettings;
        if (!xAxis.enabled || !xAxis.drawLabelsEnabled) {
            return;
        }
        float[] axisPositions = computeTransformedPositions();
        final Paint paint = this.labelPaint;
        paint.setTypeface(null);
        paint.setTextSize(xAxis.textSize);
        paint.setColor(xAxis.textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        // Labels sit 2.5 dp clear of the content, either above the top edge or below the bottom
        // edge. Below, the height of "Q" is added too, since drawText places text by its baseline.
        float offset = ChartUtils.dpToPx(2.5f);
        float textHeight = ChartUtils.textHeight(paint, "Q");
        if (xAxis.position == 1) {
            drawLabels(canvas, viewPortHandler.contentRect.top - offset, axisPositions, xAxis.yOffset);
        } else {
            drawLabels(canvas, viewPortHandler.contentRect.bottom + textHeight + offset, axisPositions, xAxis.yOffset);
        }
    }

    @Override
    public final void drawAxisLine(Canvas canvas) {
        AxisSettings xAxis = this.axisSettings;

        if (!xAxis.enabled) {
            return;
        }
        final Paint paint = this.axisLinePaint;
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(1);
        if (xAxis.position == 1) {
            ChartState handler = (ChartState) viewPortHandler;
            canvas.drawLine(handler.contentRect.left, handler.contentRect.top, handler.contentRect.right,
                    handler.contentRect.top, paint);
        } else {
            ChartState handler = (ChartState) viewPortHandler;
            canvas.drawLine(handler.contentRect.left, handler.contentRect.bottom, handler.contentRect.right,
                    handler.contentRect.bottom, paint);
        }
    }

    @Override
    public final void drawLimitLines() {
        ArrayList limitLines = this.axisSettings.limitLines;
        // When limit lines are present, this resets the scratch buffer and clip path, null-checks
        // the first line and calls ErrorLogger.report(); no line is drawn here.
        if (limitLines.size() <= 0) {
            return;
        }

        pointBuffer[3] = 0f;
        pointBuffer[2] = 0f;
        pointBuffer[1] = 0f;
        pointBuffer[0] = 0f;
        clipPath.reset();
        if (limitLines.size() > 0) {
            limitLines.get(0).getClass();
            ErrorLogger.report();
        }
    }
}
