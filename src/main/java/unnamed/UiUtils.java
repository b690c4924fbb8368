/*
 * Thin static wrappers that forward to FormatUtils. The pairs relativeSize/scaleText and
 * colorText/colorize, and the three bold helpers, each call the same method and differ only in
 * name. hexColor is the only method that does its own formatting.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;

/**
 * Span and colour helpers of the subscription and countdown views; the spans are those of
 * FormatUtils.
 */
public final class UiUtils {

    /**
     * A private constructor, because the class has only static members and is never instantiated.
     */
    private UiUtils() {
    }

    public static SpannableStringBuilder relativeSize(float proportion, CharSequence text) {
        return FormatUtils.relativeSize(proportion, text);
    }

    public static SpannableStringBuilder scaleText(float proportion, CharSequence text) {
        return FormatUtils.relativeSize(proportion, text);
    }

    public static SpannableStringBuilder colorText(int color, CharSequence text) {
        return FormatUtils.colored(color, text);
    }

    public static SpannableStringBuilder colorize(int color, CharSequence text) {
        return FormatUtils.colored(color, text);
    }

    /** A table header, in bold. */
    public static SpannableStringBuilder styleHeader(CharSequence text) {
        return FormatUtils.bold(text);
    }

    /** A card's title, in bold. */
    public static SpannableStringBuilder styleTitle(CharSequence text) {
        return FormatUtils.bold(text);
    }

    /** A running time such as 01:02:03, in bold. */
    public static SpannableStringBuilder formatCountdown(CharSequence text) {
        return FormatUtils.bold(text);
    }

    /** A large screen: at least 600dp on its short side. */
    public static boolean isLargeScreen(Context context) {
        return FormatUtils.isTablet(context);
    }

    /**
     * The colour resource as eight hex digits (alpha, red, green, blue) for Color.parseColor
     * after "#"; a null context reads it from the application.
     */
    public static String hexColor(Context context, int colorResId) {
        // With a null context the colour is resolved through FormatUtils.appContext() instead of a
        // screen's context.
        Context source = context != null ? context : FormatUtils.appContext();
        // %08X pads to eight upper-case hex digits and prints a negative int as unsigned. Opaque
        // red 0xFFFF0000 gives "FFFF0000", and 0 gives "00000000".
        return String.format("%08X", source.getColor(colorResId));
    }
}
