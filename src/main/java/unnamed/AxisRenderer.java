/*
 * Renders a chart's vertical value axis in one of two modes, fixed by the variant byte at
 * construction. Variant 0 works out its own label range, label size, axis lines, labels, grid
 * lines and clip area. It does this from the shared ChartState content rectangle and the axis
 * transformer. Other variants mostly defer to BaseAxisRenderer. In variant 0, axis entries are
 * turned from values into pixel y positions and kept only when inside the chart's y bounds. They
 * are then drawn at an x taken from a content edge, moved by the label offset.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.RadarChart;

import java.util.ArrayList;

public final class AxisRenderer extends BaseAxisRenderer {
    // Holds a Path for variant 0 and the RadarChart otherwise
    public Object extra;
    /**
     * Set once in the constructor. Each override switches on it: 0 runs the custom branch and
     * other values run the default branch.
     */
    public final byte variant;

    public AxisRenderer(ChartState chartState, AxisData axis, ValueTransformer transformer, byte variant) {
        super(chartState, axis, transformer);
        this.variant = variant;
    }

    private final void noop() {
    }

    @Override
    public void computeAxisValues(float f, float f2) {
        switch (this.variant) {
            default:
                super.computeAxisValues(f, f2);
                return;
            case (byte) 0:
                ChartState chartState = (ChartState) this.chartState;
                RectF rectF = chartState.contentRect;
                RectF rectF2 = chartState.contentRect;
                // The caller's range is replaced only when the content area is wider than 10 px
                // and the chart is not fully zoomed out. The new range is the values under the
                // bottom-left and top-left pixels of the content rect, so entries cover just the
                // visible part. Otherwise f and f2 are used as passed in.
                if (rectF.width() > 10.0f && !chartState.isFullyZoomedOut()) {
                    PointD minPoint = this.axisTransformer.pixelsToValues(rectF2.left, rectF2.bottom);
                    PointD maxPoint = this.axisTransformer.pixelsToValues(rectF2.left, rectF2.top);
                    f = (float) minPoint.y;
                    f2 = (float) maxPoint.y;
                    // Both pooled points go back to the pool once their y values are copied into f
                    // and f2, so the points must not be read after this.
                    PointD.recycle(minPoint);
                    PointD.recycle(maxPoint);
                }
                // Bottom pixel gives the lower value and top pixel the upper one, so the range
                // reaches computeAxisEntries in min, max order.
                computeAxisEntries(f, f2);
                return;
        }
    }

    @Override
    public void computeSize() {
        switch (this.variant) {
            default:
                super.computeSize();
                return;
            case (byte) 0:
                AxisData axisData = this.axis;
                Paint paint = this.paint;
                // The typeface is cleared and the text size set before measuring, so the longest
                // label is measured with the same paint settings drawAxisLabels uses.
                paint.setTypeface(null);
                paint.setTextSize(axisData.textSize);
                FloatSize labelSize = ViewUtils2.calcTextSize(paint, axisData.getLongestLabel());
                float f2 = labelSize.width;
                float f = (float) ((int) (axisData.labelOffset * 3.5f + f2));
                float f3 = labelSize.height;
                FloatSize rotatedSize = ViewUtils2.rotatedSize(f2, f3);
                Math.round(f);
                Math.round(f3);
                float f5 = rotatedSize.width;
                // Horizontal offset is the width from rotatedSize plus 3.5 times the label offset,
                // cut down to an int. For example, width 40 and offset 5 give 40 + 17.5 = 57.5,
                // stored as 57.
                axisData.offsetX = (int) (axisData.labelOffset * 3.5f + f5);
                axisData.offsetY = Math.round(rotatedSize.height);
                // The size object from rotatedSize goes back to the FloatSize pool once both
                // offsets are stored.
                FloatSize.pool.recycle(rotatedSize);
                return;
        }
    }

    @Override
    public void drawAxisLine(Canvas canvas) {
        switch (this.variant) {
            default:
                super.drawAxisLine(canvas);
                return;
            case (byte) 0:
                ChartState chartState = (ChartState) this.chartState;
                AxisData axisData = this.axis;
                int i = axisData.position;
                if (axisData.enabled) {
                    Paint paint = this.axisLinePaint;
                    // Colour and stroke width are set on every call, replacing whatever
                    // axisLinePaint held before.
                    paint.setColor(Color.GRAY);
                    paint.setStrokeWidth(1.0f);
                    // Positions 1, 4 and 3 draw a vertical line on the content rect's right edge.
                    // Positions 2, 5 and 3 draw one on the left edge. So position 3 draws both
                    // lines and any other value draws none.
                    if (i == 1 || i == 4 || i == 3) {
                        float f = chartState.contentRect.right;
                        canvas.drawLine(f, chartState.contentRect.top, f, chartState.contentRect.bottom, paint);
                    }
                    if (i == 2 || i == 5 || i == 3) {
                        float f2 = chartState.contentRect.left;
                        canvas.drawLine(f2, chartState.contentRect.top, f2, chartState.contentRect.bottom, paint);
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void drawAxisLabels(Canvas canvas) {
        byte variant = this.variant;
        AxisData axisData = this.axis;
        Paint paint = this.paint;
        switch (variant) {
            case (byte) 0:
                ChartState chartState = (ChartState) this.chartState;
                if (axisData.enabled && axisData.labelsEnabled) {
                    float f = axisData.labelOffset;
                    paint.setTypeface(null);
                    paint.setTextSize(axisData.textSize);
                    paint.setColor(axisData.textColor);
                    // One pooled anchor is reused for every drawLabels call below and recycled at
                    // the end. Its fractions are set again before each call.
                    FloatPoint anchor = FloatPoint.obtain(0.0f, 0.0f);
                    int i = axisData.position;
                    // Positions 1 and 4 put labels at the right edge plus or minus the offset, and
                    // 2 and 5 at the left edge minus or plus it. Any other position draws two
                    // columns: right edge + offset with anchor x 0, then left edge - offset with
                    // anchor x 1.
                    if (i == 1) {
                        anchor.x = 0.0f;
                        anchor.y = 0.5f;
                        drawLabels(canvas, chartState.contentRect.right + f, anchor);
                    } else if (i == 4) {
                        anchor.x = 1.0f;
                        anchor.y = 0.5f;
                        drawLabels(canvas, chartState.contentRect.right - f, anchor);
                    } else if (i == 2) {
                        anchor.x = 1.0f;
                        anchor.y = 0.5f;
                        drawLabels(canvas, chartState.contentRect.left - f, anchor);
                    } else if (i == 5) {
                        anchor.x = 1.0f;
                        anchor.y = 0.5f;
                        drawLabels(canvas, chartState.contentRect.left + f, anchor);
                    } else {
                        anchor.x = 0.0f;
                        anchor.y = 0.5f;
                        drawLabels(canvas, chartState.contentRect.right + f, anchor);
                        anchor.x = 1.0f;
                        anchor.y = 0.5f;
                        drawLabels(canvas, chartState.contentRect.left - f, anchor);
                    }
                    FloatPoint.recycle(anchor);
                    return;
                }
                return;
            default:
                RadarChart radarChart = (RadarChart) this.extra;
                if (axisData.enabled && axisData.labelsEnabled) {
                    FloatPoint.obtain(0.5f, 0.25f);
                    paint.setTypeface(null);
                    paint.setTextSize(axisData.textSize);
                    paint.setColor(axisData.textColor);
                    radarChart.getSliceAngle();
                    radarChart.getFactor();
                    radarChart.getCenterOffsets();
                    FloatPoint.obtain(0.0f, 0.0f);
                    radarChart.getData();
                    ErrorLogger.report();
                }
                return;
        }
    }

    @Override
    public final void prepareLimitLines() {
        switch (this.variant) {
            case (byte) 0:
                ArrayList arrayList = this.axis.limitLines;
                if (arrayList.size() > 0) {
                    float[] fArr = this.pathPoints;
                    fArr[0] = 0.0f;
                    fArr[1] = 0.0f;
                    ((Path) this.extra).reset();
                    if (arrayList.size() > 0) {
                        arrayList.get(0);
                        ErrorLogger.report();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void drawGridLine(Canvas canvas, float f, float f2, Path path) {
        switch (this.variant) {
            default:
                super.drawGridLine(canvas, f, f2, path);
                return;
            case (byte) 0:
                ChartState chartState = (ChartState) this.chartState;
                // Draws one horizontal line at pixel y f2 across the whole content rect, from
                // right to left; f is not read. The path is reset after drawing so the caller can
                // reuse it for the next line.
                path.moveTo(chartState.contentRect.right, f2);
                path.lineTo(chartState.contentRect.left, f2);
                canvas.drawPath(path, this.gridPaint);
                path.reset();
                return;
        }
    }

    @Override
    public void drawLabels(Canvas canvas, float f, FloatPoint anchor) {
        switch (this.variant) {
            default:
                super.drawLabels(canvas, f, anchor);
                return;
            case (byte) 0:
                int i;
                float f2;
                AxisData axisData = this.axis;
                // Builds an x,y pair array with only the odd (y) slots filled from the entries.
                // For example, entries [10, 20] give [0, 10, 0, 20]. After valuesToPixels the odd
                // slots hold pixel y positions.
                int i2 = axisData.entryCount * 2;
                float[] fArr = new float[i2];
                for (i = 0; i < i2; i += 2) {
                    fArr[i + 1] = axisData.entries[i / 2];
                }
                this.axisTransformer.valuesToPixels(fArr);
                for (i = 0; i < i2; i += 2) {
                    f2 = fArr[i + 1];
                    // Entries whose pixel y lies outside the chart's vertical bounds are skipped,
                    // so they are never formatted or drawn.
                    if (((ChartState) this.chartState).isInBoundsY(f2)) {
                        // The label text is formatted from the raw entry value, not the pixel
                        // position.
                        String label = axisData.getValueFormatter().format(axisData.entries[i / 2]);
                        drawLabel(canvas, label, f, f2, anchor);
                    }
                }
                return;
        }
    }

    @Override
    public RectF getClipRect() {
        switch (this.variant) {
            default:
                return super.getClipRect();
            case (byte) 0:
                RectF rectF = ((ChartState) this.chartState).contentRect;
                RectF rectF2 = this.clipRect;
                rectF2.set(rectF);
                // Copies the content rect into the reused clipRect and grows it by 1 px at top and
                // bottom (a negative inset). This keeps drawing that sits on those edges from
                // being cut off. The same RectF is returned on every call.
                rectF2.inset(0.0f, 0.0f - 1.0f);
                return rectF2;
        }
    }
}
