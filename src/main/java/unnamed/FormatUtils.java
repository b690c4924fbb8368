/*
 * Collects static helpers used across the screens. Most public methods are aliases that forward to
 * one base method, so changing a base method changes every alias. Spans all come from span, which
 * covers the whole text with each given span. Money and prices are rounded by round2, and icons
 * are looked up by resource name. Wherever no context is passed, the application context is used.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selvevia.R;
import com.selvevia.SelveVia;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Text, number and date helpers shared by the screens: styled spans, money and price rounding and
 * formatting, market and event-type tests, and the icons and links the lists show.
 */
public final class FormatUtils {

    /**
     * Log tag for toBitmap's failure messages.
     */
    private static final String TAG = "FormatUtils";

    /**
     * Holds only static members and cannot be instantiated.
     */
    private FormatUtils() {
    }

    /** The running application, for the members that are given no context. */
    static Context appContext() {
        // Resources read through this follow the application's configuration, not any particular
        // screen's.
        return SelveVia.appContext;
    }

    // ---------------------------------------------------------------------------------------------
    // Shared values

    /**
     * Drawables drawn in the theme's colours (the traded-volume bars of the price grid), keyed by
     * size. A theme change clears it through {@link #cache}.
     */
    public static final HashMap<String, Drawable> barCache = new HashMap<>();
    /**
     * The same map object as barCache, not a copy, so clearing the map through either name clears
     * both.
     */
    public static final HashMap<String, Drawable> cache = barCache;

    /** Orders names as a reader expects: ignoring case, null first. */
    public static final Comparator<String> nameComparator =
            Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER);
    /**
     * Another name for the same comparator; e.g. null, "apple" and "Banana" sort in that order.
     */
    public static final Comparator<String> NAME_COMPARATOR = nameComparator;

    // ---------------------------------------------------------------------------------------------
    // Spans

    private static SpannableStringBuilder span(CharSequence text, Object... spans) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        for (Object span : spans) {
            // Each span covers the text as it is now. SPAN_EXCLUSIVE_EXCLUSIVE keeps text later
            // inserted at either end outside the span, so a caller can append plain text after a
            // styled part.
            builder.setSpan(span, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** The text at the given proportion of the normal size, e.g. 0.9f for secondary lines. */
    public static SpannableStringBuilder relativeSize(float proportion, CharSequence text) {
        return span(text, new RelativeSizeSpan(proportion));
    }

    /**
     * sized, scaled, scaledText and scaleText all forward to relativeSize unchanged.
     */
    public static SpannableStringBuilder sized(float proportion, CharSequence text) {
        return relativeSize(proportion, text);
    }

    public static SpannableStringBuilder scaled(float proportion, CharSequence text) {
        return relativeSize(proportion, text);
    }

    public static SpannableStringBuilder scaledText(float proportion, CharSequence text) {
        return relativeSize(proportion, text);
    }

    public static SpannableStringBuilder scaleText(float proportion, CharSequence text) {
        return relativeSize(proportion, text);
    }

    /** A small-print line under a title, e.g. "In-play now" under a button's label. */
    public static SpannableStringBuilder formatSummary(float proportion, CharSequence text) {
        return relativeSize(proportion, text);
    }

    /** The text in the given colour (a colour value, not a resource id). */
    public static SpannableStringBuilder colored(int color, CharSequence text) {
        return span(text, new ForegroundColorSpan(color));
    }

    /**
     * coloredText, colorize and colorText all forward to colored unchanged.
     */
    public static SpannableStringBuilder coloredText(int color, CharSequence text) {
        return colored(color, text);
    }

    public static SpannableStringBuilder colorize(int color, CharSequence text) {
        return colored(color, text);
    }

    public static SpannableStringBuilder colorText(int color, CharSequence text) {
        return colored(color, text);
    }

    /** The text in bold. */
    public static SpannableStringBuilder bold(CharSequence text) {
        return span(text, new StyleSpan(Typeface.BOLD));
    }

    /** A label that must stand out, in bold. */
    public static SpannableStringBuilder emphasize(CharSequence text) {
        // Like the other bold aliases below, this adds only the bold span; the names differ only
        // in where the text is used.
        return bold(text);
    }

    /** A market name that stands out among the others (match odds, moneyline), in bold. */
    public static SpannableStringBuilder highlightName(CharSequence text) {
        return bold(text);
    }

    /** A value shown after its label (a selection, a stake and price, a persistence), in bold. */
    public static SpannableStringBuilder toSpannable(CharSequence text) {
        return bold(text);
    }

    public static SpannableStringBuilder format(CharSequence text) {
        return bold(text);
    }

    public static SpannableStringBuilder styleText(CharSequence text) {
        return bold(text);
    }

    public static SpannableStringBuilder toText(CharSequence text) {
        return bold(text);
    }

    public static SpannableStringBuilder toStyledText(CharSequence text) {
        return bold(text);
    }

    /** A score, or part of one, in bold, to which the caller may add a colour. */
    public static SpannableStringBuilder spannable(CharSequence text) {
        return bold(text);
    }

    /** A live score summary put after an event's name, in bold. */
    public static CharSequence formatSummary(String text) {
        return bold(text);
    }

    /** A net amount under a transfers summary, in bold. */
    public static SpannableStringBuilder styleAmount(CharSequence text) {
        return bold(text);
    }

    public static SpannableStringBuilder formatAmount(CharSequence text) {
        return bold(text);
    }

    /** The text as a span builder with no style of its own. */
    public static SpannableStringBuilder plain(CharSequence text) {
        // With no span to set, null text gives an empty builder.
        return span(text);
    }

    /** A colour's label from the settings list, in bold, to which the caller adds the colour. */
    public static SpannableStringBuilder parseColor(String text) {
        return bold(text);
    }

    /** A runner that no longer runs, struck through. */
    public static SpannableStringBuilder strikeThrough(CharSequence text) {
        // The strike covers the whole text as it is at call time.
        return span(text, new StrikethroughSpan());
    }

    /** The parts joined, with the given span over the whole. */
    public static SpannableStringBuilder applySpan(CharSequence[] parts, Object span) {
        // Parts are appended as they are, so any spans a part already holds are kept alongside the
        // new one.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (CharSequence part : parts) {
            builder.append(part);
        }
        builder.setSpan(span, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** The texts joined, opening the URL when clicked (the view needs LinkMovementMethod). */
    public static SpannableStringBuilder link(String url, CharSequence... texts) {
        return applySpan(texts, new URLSpan(url));
    }

    /**
     * The text (usually a single space) replaced by the drawable, aligned as ImageSpan's
     * ALIGN_BOTTOM (0), ALIGN_BASELINE (1) or ALIGN_CENTER (2).
     */
    public static SpannableStringBuilder createIconSpan(int drawableId, int verticalAlignment, String text) {
        // The drawable is resolved through the application context rather than a screen's.
        return span(text, new ImageSpan(appContext(), drawableId, verticalAlignment));
    }

    /**
     * iconSpan and inlineImage forward to createIconSpan unchanged.
     */
    public static SpannableStringBuilder iconSpan(int drawableId, int verticalAlignment, String text) {
        return createIconSpan(drawableId, verticalAlignment, text);
    }

    public static SpannableStringBuilder inlineImage(int drawableId, int verticalAlignment, String text) {
        return createIconSpan(drawableId, verticalAlignment, text);
    }

    // ---------------------------------------------------------------------------------------------
    // Strings

    /**
     * The part of the text from start to end, with both bounds held to the text's length, so a
     * short text gives what it has, e.g. (1, 15, "a") gives "".
     */
    public static String safeSubstring(int start, int end, String text) {
        // text must not be null. Worked case: (-2, 3, "abcdef") clamps the start to 0 and gives
        // "abc".
        int length = text.length();
        int from = Math.min(Math.max(start, 0), length);
        // end is first raised to from, so (4, 2, "abcdef") gives "" where substring alone would
        // throw.
        int to = Math.min(Math.max(end, from), length);
        return text.substring(from, to);
    }

    public static String truncate(int start, int end, String text) {
        return safeSubstring(start, end, text);
    }

    public static String substringRange(int start, int end, String text) {
        return safeSubstring(start, end, text);
    }

    /** The value, or the fallback when the value is null or empty. */
    public static String orDefault(String value, String fallback) {
        // TextUtils.isEmpty treats null and "" alike, while a string of spaces is kept as the
        // value.
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /**
     * The text between the opening and closing tag of that name, e.g. the title of an HTML page;
     * the whole text when it holds no such tag.
     */
    public static String extractTagContent(String text, String tag) {
        // Tags are searched for in a lower-cased copy, so <TITLE> and <title> both match, while
        // the result is cut from the original text and keeps its case. Locale.ROOT keeps the
        // lower-casing the same in every language.
        String lower = text.toLowerCase(Locale.ROOT);
        int open = lower.indexOf("<" + tag.toLowerCase(Locale.ROOT));
        if (open >= 0) {
            // The content starts after the first '>' following the tag's opening, so any
            // attributes in the tag are skipped.
            int start = lower.indexOf('>', open);
            int end = lower.indexOf("</" + tag.toLowerCase(Locale.ROOT), start + 1);
            // An opening tag without a closing one falls through to the whole text. Example:
            // "<p>x</p><title lang=a> Hi </title>" with tag "title" gives "Hi".
            if (start >= 0 && end > start) {
                return text.substring(start + 1, end).trim();
            }
        }
        return text;
    }

    /** A builder holding the prefix, the value and the suffix, to which more can be appended. */
    public static StringBuilder concat(String prefix, String value, String suffix) {
        // A new builder is made on each call, and callers keep appending to the one returned.
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /** The label followed by the separator and the value, e.g. "Medical timeout, Player". */
    public static String appendTo(String value, String separator, StringBuilder label) {
        // The label builder is changed in place: the separator and the value stay appended to it
        // after the call.
        return label.append(separator).append(value).toString();
    }

    /** Appends the four parts in order, e.g. a value, the next field's label, its value, a label. */
    public static StringBuilder appendParts(StringBuilder builder, String first, String second, String third, String fourth) {
        // Returns the same builder it was given, after appending to it.
        return builder.append(first).append(second).append(third).append(fourth);
    }

    /** A competition name as shown and sorted: trimmed, and empty for none. */
    public static String normalizeName(String name) {
        // Example: "  Open " gives "Open", and null gives "".
        return name == null ? "" : name.trim();
    }

    /** A suspension detail from the stream, such as BALL_IN_PLAY, as words; empty for none. */
    public static String formatDetail(String detail) {
        // Example: BALL_IN_PLAY gives "BALL IN PLAY"; the case is kept.
        return detail == null ? "" : detail.replace('_', ' ');
    }

    /** The label given for a market type code, or the code itself when none is given. */
    public static String labelFor(Map labels, String marketType) {
        Object label = labels == null ? null : labels.get(marketType);
        // A null map, a missing key or a null label all give the code back.
        return label == null ? marketType : label.toString();
    }

    /** The list without its null entries. */
    public static ArrayList filterList(List source) {
        // Keeps the order of the remaining entries and leaves the source unchanged.
        ArrayList result = new ArrayList(source.size());
        for (Object item : source) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    /** The position of a subscription type (1 monthly, 2 bi-monthly, 3 annual, 4 trial) from 0. */
    public static int ordinalOf(int subscriptionType) {
        // Example: 3 (annual) gives 2; values outside 1 to 4 are not checked.
        return subscriptionType - 1;
    }

    // ---------------------------------------------------------------------------------------------
    // Money, prices and odds

    /** Rounds half up to two decimals, the cents of an amount or the hundredths of a price. */
    private static double round2(double value) {
        // NaN and the infinities are returned unchanged, because BigDecimal.valueOf throws
        // NumberFormatException for them.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // BigDecimal.valueOf goes through Double.toString, so 2.675 rounds to 2.68 as written
        // rather than by its slightly lower binary value. HALF_UP rounds ties away from zero, so
        // -1.005 gives -1.01.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * roundAmount and the names that follow (roundForFormat, round, normalize, roundStake,
     * roundPrice, roundOdds, toRatio) are all the same rounding under other names.
     */
    public static double roundAmount(double amount) {
        return round2(amount);
    }

    public static double roundForFormat(double amount) {
        return round2(amount);
    }

    public static double round(double amount) {
        return round2(amount);
    }

    public static double normalize(double amount) {
        return round2(amount);
    }

    public static double roundStake(double stake) {
        return round2(stake);
    }

    public static double roundPrice(double price) {
        return round2(price);
    }

    public static double roundOdds(double odds) {
        return round2(odds);
    }

    public static double toRatio(double value) {
        return round2(value);
    }

    /** True for an amount that shows as negative in cents. */
    public static boolean isNegative(double amount) {
        // Decided after rounding, so -0.004 is not negative (it rounds to 0) while -0.005 is (it
        // rounds to -0.01).
        return round2(amount) < 0.0;
    }

    public static boolean isLoss(double amount) {
        return isNegative(amount);
    }

    /** A price the exchange can hold: between 1.01 and 1000. */
    public static boolean isValidPrice(double price) {
        // Both bounds are included: 1.01 and 1000 pass, while 1.0 and 1000.5 fail.
        return !Double.isNaN(price) && price >= 1.01 && price <= 1000.0;
    }

    /**
     * True when the stake's profit at the price comes to at least a cent, so the exchange can pay
     * it out.
     */
    public static boolean hasValidProfitRatio(double stake, double price) {
        // The profit is rounded half up before the test. A stake of 0.01 at 1.5 earns 0.005, which
        // rounds to 0.01 and passes; at 1.4 it earns about 0.004, which rounds to 0 and fails.
        return round2(stake * (price - 1.0)) >= 0.01;
    }

    /** The smallest stake whose profit at the price comes to a cent. */
    public static double trueProfitRatio(double price) {
        // A price of 1 or less earns no profit and would make the divisor below zero or negative,
        // so 0 is returned instead.
        if (price <= 1.0) {
            return 0.0;
        }
        // The quotient is rounded up to cents: price 1.5 gives 0.01 / 0.5 = 0.02, and price 1.3
        // gives 0.0333…, which becomes 0.04.
        return BigDecimal.valueOf(0.01 / (price - 1.0)).setScale(2, RoundingMode.CEILING).doubleValue();
    }

    /** A price with at most two decimals and no trailing zeros, e.g. 1.01, 2.5 or 110. */
    public static String formatPrice(double price) {
        // A new format is made on each call, using the default locale's symbols, so 2.5 shows as
        // "2,5" where the decimal mark is a comma. "0.##" drops zero decimals, so 110.0 gives
        // "110".
        DecimalFormat format = new DecimalFormat("0.##", new java.text.DecimalFormatSymbols(Locale.getDefault()));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(price);
    }

    /**
     * A profit or loss with the given number of decimals in the context's locale, in the win
     * colour when not negative and in the loss colour when negative.
     */
    public static SpannableStringBuilder formatPrice(Context context, double amount, int decimals) {
        // The context's first configured locale sets the grouping and the decimal mark. Example
        // with 2 decimals: -3.456 shows as -3.46 in the loss colour.
        NumberFormat format = NumberFormat.getNumberInstance(locale(context));
        format.setMinimumFractionDigits(decimals);
        format.setMaximumFractionDigits(decimals);
        format.setRoundingMode(RoundingMode.HALF_UP);
        // The colour follows isNegative, which rounds to cents first, so an amount such as -0.004
        // gets the win colour.
        int color = context.getColor(isNegative(amount) ? R.color.MyLooseBetColorForeground : R.color.MyWinBetColorForeground);
        return colored(color, format.format(amount));
    }

    public static SpannableStringBuilder formatAmount(Context context, double amount, int decimals) {
        return formatPrice(context, amount, decimals);
    }


    // ---------------------------------------------------------------------------------------------
    // Selections

    private static String signedHandicap(double handicap) {
        // Only a positive handicap gets a "+". A negative one carries the minus from formatPrice,
        // and zero shows as "0". Example: 1.5 gives "+1.5" and -0.25 gives "-0.25".
        return (handicap > 0 ? "+" : "") + formatPrice(handicap);
    }

    /** The selection's name, with its handicap when the order is on a handicap line. */
    public static String formatSelectionName(String name, double handicap, boolean handicapOrder) {
        // When handicapOrder is false, the handicap is left out even if it is not zero.
        return handicapOrder ? name + " " + signedHandicap(handicap) : name;
    }

    /** The selection's name (its id when it has none), with its handicap when it has one. */
    public static String formatSelectionName(String name, long selectionId, double handicap) {
        // Example: ("", 47, -1.5) gives "47 -1.5", and ("Home", 47, 0) gives "Home".
        String shown = TextUtils.isEmpty(name) ? String.valueOf(selectionId) : name;
        return handicap != 0.0 ? shown + " " + signedHandicap(handicap) : shown;
    }

    /**
     * formatSelection and formatRunnerName forward to this overload unchanged. withHandicap always
     * adds the handicap, so ("Away", 0) gives "Away 0".
     */
    public static String formatSelection(String name, double handicap, boolean handicapOrder) {
        return formatSelectionName(name, handicap, handicapOrder);
    }

    public static String formatRunnerName(String name, double handicap, boolean handicapMarket) {
        return formatSelectionName(name, handicap, handicapMarket);
    }

    public static String withHandicap(String name, double handicap) {
        return formatSelectionName(name, handicap, true);
    }

    // ---------------------------------------------------------------------------------------------
    // Dates and times

    /** A market's start time in the locale's short time style, e.g. 14:30; empty for none. */
    public static String formatMarketTime(LocalDateTime time) {
        // Formatted in the default locale, e.g. 14:30 or 2:30 PM; the date part is dropped.
        return time == null ? "" : DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).format(time);
    }

    public static String formatSuffix(LocalDateTime time) {
        return formatMarketTime(time);
    }

    /** The last second of today, the end of the window of today's markets. */
    public static LocalDateTime endOfToday() {
        // The time is 23:59:59 with no fraction, on today's date in the device's time zone.
        return LocalDate.now().atTime(LocalTime.of(23, 59, 59));
    }

    /**
     * getEndOfToday and getMarketEndTime forward to endOfToday unchanged.
     */
    public static LocalDateTime getEndOfToday() {
        return endOfToday();
    }

    public static LocalDateTime getMarketEndTime() {
        return endOfToday();
    }

    /** True when the locale's short date puts the day before the month, e.g. 31/12/24. */
    public static boolean isDayFirst() {
        // Decided from the pattern of the default locale's short date style.
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        if (format instanceof SimpleDateFormat) {
            String pattern = ((SimpleDateFormat) format).toPattern();
            int day = pattern.indexOf('d');
            int month = pattern.indexOf('M');
            // Example: "dd/MM/yy" gives true, "M/d/yy" gives false, and a pattern with a day
            // letter but no month letter gives true.
            return day >= 0 && (month < 0 || day < month);
        }
        // A date format that is not a SimpleDateFormat gives false.
        return false;
    }

    // ---------------------------------------------------------------------------------------------
    // Event types and markets (exchange event type ids; 13 and 15 are the app's own ids for
    // today's horse and greyhound cards)

    /** Horse racing, whose markets are timed races. */
    public static boolean isTimedEventType(long eventTypeId) {
        return eventTypeId == 7L || eventTypeId == 13L;
    }

    /** Greyhound racing, whose markets are timed races too. */
    public static boolean isSecondaryTimedEventType(long eventTypeId) {
        return eventTypeId == 4339L || eventTypeId == 15L;
    }

    public static boolean isFootball(long eventTypeId) {
        return eventTypeId == 1L;
    }

    public static boolean isTennis(long eventTypeId) {
        return eventTypeId == 2L;
    }

    private static boolean nameHas(String marketName, String word) {
        // Locale.ROOT keeps the lower-casing the same in every language. The match is a plain
        // substring test, e.g. "Golf Tournament" contains "golf".
        return marketName != null && marketName.toLowerCase(Locale.ROOT).contains(word);
    }

    /** A golf market, whose runners sort by adjustment factor. */
    public static boolean isGolfMarket(String marketName) {
        return nameHas(marketName, "golf");
    }

    /** A US-style handicap market (spread or total points), whose runners sort by handicap. */
    public static boolean isUsMarket(String marketName) {
        return nameHas(marketName, "points") || nameHas(marketName, "spread");
    }

    /** A single-line Asian format: a total (over/under) line. */
    public static boolean isSingleLineFormat(String format) {
        // The test is by substring and is case-sensitive, so a format holding both TOTAL and
        // HANDICAP passes both this test and isDoubleLineFormat.
        return format != null && (format.contains("TOTAL") || format.contains("GOAL_LINE") || format.contains("OVER_UNDER"));
    }

    /** A double-line Asian format: a handicap line. */
    public static boolean isDoubleLineFormat(String format) {
        return format != null && format.contains("HANDICAP");
    }

    // ---------------------------------------------------------------------------------------------
    // Event type icons: drawables named ic_event_type_<id>, with a _night variant for dark themes

    private static int iconId(Context context, boolean light, long eventTypeId) {
        // The app's ids 13 and 15 borrow the icons of 7 and 4339.
        long id = eventTypeId == 13L ? 7L : eventTypeId == 15L ? 4339L : eventTypeId;
        Resources resources = context.getResources();
        String name = "ic_event_type_" + id;
        // For a light background the night variant is not looked up at all.
        int resId = light ? 0 : resources.getIdentifier(name + "_night", "drawable", context.getPackageName());
        // getIdentifier gives 0 when no drawable has that name, so a dark background falls back to
        // the plain icon.
        if (resId == 0) {
            resId = resources.getIdentifier(name, "drawable", context.getPackageName());
        }
        // 0 becomes -1, the value callers take as no icon. Example: event type 1 on a dark
        // background tries ic_event_type_1_night first, then ic_event_type_1.
        return resId == 0 ? -1 : resId;
    }

    private static boolean isNight(Context context) {
        // Only the night bits of uiMode are compared, so the other mode bits do not matter.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The icon of the event type for a light (true) or dark (false) background; -1 for none. */
    public static int getIconResource(boolean light, long eventTypeId) {
        // Uses the application context, so only the light flag decides the variant, not the
        // current screen's theme.
        return iconId(appContext(), light, eventTypeId);
    }

    public static int getEventIconResId(boolean light, long eventTypeId) {
        return getIconResource(light, eventTypeId);
    }

    /** The icon of the event type for the context's theme; -1 for none. */
    public static int getEventTypeIconId(Context context, long eventTypeId) {
        // The variant follows the context's night mode: a night context asks for the _night
        // drawable.
        return iconId(context, !isNight(context), eventTypeId);
    }

    public static int getEventIconRes(Context context, long eventTypeId) {
        return getEventTypeIconId(context, eventTypeId);
    }

    public static int iconResourceFor(Context context, long eventTypeId) {
        return getEventTypeIconId(context, eventTypeId);
    }

    /** The icon of a group's event type for the context's theme; -1 for none. */
    public static int formatGroupValue(Context context, long eventTypeId) {
        return getEventTypeIconId(context, eventTypeId);
    }

    /** The icon of the event type for the context's theme; null for none. */
    public static Drawable createIconDrawable(Context context, long eventTypeId) {
        int resId = getEventTypeIconId(context, eventTypeId);
        // Loaded through the same context, so the context's theme applies to the drawable.
        return resId == -1 ? null : context.getDrawable(resId);
    }

    // ---------------------------------------------------------------------------------------------
    // Countries

    private static boolean isCountryCode(String countryCode) {
        // Requires exactly two characters, both letters: e.g. "GB" passes, while "GBR" and "1A"
        // fail.
        return countryCode != null && countryCode.length() == 2
                && Character.isLetter(countryCode.charAt(0)) && Character.isLetter(countryCode.charAt(1));
    }

    /** The country's name in the user's language, or the code when it names no country. */
    public static String getCountryName(String countryCode) {
        if (!isCountryCode(countryCode)) {
            // Null gives an empty name; any other value that is not a code, such as "GBR", is
            // returned as it is.
            return countryCode == null ? "" : countryCode;
        }
        // The name is given in the default locale's language; an empty name falls back to the
        // code.
        String name = new Locale("", countryCode).getDisplayCountry();
        return TextUtils.isEmpty(name) ? countryCode : name;
    }

    /** The country's flag as two regional indicator letters; empty when the code names none. */
    public static String countryFlags(String countryCode) {
        if (!isCountryCode(countryCode)) {
            return "";
        }
        String code = countryCode.toUpperCase(Locale.ROOT);
        StringBuilder flag = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            // Each letter maps to the regional indicator at the same distance from A. For "gb",
            // upper-cased, G is 6 past A and B is 1 past A, giving 0x1F1EC and 0x1F1E7.
            flag.appendCodePoint(0x1F1E6 + code.charAt(i) - 'A');
        }
        return flag.toString();
    }

    /** A country filter's title: the flag, two non-breaking spaces, then the name. */
    public static String formatCountryCode(String countryCode) {
        // When the code names no country the flag is empty, so the title starts with the two
        // spaces, e.g. "GBR" gives two spaces and then "GBR".
        return countryFlags(countryCode) + "\u00A0\u00A0" + getCountryName(countryCode);
    }

    // ---------------------------------------------------------------------------------------------
    // Views and contexts

    /** The activity the context belongs to, looking through context wrappers; null for none. */
    public static Activity findActivity(Context context) {
        // Stops at the first Activity. A context that is not a wrapper, such as the base of the
        // application context, ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // Each step unwraps one layer, so wrappers placed around an activity are looked
            // through.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static FragmentActivity getFragmentActivity(Context context) {
        Activity activity = findActivity(context);
        // Null when no activity is found or the activity is not a FragmentActivity.
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }

    /** A large screen: at least 600dp on its short side. */
    public static boolean isTablet(Context context) {
        // smallestScreenWidthDp measures the short side, so rotating the screen does not change
        // the answer.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A narrow screen (under 400dp wide), where labels are shortened. */
    public static boolean isCompactLayout() {
        // Resources.getSystem gives the whole display's configuration rather than that of the
        // window.
        return Resources.getSystem().getConfiguration().screenWidthDp < 400;
    }

    public static int dpToPx(float dp) {
        // Uses the system display metrics and rounds to the nearest pixel, e.g. 10dp at density
        // 2.75 is 27.5 and gives 28.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }

    /** The view's text colour as now drawn, where a flash of colour starts and ends. */
    public static int extractColor(TextView view) {
        return view.getCurrentTextColor();
    }

    public static int getCurrentColor(TextView view) {
        return view.getCurrentTextColor();
    }

    public static int textColor(TextView view) {
        return view.getCurrentTextColor();
    }

    /** The view's plain background colour; 0 (transparent) when its background is no colour. */
    public static int getBackgroundColor(View view) {
        Drawable background = view.getBackground();
        // Backgrounds that are not a ColorDrawable, such as shapes or ripples, give 0.
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
    }

    private static Locale locale(Context context) {
        // The first of the configured locales, which resources try first.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * Makes the context's resources use the default locale, so texts built from them afterwards
     * (such as list summaries) are in the user's language.
     */
    public static void applyLocale(Context context) {
        Resources resources = context.getResources();
        // Works on a copy, which replaces the resources' configuration only through
        // updateConfiguration below.
        Configuration configuration = new Configuration(resources.getConfiguration());
        // When the first locale already equals the default, nothing is updated.
        if (!Objects.equals(configuration.getLocales().get(0), Locale.getDefault())) {
            configuration.setLocale(Locale.getDefault());
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Exchange errors and web addresses

    /** Codes the exchange gives when the session token is missing, wrong or expired. */
    private static final String[] SESSION_ERRORS = {"INVALID_SESSION_INFORMATION", "NO_SESSION", "ANGX-0003"};

    /** True when the error, or one of its causes, tells that the session is no longer valid. */
    public static boolean isSessionError(Throwable error) {
        // Follows the cause chain; a throwable that is its own cause ends the walk instead of
        // repeating forever.
        for (Throwable t = error; t != null; t = t.getCause() == t ? null : t.getCause()) {
            // An ApiResponse is tested by its error code or fault string; any other throwable is
            // tested by toString, which holds its class name and message.
            String text = t instanceof ApiResponse ? apiErrorCode((ApiResponse) t) : t.toString();
            for (String code : SESSION_ERRORS) {
                // A substring test, so the code counts wherever it appears in the text.
                if (text.contains(code)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The exchange's error code in a fault, else its fault string. */
    public static String apiErrorCode(ApiResponse fault) {
        FaultDetail detail = fault.getDetail();
        if (detail != null && detail.getAccountAPINGException() != null
                && !TextUtils.isEmpty(detail.getAccountAPINGException().getErrorCode())) {
            return detail.getAccountAPINGException().getErrorCode();
        }
        return fault.getFaultstring();
    }

    /**
     * isSessionExpired and isSessionInvalid run the same test as isSessionError.
     */
    public static boolean isSessionExpired(Throwable error) {
        return isSessionError(error);
    }

    public static boolean isSessionInvalid(Throwable error) {
        return isSessionError(error);
    }

    /** The market's page on the exchange site, e.g. .../exchange/plus/football/market/1.234. */
    public static URL marketUrl(long marketId, String eventTypeName) throws MalformedURLException {
        // Trims the event type name and turns its spaces into hyphens, keeping the case, e.g. "
        // Horse Racing" gives Horse-Racing. The market id is the number after the "1." prefix,
        // e.g. 234 for 1.234. A null name throws NullPointerException.
        return new URL("https://www.betfair.com/exchange/plus/" + eventTypeName.trim().replace(' ', '-')
                + "/market/1." + marketId);
    }

    /** The exchange's price chart of a runner; the handicap counts on Asian handicap markets. */
    public static String buildPriceChartUrl(long marketId, long selectionId, double handicap, boolean asianHandicap) {
        // Except on Asian handicap markets, the handicap is sent as 0 whatever its value; on those
        // markets a handicap such as -1.5 is sent as -1.5.
        return "https://xtsd.betfair.com/LoadRunnerInfoChartAction/?marketId=1." + marketId
                + "&selectionId=" + selectionId
                + "&handicap=" + (asianHandicap ? String.valueOf(handicap) : "0");
    }

    public static String buildPriceGraph(long marketId, long selectionId, double handicap, boolean asianHandicap) {
        return buildPriceChartUrl(marketId, selectionId, handicap, asianHandicap);
    }

    /** Downloads and decodes the image at the URL; null, logged with the label, on failure. */
    public static Bitmap toBitmap(String url, String label) {
        HttpURLConnection connection = null;
        try {
            // A URL that is not http or https gives a connection of another class, so this cast
            // fails; that RuntimeException is caught below and null is returned.
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and waiting for data each give up after 15 seconds.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // try-with-resources closes the stream, and finally disconnects the connection, on
            // success and failure alike.
            try (InputStream in = connection.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream gives null for data that is not an image; that case is logged and
                // null is returned.
                if (bitmap == null) {
                    Log.e(TAG, label + ": no image at " + url);
                }
                return bitmap;
            }
        } catch (IOException | RuntimeException e) {
            // RuntimeException is caught as well. On the main thread Android's network check
            // throws one, so a call made there returns null.
            Log.e(TAG, label + ": loading " + url + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The same download as toBitmap, so it also has to run off the main thread to return an image.
     */
    public static Bitmap loadImage(String url, String label) {
        return toBitmap(url, label);
    }
}
