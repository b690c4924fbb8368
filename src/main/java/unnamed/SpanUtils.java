/*
 * Thin static wrappers: each method passes its arguments unchanged to FormatUtils or Lerp and
 * returns what comes back, so the real behaviour lives there. The private constructor prevents
 * instances.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;

/**
 * Span helpers of the cancelled-bets list and the live score; the spans are those of FormatUtils
 * and the labels those of Lerp.
 */
public final class SpanUtils {

    private SpanUtils() {
    }

    public static SpannableStringBuilder colored(int color, CharSequence text) {
        return FormatUtils.colored(color, text);
    }

    public static SpannableStringBuilder bold(CharSequence text) {
        return FormatUtils.bold(text);
    }

    /** Appends the string resource and the suffix, e.g. "Persistence: ", and gives the builder. */
    public static SpannableStringBuilder appendLabel(Context context, int resId, SpannableStringBuilder builder, String suffix) {
        return Lerp.appendLabel(context, resId, builder, suffix);
    }

    /** Appends the side's name (BACK or LAY) and the suffix, and gives the builder. */
    public static SpannableStringBuilder appendSideLabel(Context context, int resId, SpannableStringBuilder builder, String suffix) {
        // Makes the same call as appendLabel; which side appears depends only on the resId the
        // caller passes.
        return Lerp.appendLabel(context, resId, builder, suffix);
    }
}
