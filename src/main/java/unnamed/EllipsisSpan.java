/*
 * The layout calls getSize to learn the span's width, then draw to paint it. draw records the room
 * actually available, and the next getSize caps the reported width at it. The span thus shrinks to
 * the space it was given, rather than wrapping.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

/**
 * Keeps a line of a button's text on one line: the line (up to its newline) is drawn cut with an
 * ellipsis where it would run past the space the view gives it, instead of wrapping. first is the
 * line's full width as last measured, second the width it was last drawn in (0 before).
 */
public final class EllipsisSpan extends ReplacementSpan {
    public int first;
    public int second;

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Filling fm with the paint's own metrics keeps the line at that font's height.
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        // Measured without the trailing newline, so the newline adds no width.
        first = Math.round(paint.measureText(text, start, lineEnd(text, start, end)));
        // For example, a 300 px line last drawn with 200 px free reports 200. Before any draw,
        // second is 0, so it reports 300.
        return second > 0 ? Math.min(first, second) : first;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Rect clip = canvas.getClipBounds();
        // The room from x to the clip's right edge, clamped at 0 when x lies past it.
        int available = Math.max(0, clip.right - Math.round(x));
        second = available;
        CharSequence line = text.subSequence(start, lineEnd(text, start, end));
        // ellipsize returns the line whole when it fits in the available pixels.
        CharSequence shown = TextUtils.ellipsize(line, new TextPaint(paint), available, TextUtils.TruncateAt.END);
        // Drawn at the span's own x and baseline y.
        canvas.drawText(shown, 0, shown.length(), x, y, paint);
    }

    /** The end of the line without its newline. */
    private static int lineEnd(CharSequence text, int start, int end) {
        // Drops only one final '\n'. An empty range returns end unchanged.
        return end > start && text.charAt(end - 1) == '\n' ? end - 1 : end;
    }
}
