/*
 * Holds one runner's fields as strings in an array addressed by the index constants below, and
 * records in hasData whether any field besides the runner id carries a real value. The array is
 * filled either from a key/value map or from one '}'-separated string. getValue reads a slot
 * directly, except for SILK_URL, where it derives an image location from the colours filename and
 * cloth number. formatLabel is a static helper that picks a fallback value and appends a
 * parenthesised suffix.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Maps raw runner metadata into a fixed-size value array.
 * Index 1024 is a synthetic silk-image key and is composed with the "COLOURS_FILENAME" value.
 */
public final class RunnerInfo
{
    /**
     * split takes a regex, so the brace is quoted to be matched literally.
     */
    public static final String DELIMITER = Pattern.quote("}");

    /**
     * Slot positions used by the map constructor and getValue; text given to the string
     * constructor must list its fields in this same order.
     */
    private static final int RUNNER_ID                 = 0;
    private static final int COLOURS_FILENAME          = 1;
    private static final int CLOTH_NUMBER_ALPHA        = 2;
    private static final int CLOTH_NUMBER              = 3;
    private static final int STALL_DRAW                = 4;
    private static final int JOCKEY_NAME               = 5;
    private static final int AGE                       = 6;
    private static final int WEIGHT_VALUE              = 7;
    private static final int WEIGHT_UNITS              = 8;
    private static final int TRAINER_NAME              = 9;
    private static final int FORM                      = 10;
    private static final int DAYS_SINCE_LAST_RUN       = 11;
    private static final int OFFICIAL_RATING           = 12;
    private static final int ADJUSTED_RATING           = 13;
    private static final int JOCKEY_CLAIM              = 14;
    private static final int WEARING                   = 15;
    private static final int COLOURS_DESCRIPTION       = 16;
    private static final int FORECASTPRICE_NUMERATOR   = 17;
    private static final int FORECASTPRICE_DENOMINATOR = 18;
    private static final int SEX_TYPE                  = 19;
    private static final int COLOUR_TYPE               = 20;
    private static final int OWNER_NAME                = 21;
    private static final int SIRE_NAME                 = 22;
    private static final int SIRE_BRED                 = 23;
    private static final int SIRE_YEAR_BORN            = 24;
    private static final int DAM_NAME                  = 25;
    private static final int DAM_BRED                  = 26;
    private static final int DAM_YEAR_BORN             = 27;
    private static final int DAMSIRE_NAME              = 28;
    private static final int DAMSIRE_BRED              = 29;
    private static final int DAMSIRE_YEAR_BORN         = 30;
    private static final int BRED                      = 31;
    /**
     * Lies outside the 0 to 31 array range, so getValue must handle it before any array access.
     */
    private static final int SILK_URL                  = 1024;

    /**
     * Has 32 slots when built from a map; when built from text its length is the field count, so
     * getValue's default branch needs i below that length.
     */
    public final String[] values;

    /**
     * True when any field other than the runner id is non-empty and not "0".
     */
    public boolean hasData = false;

    public RunnerInfo(HashMap<String, String> values)
    {
        this.values = new String[32];
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                int index = -1;
                // Keys are matched exactly and case-sensitively; the runner id arrives as
                // runnerId, while every other key is upper case and unknown keys are skipped.
                switch (entry.getKey()) {
                    case "JOCKEY_NAME":
                        index = JOCKEY_NAME;
                        break;
                    case "JOCKEY_CLAIM":
                        index = JOCKEY_CLAIM;
                        break;
                    case "DAM_NAME":
                        index = DAM_NAME;
                        break;
                    case "DAM_BRED":
                        index = DAM_BRED;
                        break;
                    case "DAM_YEAR_BORN":
                        index = DAM_YEAR_BORN;
                        break;
                    case "DAMSIRE_NAME":
                        index = DAMSIRE_NAME;
                        break;
                    case "DAMSIRE_BRED":
                        index = DAMSIRE_BRED;
                        break;
                    case "DAMSIRE_YEAR_BORN":
                        index = DAMSIRE_YEAR_BORN;
                        break;
                    case "SEX_TYPE":
                        index = SEX_TYPE;
                        break;
                    case "BRED":
                        index = BRED;
                        break;
                    case "WEARING":
                        index = WEARING;
                        break;
                    case "OWNER_NAME":
                        index = OWNER_NAME;
                        break;
                    case "SIRE_NAME":
                        index = SIRE_NAME;
                        break;
                    case "SIRE_BRED":
                        index = SIRE_BRED;
                        break;
                    case "SIRE_YEAR_BORN":
                        index = SIRE_YEAR_BORN;
                        break;
                    case "runnerId":
                        index = RUNNER_ID;
                        break;
                    case "CLOTH_NUMBER_ALPHA":
                        index = CLOTH_NUMBER_ALPHA;
                        break;
                    case "CLOTH_NUMBER":
                        index = CLOTH_NUMBER;
                        break;
                    case "STALL_DRAW":
                        index = STALL_DRAW;
                        break;
                    case "AGE":
                        index = AGE;
                        break;
                    case "DAYS_SINCE_LAST_RUN":
                        index = DAYS_SINCE_LAST_RUN;
                        break;
                    case "OFFICIAL_RATING":
                        index = OFFICIAL_RATING;
                        break;
                    case "ADJUSTED_RATING":
                        index = ADJUSTED_RATING;
                        break;
                    case "COLOURS_FILENAME":
                        index = COLOURS_FILENAME;
                        break;
                    case "COLOURS_DESCRIPTION":
                        index = COLOURS_DESCRIPTION;
                        break;
                    case "FORECASTPRICE_NUMERATOR":
                        index = FORECASTPRICE_NUMERATOR;
                        break;
                    case "FORECASTPRICE_DENOMINATOR":
                        index = FORECASTPRICE_DENOMINATOR;
                        break;
                    case "WEIGHT_VALUE":
                        index = WEIGHT_VALUE;
                        break;
                    case "WEIGHT_UNITS":
                        index = WEIGHT_UNITS;
                        break;
                    case "TRAINER_NAME":
                        index = TRAINER_NAME;
                        break;
                    case "FORM":
                        index = FORM;
                        break;
                    case "COLOUR_TYPE":
                        index = COLOUR_TYPE;
                        break;
                }
                if (index != -1) {
                    String value = entry.getValue();
                    // The literal text null is stored as a real null, so it counts as empty.
                    if ("null".equals(value)) {
                        value = null;
                    }
                    this.values[index] = value;
                    // The |= keeps the flag once it is set. Example: {runnerId=5, AGE=0} leaves it
                    // false, and adding FORM=123 makes it true.
                    this.hasData |= index != RUNNER_ID
                            && !TextUtils.isEmpty(value)
                            && !"0".equals(this.values[index]);
                }
            }
        }
    }

    public RunnerInfo(String meta)
    {
        // Limit -1 keeps trailing empty fields, so "7}a.gif}}" gives four values (7, a.gif, empty,
        // empty) rather than two; unlike the map form, the text null is kept as is.
        this.values = meta.split(DELIMITER, -1);
        // Starts at 1 to skip the runner id, matching the map constructor's rule.
        for (int i = 1; i < this.values.length; i++) {
            this.hasData |= !TextUtils.isEmpty(this.values[i]) && !"0".equals(this.values[i]);
        }
    }

    public final String getValue(int i)
    {
        switch (i) {
            // Derived value: null when the colours filename is empty, otherwise a local asset path
            // or a remote image path.
            case SILK_URL:
                String fileName = getValue(COLOURS_FILENAME);
                String url = "";
                if (!TextUtils.isEmpty(fileName)) {
                    // matches needs the whole name to fit, e.g. saddle_12.gif or saddle_3B.gif;
                    // with cloth alpha 12A, the first yields us_racings_cloths/12A.png under the
                    // app assets.
                    if (fileName.matches("saddle_\\d+[A-Z]?.gif")) {
                        url = "file:///android_asset/us_racings_cloths/" + getValue(CLOTH_NUMBER_ALPHA) + ".png";
                    } else {
                        // Any other name, e.g. 123.jpg, is appended to the remote silk-colours
                        // base path.
                        url = "https://content.betfair.com/feeds_images/Horses/SilkColours/".concat(fileName);
                    }
                    return url;
                }
                return null;
            default:
                // i must be a valid array index; anything else throws
                // ArrayIndexOutOfBoundsException.
                return values[i];
        }
    }

    /**
     * Builds a label from the first non-empty of two values, with an optional suffix in parentheses.
     */
    public static String formatLabel(String first, String last, String tail)
    {
        // last is only a fallback when first is null or empty; a first of "0" is not replaced and
        // yields an empty label.
        if (TextUtils.isEmpty(first)) {
            first = last;
        }
        if (TextUtils.isEmpty(first) || "0".equals(first)) {
            return "";
        }
        // The suffix goes after whatever ResourceFormatter.builderOf builds from the separator and
        // first.
        StringBuilder sb = ResourceFormatter.builderOf(" ", first);
        // Example: first Smith with tail 3 adds " (3)"; a tail that is empty or "0" adds nothing.
        if (!TextUtils.isEmpty(tail) && !"0".equals(tail)) {
            sb.append(" (").append(tail).append(')');
        }
        return sb.toString();
    }


}
