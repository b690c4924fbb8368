/*
 * Stand-in for MPAndroidChart's LineChart (com.github.PhilJay:MPAndroidChart is not served here):
 * a plain view that holds its line data, axes and marker and draws them simply - the grid lines
 * with their dash pattern and value labels, each data set as a polyline between the axes' limits
 * (the data's own limits where no custom one is set), and, after a touch, the marker at the
 * nearest entry. Drag and scale switches are held but the stand-in neither drags nor scales. Only
 * the members the app calls, plus the data the app hands over.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.Locale;

public class LineChart extends View {
    /**
     * Held for the app to configure but never drawn; the library draws the description text in the
     * bottom-right corner by default.
     */
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private MarkerView marker;
    private Highlight highlight;
    private OnChartValueSelectedListener selectionListener;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean drawGridBackground = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleXEnabled = enabled;
        this.scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        this.scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        this.scaleYEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** Replaces the data; a touched entry of the old data is forgotten. */
    public void setData(LineData data) {
        this.data = data;
        this.highlight = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    // Limits of the drawn values on one axis: the custom ones where set, else the data's own.
    private float[] limits(AxisBase axis, boolean xValues) {
        // Only the raw data range is used; the library's y axis adds ten percent of the range
        // above and below by default.
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                float v = xValues ? e.getX() : e.getY();
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        if (axis.customMinimum) min = axis.minimum;
        if (axis.customMaximum) max = axis.maximum;
        // A flat range gets one added to its top; the library's axis widens such a range by one at
        // both ends.
        if (max <= min) max = min + 1f;
        return new float[] {min, max};
    }

    private float left() { return getPaddingLeft() + (axisLeft.enabled ? dp(48) : dp(8)); }
    private float right() { return getWidth() - getPaddingRight() - (axisRight.enabled ? dp(48) : dp(8)); }
    private float top() { return getPaddingTop() + dp(8); }
    private float bottom() { return getHeight() - getPaddingBottom() - dp(20); }

    private float pixelX(float x, float[] xs) {
        float f = (x - xs[0]) / (xs[1] - xs[0]);
        return left() + f * (right() - left());
    }

    private float pixelY(float y, float[] ys) {
        float f = (y - ys[0]) / (ys[1] - ys[0]);
        return bottom() - f * (bottom() - top());
    }

    /** Grid lines on each axis. */
    private static final int LINES = 6;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(dp(10));
        if (data == null || data.getEntryCount() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float[] xs = limits(xAxis, true);
        // Every data set is scaled to the left axis limits; the library scales sets that depend on
        // the right axis to the right axis range.
        float[] ys = limits(axisLeft, false);
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left(), top(), right(), bottom(), paint);
        }
        // Horizontal grid lines with the left (and right) axis labels.
        paint.setStrokeWidth(dp(0.5f));
        // The range is always split into five equal gaps; the library rounds the interval between
        // labels to a readable step.
        int rows = LINES;
        for (int i = 0; i < rows; i++) {
            float value = ys[0] + i * (ys[1] - ys[0]) / (rows - 1);
            float py = pixelY(value, ys);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            paint.setPathEffect(axisLeft.gridDashPathEffect);
            canvas.drawLine(left(), py, right(), py, paint);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axisLeft.labelCount);
            String text = String.format(Locale.getDefault(), "%.2f", value);
            if (axisLeft.enabled && axisLeft.inverted) {
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(text, left() - dp(4), py, paint);
            }
            if (axisRight.enabled && axisRight.inverted) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(text, right() + dp(4), py, paint);
            }
        }
        // Vertical grid lines with the x labels below the chart (between the lines when centred).
        int columns = LINES;
        for (int i = 0; i < columns; i++) {
            float value = xs[0] + i * (xs[1] - xs[0]) / (columns - 1);
            float px = pixelX(value, xs);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            paint.setPathEffect(xAxis.gridDashPathEffect);
            canvas.drawLine(px, top(), px, bottom(), paint);
            paint.setPathEffect(null);
            if (xAxis.enabled && xAxis.inverted && (!xAxis.centered || i < columns - 1)) {
                float labelValue = xAxis.centered ? value + (xs[1] - xs[0]) / (columns - 1) / 2f : value;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.labelCount);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(String.format(Locale.getDefault(), "%.0f", labelValue), pixelX(labelValue, xs), bottom() + dp(14), paint);
            }
        }
        // The lines.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1.5f));
        // Only the polyline is drawn; by default the library also draws a circle and the value
        // text at each entry.
        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getEntries()) {
                float px = pixelX(e.getX(), xs), py = pixelY(e.getY(), ys);
                if (first) path.moveTo(px, py); else path.lineTo(px, py);
                first = false;
            }
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
        }
        // The marker at the touched entry.
        if (highlight != null && marker != null) {
            Entry e = entryFor(highlight);
            if (e != null) {
                marker.refreshContent(e, highlight);
                marker.draw(canvas, pixelX(e.getX(), xs), pixelY(e.getY(), ys));
            }
        }
    }

    private Entry entryFor(Highlight h) {
        if (h.getDataSetIndex() >= data.getDataSets().size()) return null;
        for (Entry e : data.getDataSets().get(h.getDataSetIndex()).getEntries()) {
            if (e.getX() == h.getX() && e.getY() == h.getY()) return e;
        }
        return null;
    }

    /** A touch highlights the entry nearest to it on the x axis, which shows the marker there. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || data.getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float[] xs = limits(xAxis, true);
            Highlight nearest = null;
            float best = Float.MAX_VALUE;
            for (int i = 0; i < data.getDataSets().size(); i++) {
                for (Entry e : data.getDataSets().get(i).getEntries()) {
                    float d = Math.abs(pixelX(e.getX(), xs) - event.getX());
                    if (d < best) {
                        best = d;
                        nearest = new Highlight(e.getX(), e.getY(), i);
                    }
                }
            }
            // The selection listener is never called here; the library reports each highlight to
            // onValueSelected and a cleared one to onNothingSelected.
            highlight = nearest;
            invalidate();
        } else if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
