/*
 * Groups small stateless static helpers: ordinal conversions for enums valued 1 to n, string and
 * span builders that append parts in a fixed order, and one interpolation. Many methods are
 * aliases that forward to a single implementation, so changing that implementation changes every
 * alias. In string concatenation and StringBuilder appends, a null part becomes the text "null".
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;

/**
 * Small builders of labels and numbered titles, the helpers of the int-valued enums (values
 * 1 to n, 0 for none): their values and their ordinals, and a linear interpolation.
 */
public final class Lerp {

    private Lerp() {
    }

    // ---------------------------------------------------------------------------------------------
    // Int-valued enums

    /** The values of a nine-value enum, in order. */
    public static final int[] values = {1, 2, 3, 4, 5, 6, 7, 8, 9};

    /** The position of an enum value counted from 0 (value 1 is ordinal 0). */
    public static int ordinalOf(int value) {
        // For example, 1 gives 0 and 9 gives 8; 0, the none value, gives -1, which is no valid
        // array index.
        return value - 1;
    }

    /**
     * Forwards to ordinalOf, so 3 gives 2.
     */
    public static int get(int value) {
        return ordinalOf(value);
    }

    /**
     * Forwards to ordinalOf, like get.
     */
    public static int flag(int value) {
        return ordinalOf(value);
    }

    /**
     * The operation for a view state (1 removed, 2 visible, 3 gone, 4 invisible): 0 remove,
     * 1 show, 2 hide and 3 make invisible.
     */
    public static int toOperationType(int state) {
        // For example, state 3 (gone) gives 2 (hide).
        return ordinalOf(state);
    }

    // ---------------------------------------------------------------------------------------------
    // Strings

    /** Appends the value and the suffix to the builder and gives the whole text. */
    public static String concat(String value, String suffix, StringBuilder builder) {
        // The builder keeps what it already held, so the result starts with any earlier text: a
        // builder holding "ab" with "c" and "d" gives "abcd".
        return builder.append(value).append(suffix).toString();
    }

    /** The prefix followed by the value, e.g. "CODE_" and 13 give "CODE_13". */
    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }

    public static String concatWithValue(int value, String prefix) {
        // Same result as withPrefix.
        return prefix + value;
    }

    /** A numbered title: the number, the separator, then the text, e.g. "2. Horse Racing". */
    public static String numbered(int number, String separator, CharSequence text) {
        // Plain concatenation adds no padding: 12, ". " and "Golf" give "12. Golf".
        return number + separator + text;
    }

    /**
     * Forwards to numbered, as concatPrefix and the int overload of join do.
     */
    public static String prefixed(int number, String separator, CharSequence text) {
        return numbered(number, separator, text);
    }

    public static String concatPrefix(int number, String separator, CharSequence text) {
        return numbered(number, separator, text);
    }

    public static String join(int number, String separator, CharSequence text) {
        return numbered(number, separator, text);
    }

    /** The first text, the separator, then the second, e.g. "Event/Market". */
    public static String join(String first, String separator, String second) {
        // The overload of join that takes two strings and no number.
        return first + separator + second;
    }

    /** Appends the four parts in order, e.g. a value, the next field's label, its value, a label. */
    public static StringBuilder appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        // Changes and returns the same builder, so calls can chain; nothing is cleared first.
        return builder.append(first).append(second).append(third).append(fourth);
    }

    // ---------------------------------------------------------------------------------------------
    // Span builders

    /** Appends the string resource and the suffix, e.g. "Persistence: ", and gives the builder. */
    public static SpannableStringBuilder appendLabel(Context context, int resId, SpannableStringBuilder builder, String suffix) {
        // getString resolves the resource for the context's current configuration; the builder is
        // changed in place and returned.
        builder.append(context.getString(resId)).append(suffix);
        return builder;
    }

    /**
     * Forwards to appendLabel, as appendCaption does.
     */
    public static SpannableStringBuilder appendResource(Context context, int resId, SpannableStringBuilder builder, String suffix) {
        return appendLabel(context, resId, builder, suffix);
    }

    public static SpannableStringBuilder appendCaption(Context context, int resId, SpannableStringBuilder builder, String suffix) {
        return appendLabel(context, resId, builder, suffix);
    }

    /**
     * Appends the text and the suffix, and gives the context's resources for the plural that
     * comes next.
     */
    public static Resources appendWordAndGetResources(SpannableStringBuilder builder, CharSequence text, String suffix, Context context) {
        // The builder is changed before the resources are returned, so the appended text comes
        // before whatever the caller adds next.
        builder.append(text).append(suffix);
        return context.getResources();
    }

    /**
     * Forwards to appendWordAndGetResources, as appendWithResources does.
     */
    public static Resources appendWithSpacer(SpannableStringBuilder builder, CharSequence text, String suffix, Context context) {
        return appendWordAndGetResources(builder, text, suffix, context);
    }

    public static Resources appendWithResources(SpannableStringBuilder builder, CharSequence text, String suffix, Context context) {
        return appendWordAndGetResources(builder, text, suffix, context);
    }

    /**
     * Appends the text and the suffix, and gives a new empty builder for the next segment's
     * label and amount.
     */
    public static StringBuilder appendSegment(SpannableStringBuilder builder, CharSequence text, String suffix) {
        builder.append(text).append(suffix);
        // The returned StringBuilder is new and unrelated to the span builder; its text appears in
        // the span only once the caller appends it there.
        return new StringBuilder();
    }

    /**
     * Forwards to appendSegment.
     */
    public static StringBuilder appendWithSuffix(SpannableStringBuilder builder, CharSequence text, String suffix) {
        return appendSegment(builder, text, suffix);
    }

    // ---------------------------------------------------------------------------------------------
    // Numbers

    /** The fraction of the way from start to end, added to base, e.g. 2, 4, 0.5 and 4 give 3. */
    public static float lerp(float end, float start, float fraction, float base) {
        // For example, end 4, start 2, fraction 0.5 and base 3 give (4 - 2) × 0.5 + 3 = 4. The
        // result starts from base, so passing start as base gives the usual interpolation, and
        // fractions outside 0 to 1 extrapolate.
        return (end - start) * fraction + base;
    }
}
