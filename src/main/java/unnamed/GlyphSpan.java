/*
 * Replaces a span of text with a single glyph taken from a GlyphRasterizer's metadata. getSize
 * scales the glyph's stored width to the paint's line height and caches the result in advance and
 * scale. draw then paints an optional background rectangle of that width and the glyph's two chars
 * in the metadata typeface. Because advance starts at -1, draw relies on getSize having run first
 * for the span. When other character styles overlap the span, a reused TextPaint is rebuilt from
 * the incoming paint and those styles before drawing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class GlyphSpan extends ReplacementSpan
{

   public final GlyphRasterizer rasterizer;
   public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
   /**
    * Width in pixels, cached by getSize and used by draw for the background rectangle; it stays -1
    * until getSize runs.
    */
   public short advance = -1;
   public float scale = 1.f;
   /**
    * Created on first need and reused by later draw calls.
    */
   public TextPaint textPaint;

   public GlyphSpan(GlyphRasterizer rasterizer) {
      super();
      AppBarUtils.requireNonNull(rasterizer, "rasterizer cannot be null");
      this.rasterizer = rasterizer;
   }

   @Override
   public final void draw(Canvas canvas_, CharSequence text, int start, int end, float x, int top, int y_, int bottom, Paint paint_) {
      TextPaint textPaint2;
      Paint paint = paint_;
      if(text instanceof Spanned) {
         CharacterStyle[] span = (CharacterStyle[])((Spanned)text).getSpans(start, end, CharacterStyle.class);
         // When this span is the only style on the range, the incoming paint is used as it is, or
         // no TextPaint at all when it is a plain Paint.
         if(span.length == 0 || span.length == 1 && span[0] == this) {
            textPaint2 = paint_ instanceof TextPaint ? (TextPaint)paint_ : null;
         }
         else {
            textPaint2 = this.textPaint;
            if(textPaint2 == null) {
               textPaint2 = new TextPaint();
               this.textPaint = textPaint2;
            }
            // The incoming paint is copied first and every overlapping style applied after it, so
            // colours from other spans, such as a background colour, reach this glyph.
            textPaint2.set(paint_);
            for(int i = 0; i < span.length; ++i) {
               span[i].updateDrawState(textPaint2);
            }
         }
      }
      else {
         textPaint2 = paint_ instanceof TextPaint ? (TextPaint)paint_ : null;
      }
      // A bgColor of 0 means no background, so the rectangle is skipped; otherwise the colour and
      // style are switched to a fill and then restored so the paint is unchanged for later text.
      if(textPaint2 != null && textPaint2.bgColor != 0) {
         float y_2 = advance + x;
         int savedColor = textPaint2.getColor();
         Paint.Style savedStyle = textPaint2.getStyle();
         textPaint2.setColor(textPaint2.bgColor);
         textPaint2.setStyle(Paint.Style.FILL);
         canvas_.drawRect(x, (float)top, y_2, (float)bottom, textPaint2);
         textPaint2.setStyle(savedStyle);
         textPaint2.setColor(savedColor);
      }
      EmojiCompatState.getInstance();
      float y = (float)y_;
      Paint paint3 = textPaint2 == null ? paint : textPaint2;
      GlyphRasterizer rasterizer = this.rasterizer;
      GlyphMetadataStore metadata = rasterizer.metadataRepo;
      Typeface typeface = (Typeface) metadata.typeface;
      // The typeface is swapped in and restored afterwards because the paint may be shared with
      // the surrounding text.
      Typeface savedTypeface = paint3.getTypeface();
      paint3.setTypeface(typeface);
      // Each glyph takes two chars in glyphChars, so index << 1 is its start; e.g. index 5 draws
      // chars 10 and 11.
      canvas_.drawText((char[]) metadata.glyphChars, rasterizer.index << 1, 2, x, y, paint3);
      paint3.setTypeface(savedTypeface);
   }
   
   @Override
   public final int getSize(Paint paint_, CharSequence currentSpan, int s, int e, Paint.FontMetricsInt metrics_) {
      Paint.FontMetricsInt metrics = this.fontMetrics;
      paint_.getFontMetricsInt(metrics);
      // Line height is the absolute ascent-to-descent distance of the current paint, read into the
      // reused fontMetrics.
      float size = 1.f * (float) Math.abs(metrics.descent - metrics.ascent);
      GlyphRasterizer rasterizer = this.rasterizer;
      // slot 14 of the glyph's metadata table is read as its height, slot 12 as its width
      GlyphTable heightTable = rasterizer.getMetadataItem();
      int heightOffset = heightTable.fieldOffset(14);
      // scale is line height divided by the stored height; e.g. a 48 px line and a stored height
      // of 96 give 0.5, and a missing field reads as 0.
      this.scale = size / (heightOffset != 0 ? ((ByteBuffer) heightTable.buffer).getShort(heightOffset + heightTable.position) : (short) 0);
      GlyphTable heightTable2 = rasterizer.getMetadataItem();
      int heightOffset2 = heightTable2.fieldOffset(14);
      if (heightOffset2 != 0) {
         ((ByteBuffer) heightTable2.buffer).getShort(heightOffset2 + heightTable2.position);
      }
      GlyphTable widthTable = rasterizer.getMetadataItem();
      int widthOffset = widthTable.fieldOffset(12);

      // advance is the stored width times scale, truncated to a short; e.g. width 80 at scale 0.5
      // gives 40.
      this.advance = (short)((widthOffset != 0 ? ((ByteBuffer) widthTable.buffer).getShort(widthOffset + widthTable.position) : (short) 0) * this.scale);
      // The paint's vertical metrics are copied back to the caller so the line keeps its normal
      // height around the glyph.
      if(metrics_ != null) {
         metrics_.ascent = metrics.ascent;
         metrics_.descent = metrics.descent;
         metrics_.top = metrics.top;
         metrics_.bottom = metrics.bottom;
      }

      return this.advance;
   }
}
