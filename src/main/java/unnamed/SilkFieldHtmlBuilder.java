/*
 * Builds an HTML fragment describing one runner from its catalogue metadata on a separate thread,
 * then signals a handler tied to the main looper. run() writes a style block in the theme's
 * on-surface colour, followed by either a short name-and-id table when the catalogue has no flag,
 * or a header with silks image, name, number and stars plus a table of labelled metadata rows.
 * appendField, appendSpecialField and appendRow each add at most one table row and drop rows whose
 * value is empty; getTagValue and getTagAsInt read metadata by integer tag. The finished markup
 * stays in the public html field after run() ends.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.selvevia.R;
import com.selvevia.helpers.BODRunnerCatalogue;

import java.util.Locale;

/**
 * Builds an html table from a runner metadata.
 *
 */

public final class SilkFieldHtmlBuilder extends Thread {

    /**
     * Log tag used when a numeric tag fails to parse.
     */
    public final String tag = SilkFieldHtmlBuilder.class.getSimpleName();

    public final String runnerName;

    public final StringBuilder html;

    public final Context context;

    public final WebView webView;

    public final BODRunnerCatalogue catalogue;

    /**
     * Built with this builder and the main looper; run() sends it message 0 exactly once, as its
     * last step.
     */
    public final ClickListenerFactory handler;

    public final String surfaceColorHex;

    /**
     * Creates HTML builder for silks fields
     *
     * @param webView    {@link WebView} to load tags
     * @param catalogue  {@link BODRunnerCatalogue} catalogue
     * @param runnerName the runner name to be displayed
     * @param fa         {@link FragmentActivity}
     */
    public SilkFieldHtmlBuilder(WebView webView,
                                BODRunnerCatalogue catalogue,
                                String runnerName,
                                FragmentActivity fa) {

        this.webView = webView;
        this.runnerName = runnerName;
        // The activity serves as the Context for every string resource lookup in the field
        // helpers.
        this.context = fa;

        this.html = new StringBuilder(128);

        this.catalogue = catalogue;
        // Masking with 0xFFFFFF drops the alpha byte so the CSS colour has exactly six hex digits,
        // e.g. 0xFF212121 becomes #212121.
        this.surfaceColorHex = String.format("#%06X", Integer.valueOf(fa.getColor(R.color.on_surface) & 0xFFFFFF));

        this.handler = new ClickListenerFactory(this, Looper.getMainLooper(), (byte) 21);
    }

    /**
     * Skips null or empty values, so a field with no data leaves no row. The value is appended as
     * given, so callers pass it through escapeHtml first; the name is a String.format argument, so
     * a percent sign in it is printed literally.
     */
    public static void appendRow(String name, String value, StringBuilder strBuilder) {

        if (TextUtils.isEmpty(value)) return;

        strBuilder.append("<tr>");
        strBuilder.append(String.format("<td><b>%s</b></td><td>", name));
        strBuilder.append(value);
        strBuilder.append("</td>");
        strBuilder.append("</tr>");
    }

    /**
     * Null passes through unchanged, which appendRow then treats as empty.
     */
    private static String escapeHtml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Looks up the localized label by resource id and drops the row when the tag value is empty or
     * exactly "0". Tag 7 is joined to tag 8 with a space and tag 17 to tag 18 with a slash, e.g.
     * tag 17 "5" and tag 18 "2" give "5/2"; only the combined text is escaped.
     */
    public void appendField(StringBuilder strBuilder, int title, int tag) {

        String eName = context.getResources().getString(title);
        String value = getTagValue(tag);

        if (TextUtils.isEmpty(value) || "0".equals(value)) return;

        if (tag == 7) {
            value += " " + getTagValue(8);
        } else if (tag == 17) {
            value += "/" + getTagValue(18);
        }

        appendRow(eName, escapeHtml(value), strBuilder);
    }

    /**
     * Unlike appendField, a value of "0" is kept. Tags 19 and 20 are turned into localized text,
     * any other tag is shown raw, and the row is omitted when the resulting value is empty.
     */
    public void appendSpecialField(StringBuilder strBuilder, int title, int tag) {

        Context ctx = this.context;
        String fr = ctx.getResources().getString(title);
        String value = "";

        String sex;

        switch (tag) {
            case 19:

                sex = getTagValue(19);

                // Codes are matched after trimming and ignoring case; an unknown code is shown as
                // the trimmed raw text.
                if (!TextUtils.isEmpty(sex)) {

                    sex = sex.trim();

                    value = sex;

                    if (sex.equalsIgnoreCase("F")) { // filly
                        value = ctx.getResources().getString(R.string.MolodayaCobyla);
                    } else if (sex.equalsIgnoreCase("C")) { // colt
                        value = ctx.getResources().getString(R.string.MolodoyZherebets);
                    } else if (sex.equalsIgnoreCase("G")) { // gelding
                        value = ctx.getResources().getString(R.string.Merin);
                    } else if (sex.equalsIgnoreCase("M")) { // mare
                        value = ctx.getResources().getString(R.string.Kobyla);
                    }
                }

                break;
            case 20:

                String colour = getTagValue(20);
                sex = getTagValue(19); // get sex  which is needed to interpret colour value

                // Both tags must be present because the colour wording depends on sex; if either
                // is empty, value stays empty and no row is written.
                if (!TextUtils.isEmpty(colour) && !TextUtils.isEmpty(sex)) {

                    colour = colour.trim();
                    sex = sex.trim();

                    StringBuilder strb = new StringBuilder(16);

                    // Only the whole string is trimmed, not each part, so "B / BR" matches no code
                    // and is shown as entered. Sex C or G picks the male wording and every other
                    // sex code the female one, e.g. colour "b/br" with sex "g" gives the male bay
                    // and male brown strings joined by a slash.
                    String[] colors = colour.split("/");

                    int count = 0;

                    for (String c : colors) {

                        // The separator goes before every part except the first.
                        if (count > 0) {
                            strb.append("/");
                        }

                        if (c.equalsIgnoreCase("B")) { // bay
                            if (sex.equalsIgnoreCase("C") || sex.equalsIgnoreCase("G")) { // male
                                strb.append(ctx.getResources().getString(R.string.ColourBayMale));
                            } else { // female
                                strb.append(ctx.getResources().getString(R.string.ColourBayFemale));
                            }
                        } else if (c.equalsIgnoreCase("CH")) { // chestnut
                            if (sex.equalsIgnoreCase("C") || sex.equalsIgnoreCase("G")) { // male
                                strb.append(ctx.getResources().getString(R.string.ColourChestnutMale));
                            } else { // female
                                strb.append(ctx.getResources().getString(R.string.ColourChestnutFemale));
                            }
                        } else if (c.equalsIgnoreCase("BR")) { // brown
                            if (sex.equalsIgnoreCase("C") || sex.equalsIgnoreCase("G")) { // male
                                strb.append(ctx.getResources().getString(R.string.ColourBrownMale));
                            } else { // female
                                strb.append(ctx.getResources().getString(R.string.ColourBrownFemale));
                            }
                        } else if (c.equalsIgnoreCase("GR")) { // gray
                            if (sex.equalsIgnoreCase("C") || sex.equalsIgnoreCase("G")) { // male
                                strb.append(ctx.getResources().getString(R.string.ColourGrayMale));
                            } else { // female
                                strb.append(ctx.getResources().getString(R.string.ColourGrayFemale));
                            }
                        } else if (c.equalsIgnoreCase("BL")) { // black
                            if (sex.equalsIgnoreCase("C") || sex.equalsIgnoreCase("G")) { // male
                                strb.append(ctx.getResources().getString(R.string.ColourBlackMale));
                            } else { // female
                                strb.append(ctx.getResources().getString(R.string.ColourBlackFemale));
                            }
                        } else {
                            strb.append(c);
                        }

                        count++;
                    }

                    value = strb.toString();
                }

                break;
            default:
                // Covers tags 5, 9, 10, 15, 16 and 21 as called from run().
                value = getTagValue(tag);
        }

        appendRow(fr, escapeHtml(value), strBuilder);
    }

    /**
     * Parses with Integer.valueOf, so "007" comes back as "7". A non-numeric value, and a missing
     * one since Integer.valueOf(null) throws NumberFormatException, is logged and turned into an
     * empty string.
     */
    public String getTagAsInt(int tag) {

        Integer val;

        try {
            val = Integer.valueOf(catalogue.metadata.getValue(tag));
        } catch (NumberFormatException nfe) {
            Log.e(this.tag, "NumberFormatException when parsing tag " + tag, nfe);
            val = null;
        }

        return (val == null) ? "" : val.toString();
    }

    /**
     * Needs a non-null catalogue; within this class it is only reached after run() has checked
     * that.
     */
    public String getTagValue(int tag) {
        return catalogue.metadata.getValue(tag);
    }

    @Override
    public void run() {

        // With no catalogue nothing is written, yet the handler is still signalled at the end.
        if (catalogue != null) {

            final RunnerInfo metadata = catalogue.metadata;

            html.append("<style>");
            html.append("body{");
            html.append("color:");
            html.append(surfaceColorHex);
            html.append(";");
            html.append("background-color:transparent;");
            html.append("}");
            html.append("</style>");

            // Without the flag only the upper-cased runner name and the tag 0 value are shown.
            if (!catalogue.hasFlag()) { // display text data only

                html.append("<b>");
                // The name is upper-cased with the device's default locale and escaped before
                // insertion.
                html.append(escapeHtml(this.runnerName.toUpperCase(Locale.getDefault())));
                html.append("</b>");

                html.append("<br/><br/>");
                html.append("<table border='0'>");
                html.append("<tr>");
                html.append("<td><b>").append("runnerId").append("</b></td>");
                html.append("<td>").append(escapeHtml(this.getTagValue(0))).append("</td>");
                html.append("</tr>");
                html.append("</table>");
            } else {

                // silks image and name
                html.append("<img src='");
                // htmlEncode turns quotes into entities, so the value stays inside the
                // single-quoted src attribute.
                html.append(escapeHtml(this.getTagValue(1024)));
                html.append("' />&nbsp;&nbsp;&nbsp;");

                html.append("<b>");
                html.append(escapeHtml(this.runnerName.toUpperCase(Locale.getDefault())));
                html.append("&nbsp;&nbsp;");

                // The choice is made by emptiness only: a non-empty tag 2 that fails to parse
                // prints nothing here rather than falling back to tag 3.
                if (!TextUtils.isEmpty(getTagValue(2))) {
                    html.append(getTagAsInt(2));
                } else {
                    html.append(escapeHtml(getTagValue(3)));
                }

                // getTagAsInt returns an empty string for a missing or non-numeric tag 4, which
                // drops the parenthesised part.
                final String cloth = getTagAsInt(4);
                if (!TextUtils.isEmpty(cloth)) {
                    html.append("&nbsp;(");
                    html.append(cloth);
                    html.append(")");
                }

                final String stars = getTagValue(31);
                if (!TextUtils.isEmpty(stars)) {
                    html.append("&nbsp;&nbsp;");
                    html.append(escapeHtml(stars));
                }

                html.append("</b>");
                html.append("<br/><br/>");

                html.append("<table border='0'>");

                // Rows appear in call order, so tag 17 is shown ahead of tag 14; any call whose
                // value ends up empty adds nothing.
                appendSpecialField(html, R.string.SilkFieldJockeyName, 5);
                appendField(html, R.string.SilkFieldAge, 6);
                appendField(html, R.string.SilkFieldWeight, 7);
                appendSpecialField(html, R.string.SilkFieldForm, 10);
                appendField(html, R.string.SilkFieldDaysSince, 11);
                appendField(html, R.string.SilkFieldOfficialRating, 12);
                appendField(html, R.string.SilkFieldAdjustedRating, 13);
                appendField(html, R.string.SilkFieldForecastPrice, 17);
                appendField(html, R.string.SilkFieldJockeyClaim, 14);
                appendSpecialField(html, R.string.SilkFieldWearing, 15);
                appendSpecialField(html, R.string.SilkFieldSilks, 16);
                appendSpecialField(html, R.string.SilkFieldSex, 19);
                appendSpecialField(html, R.string.SilkFieldColour, 20);
                appendSpecialField(html, R.string.SilkFieldTrainer, 9);
                appendSpecialField(html, R.string.SilkFieldOwnerName, 21);

                // Three pedigree rows follow, each built from three tags (22 to 24, 25 to 27, 28
                // to 30) separated by " / ", with "?" standing in for each empty tag; when all
                // three are empty the text is reset to "" and appendRow omits the row.
                String name = metadata.getValue(22);
                String str = "";

                if (!TextUtils.isEmpty(name)) {
                    str = StringUtils.concat2(str, name);
                } else {
                    str += "?";
                }

                str += " / ";
                String bred = metadata.getValue(23);

                if (!TextUtils.isEmpty(bred)) {
                    str = StringUtils.concat2(str, bred);
                } else {
                    str += "?";
                }

                str += " / ";
                String parentName = metadata.getValue(24);

                if (!TextUtils.isEmpty(parentName)) {
                    str = StringUtils.concat2(str, parentName);
                } else {
                    str += "?";
                }

                // This reset keeps a row reading only "? / ? / ?" from appearing.
                if (TextUtils.isEmpty(parentName) && TextUtils.isEmpty(bred) && TextUtils.isEmpty(name)) {
                    str = "";
                }

                appendRow(context.getResources().getString(R.string.SilkFieldSire), escapeHtml(str), html);

                name = metadata.getValue(25);
                str = "";

                if (!TextUtils.isEmpty(name)) {
                    str = StringUtils.concat2(str, name);
                } else {
                    str += "?";
                }

                str += " / ";
                bred = metadata.getValue(26);

                if (!TextUtils.isEmpty(bred)) {
                    str = StringUtils.concat2(str, bred);
                } else {
                    str += "?";
                }

                str += " / ";
                parentName = metadata.getValue(27);

                if (!TextUtils.isEmpty(parentName)) {
                    str = StringUtils.concat2(str, parentName);
                } else {
                    str += "?";
                }

                if (TextUtils.isEmpty(parentName) && TextUtils.isEmpty(bred) && TextUtils.isEmpty(name)) {
                    str = "";
                }

                appendRow(context.getResources().getString(R.string.SilkFieldDam), escapeHtml(str), html);

                name = metadata.getValue(28);
                str = "";

                if (!TextUtils.isEmpty(name)) {
                    str = StringUtils.concat2(str, name);
                } else {
                    str += "?";
                }

                str += " / ";
                bred = metadata.getValue(29);

                if (!TextUtils.isEmpty(bred)) {
                    str = StringUtils.concat2(str, bred);
                } else {
                    str += "?";
                }

                str += " / ";
                parentName = metadata.getValue(30);

                if (!TextUtils.isEmpty(parentName)) {
                    str = StringUtils.concat2(str, parentName);
                } else {
                    str += "?";
                }

                if (TextUtils.isEmpty(parentName) && TextUtils.isEmpty(bred) && TextUtils.isEmpty(name)) {
                    str = "";
                }

                appendRow(context.getResources().getString(R.string.SilkFieldDamSire), escapeHtml(str), html);
            }
        }

        // Sent on every run, whether or not a catalogue was present, so the handler side always
        // follows the build.
        handler.sendEmptyMessage(0);
    }
}
