/*
 * Renders a pie chart into an off-screen bitmap held through a weak reference, then copies that
 * bitmap onto the target canvas. drawData sizes and clears the bitmap to the viewport. drawExtras
 * paints the center hole and a translucent ring into the bitmap, draws the bitmap to the screen,
 * then lays out the center text and draws it clipped to the hole. The center text layout is cached
 * and rebuilt only when the text or its bounds change. The constructor sets none of the chart,
 * paints, paths or buffers, so they must be assigned before drawing, and drawExtras relies on
 * drawData having created the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;

import java.lang.ref.WeakReference;

public final class PieChartRenderer extends ChartRenderer {
    public PieChart chart;

    /**
     * Held weakly so the bitmap can be reclaimed. drawData recreates it when the reference is
     * cleared or the viewport size changes.
     */
    public WeakReference bitmapRef;
    public Canvas bitmapCanvas;
    public Paint transparentCirclePaint;
    public Paint valuePaint;
    public Paint holePaint;

    public TextPaint centerTextPaint;

    /**
     * Reused scratch rectangles: index 0 holds the square around the text circle and index 1 the
     * text bounds, so at least two entries are needed.
     */
    public RectF[] innerRectBuffer;

    public Path holePath;
    public RectF drawnBounds;
    public Path clipPath;
    /**
     * Bounds the cached layout was built for. It is compared and copied into, so it must be
     * non-null before center text is drawn.
     */
    public RectF lastCenterTextBounds;

    public StaticLayout centerTextLayout;
    /**
     * Text the cached centerTextLayout was built for.
     */
    public CharSequence lastCenterText;

    public PieChartRenderer(ChartAnimator chartAnimator, ChartViewport chartViewport) {
        super(chartAnimator, chartViewport);
    }

    @Override
    public final void drawData(Canvas canvas) {
        int baseWidth = (int) ((ChartViewport) viewport).width;
        int baseHeight = (int) ((ChartViewport) viewport).height;

        Bitmap drawBitmap = null;
        WeakReference<?> ref = bitmapRef;
        if (ref != null) {
            drawBitmap = (Bitmap) ref.get();
        }

        // A new bitmap is made only when none is cached or its size no longer matches the
        // viewport.
        if (drawBitmap == null || drawBitmap.getWidth() != baseWidth || drawBitmap.getHeight() != baseHeight) {

            // A zero or negative viewport size skips drawing, since createBitmap rejects such
            // sizes.
            if (baseWidth <= 0 || baseHeight <= 0) {
                return;
            }

            // ARGB_4444 uses 2 bytes per pixel, half of ARGB_8888.
            drawBitmap = Bitmap.createBitmap(baseWidth, baseHeight, Bitmap.Config.ARGB_4444);
            bitmapRef = new WeakReference<>(drawBitmap);
            bitmapCanvas = new Canvas(drawBitmap);
        }

        // Clearing to fully transparent wipes the previous frame before redrawing.
        drawBitmap.eraseColor(0);
        chart.getData().getClass();
        ErrorLogger.log();
    }

    @Override
    public final void drawExtras(Canvas canvas) {
        Paint holePaint = this.holePaint;
        Path holePath = this.holePath;
        Paint transparentCirclePaint = this.transparentCirclePaint;

        // The hole and ring are drawn only when chart.U is set and a bitmap canvas exists.
        if (chart.U && bitmapCanvas != null) {
            float radius = chart.getRadius();
            // The hole radius is a percentage of the pie radius. For example, 50 with radius 200
            // gives 100 pixels.
            float holeRadius = (chart.getHoleRadius() / 100) * radius;

            CenterPoint centerCircleBox = chart.getCenterCircleBox();
            // A fully transparent hole paint is skipped.
            if (Color.alpha(holePaint.getColor()) > 0) {
                bitmapCanvas.drawCircle(centerCircleBox.x, centerCircleBox.y, holeRadius, holePaint);
            }

            // The ring is drawn only when its paint is visible and its radius exceeds the hole's;
            // otherwise the hole would cover it.
            if (Color.alpha(transparentCirclePaint.getColor()) > 0 &&
                    chart.getTransparentCircleRadius() > chart.getHoleRadius()) {
                int oldAlpha = transparentCirclePaint.getAlpha();
                float transparentRadius = (chart.getTransparentCircleRadius() / 100.f) * radius;

                ChartAnimator animator = this.animator;
                // Alpha is scaled by both animation phases. For example, alpha 100 at phases 0.5
                // and 1 becomes 50. The original value is restored after drawing so the paint is
                // unchanged for the next frame.
                float alphaA = oldAlpha * animator.getPhaseX();
                int newAlpha = (int) (alphaA * animator.getPhaseY());

                transparentCirclePaint.setAlpha(newAlpha);
                holePath.reset();

                // The outer circle runs clockwise and the inner counter-clockwise. Under the
                // default winding fill rule this cuts the inner circle out, so only the ring is
                // filled.
                holePath.addCircle(centerCircleBox.x, centerCircleBox.y, transparentRadius, Path.Direction.CW);
                holePath.addCircle(centerCircleBox.x, centerCircleBox.y, holeRadius, Path.Direction.CCW);

                bitmapCanvas.drawPath(holePath, transparentCirclePaint);

                transparentCirclePaint.setAlpha(oldAlpha);
            }

            // Hands the center point back through CenterPoint.recycle once it is no longer read.
            CenterPoint.recycle(centerCircleBox);
        }

        // Copies the off-screen bitmap to the target canvas. This needs drawData to have created
        // the bitmap.
        canvas.drawBitmap((Bitmap) bitmapRef.get(), 0, 0, null);

        RectF lastCenterTextBounds = this.lastCenterTextBounds;
        CharSequence centerText = chart.getCenterText();

        // Center text is drawn only when chart.e0 is set and the chart has text.
        if (chart.e0 && centerText != null) {
            float radius;
            CenterPoint centerCircleBox = chart.getCenterCircleBox();
            CenterPoint centerTextOffset = chart.getCenterTextOffset();
            float centerX = centerCircleBox.x + centerTextOffset.x;
            float centerY = centerCircleBox.y + centerTextOffset.y;
            // With U set and V unset, the text area is the hole; otherwise it spans the full pie
            // radius.
            if(chart.U && !chart.V) {
                float radius2 = chart.getRadius();
                float holeRadius = (chart.getHoleRadius() / 100) * radius2;
                radius = holeRadius;
            } else {
                float radius2 = chart.getRadius();
                radius = radius2;
            }

            // holeRect is the square around the text circle, centered on the circle box shifted by
            // the text offset.
            RectF[] innerRectBuffer = this.innerRectBuffer;
            RectF holeRect = innerRectBuffer[0];
            holeRect.left = centerX - radius;
            holeRect.top = centerY - radius;
            holeRect.right = centerX + radius;
            holeRect.bottom = centerY + radius;

            RectF boundingRect = innerRectBuffer[1];
            boundingRect.set(holeRect);

            // A positive percent shrinks the bounds evenly toward the center. For example, 80 on a
            // 200-pixel square insets 20 on each side, leaving 160.
            float centerTextRadiusPercent = chart.getCenterTextRadiusPercent() / 100.f;
            if (centerTextRadiusPercent > 0) {
                float insetX = (boundingRect.width() - boundingRect.width() * centerTextRadiusPercent) / 2.f;
                float insetY = (boundingRect.height() - boundingRect.height() * centerTextRadiusPercent) / 2.f;
                boundingRect.inset(insetX, insetY);
            }

            // The StaticLayout is rebuilt only when the text or its bounds change, so steady
            // frames reuse it.
            if(!centerText.equals(lastCenterText) || !boundingRect.equals(lastCenterTextBounds)) {
                lastCenterTextBounds.set(boundingRect);
                lastCenterText = centerText;

                float width = lastCenterTextBounds.width();
                float ceiling = (float) Math.ceil(width);
                // The width is rounded up and never drops below 1, so the layout always gets a
                // positive width.
                int widthInt = (int) Math.max(ceiling, 1);
                // Centered lines, spacing multiplier 1 with no extra spacing, and no font padding.
                centerTextLayout = new StaticLayout(centerText, 0, centerText.length(), centerTextPaint, widthInt, Layout.Alignment.ALIGN_CENTER, 1.f, 0.f, false);
            }
            float height = centerTextLayout.getHeight();
            canvas.save();

            Path clipPath = this.clipPath;
            clipPath.reset();
            // Clipping to the oval inside holeRect keeps the text from spilling outside the
            // circle.
            clipPath.addOval(holeRect, Path.Direction.CW);

            canvas.clipPath(clipPath);

            // Moves to the bounds' left edge and centers the layout vertically. For example, top
            // 40, height 160 and text height 60 give y = 40 + 50 = 90.
            canvas.translate(
                    boundingRect.left,
                    (boundingRect.top + (boundingRect.height() - height) / 2.f));
            centerTextLayout.draw(canvas);
            // restore undoes the clip and translation made after save.
            canvas.restore();

            CenterPoint.recycle(centerCircleBox);
            CenterPoint.recycle(centerTextOffset);
        }
    }

    @Override
    public final void drawHighlighted(Canvas canvas, Highlight[] highlightArr) {
        PieChart chart = this.chart;
        // Same hole condition as in drawExtras.
        boolean drawInnerArc = chart.U && !chart.V;

        if (drawInnerArc) {
            // When the hole is in use and chart.W is set, no highlight is drawn.
            if (chart.W) {
                return;
            }
        }

        ChartAnimator animator = this.animator;
        float phaseX = animator.getPhaseX();
        float phaseY = animator.getPhaseY();
        float angle = chart.getRotationAngle();
        float[] drawAngles = chart.getDrawAngles();
        float[] absoluteAngles = chart.getAbsoluteAngles();
        CenterPoint centerCircleBox = chart.getCenterCircleBox();
        float radius = chart.getRadius();
        if(drawInnerArc) {
            float holeRadius = chart.getHoleRadius();
        }

        this.drawnBounds.set(0.f, 0.f, 0.f, 0.f);

        int i = 0;
        while(true) {
            int length = highlightArr.length;
            if (i >= length) {
                CenterPoint.recycle(centerCircleBox);
                return;
            }

            int index = (int) highlightArr[i].x;
            // A highlight whose x index falls past the angle array is skipped.
            if (index >= drawAngles.length) {
                i++;
                continue;
            }

            if(chart.getData() == null) {
                int dataSetIndex = highlightArr[i].dataSetIndex;
                throw null;
            }

            ErrorLogger.log();
            return;
        }
    }

    @Override
    public final void drawValues(Canvas canvas) {
        PieChart chart = this.chart;
        CenterPoint centerCircleBox = chart.getCenterCircleBox();
        float radius = chart.getRadius();
        float rotationAngle = chart.getRotationAngle();
        float[] drawAngles = chart.getDrawAngles();
        float[] absoluteAngles = chart.getAbsoluteAngles();
        ChartAnimator animator = this.animator;
        float phaseX = animator.getPhaseX();
        float phaseY = animator.getPhaseY();
        chart.getHoleRadius();
        chart.getHoleRadius();
        if(chart.U && !chart.V) {
            boolean roundedSlices = chart.W;
        }

        chart.getData().getClass();
        throw new ClassCastException();
    }

    @Override
    public final void initBuffers() {
    }

}
