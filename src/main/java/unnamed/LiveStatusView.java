/*
 * Turns live event data and errors into styled status text for one TextView and picks the layout
 * by mode: cricket, football, or one of two race branches. bindStatus and showError each build a
 * CharSequence from FormatUtils spans and resource strings. They then pass it to one of four post
 * methods chosen by mode, so a given mode uses the same post method in both. Those methods find
 * the Activity behind the view's context and queue a UiPost on its UI thread, so the update lands
 * asynchronously. If no Activity is found, they throw NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.selvevia.R;

import java.util.Objects;

import java.util.List;
import java.util.Locale;

public final class LiveStatusView {
    // 0 cricket, 1 football, otherwise race status
    public final byte mode;
    /**
     * Supplies resources and colors, and through its context the Activity whose UI thread receives
     * every post.
     */
    public final TextView textView;

    /**
     * Mode is stored unchecked: any value other than 0, 1 or 2 takes the default race branch in
     * both bindStatus and showError.
     */
    public LiveStatusView(TextView textView, byte mode) {
        this.mode = mode;
        this.textView = textView;
    }

    /**
     * Writes each innings of one side, joined by " & ": the earlier innings as their labels, then
     * the current one as "runs/wickets", or runs only once the side is all out (ten wickets), e.g.
     * "245 & 130/4". A declared innings ends with "d".
     */
    public static void appendSelections(SpannableStringBuilder str, CricketInnings group) {
        // The raw list is cast to String element by element, so a non-String label throws
        // ClassCastException. An empty list leaves only the current innings, e.g. "130/4".
        List selections = group.labels;
        for (int i = 0; i < selections.size(); i++) {
            str.append(FormatUtils.spannable((String) selections.get(i)));
            str.append(" & ");
        }
        // The declared check sits only in the not-all-out branch, so "d" appears only with fewer
        // than ten wickets. For example, runs 300, wickets 7, declared gives "300/7d", while runs
        // 300, wickets 10, declared gives "300".
        boolean isAllOut = group.wickets >= 10;
        if (isAllOut) {
            str.append(FormatUtils.spannable(String.valueOf(group.runs)));
        } else {
            String runs = String.valueOf(group.runs);
            String concat = runs + "/" + group.wickets;
            str.append(FormatUtils.spannable(concat));
            if (group.declared) {
                str.append("d");
            }
        }
    }

    /**
     * Every mode maps the error the same way and differs only in the post method: mode 0 uses line
     * three, 1 line four, 2 line one, and any other line two. LIVEDATA_TEMPORARILY_UNAVAILABLE,
     * UNEXPECTED_ERROR, SERVICE_UNAVAILABLE and NO_LIVEDATA_AVAILABLE give a plain resource
     * string. NETWORK_ERROR gives its text in the MyLooseBetColorForeground color. Any other
     * value, null included, gives the UNEXPECTED_ERROR text in that color, so it differs from
     * UNEXPECTED_ERROR itself only by color.
     */
    public final void showError(ErrorType err) {
        switch (this.mode) {

            case 0:
                this.postLineThree(err == ErrorType.LIVEDATA_TEMPORARILY_UNAVAILABLE
                        ? this.textView.getResources().getString(R.string.LIVE_DATA_TEMPORARILY_UNAVAILABLE) :
                            err == ErrorType.UNEXPECTED_ERROR
                        ? this.textView.getResources().getString(R.string.UNEXPECTED_ERROR) :
                            err == ErrorType.SERVICE_UNAVAILABLE
                        ?
this.textView.getResources().getString(R.string.LIVESCORE_UNAVAILABLE) :
                            err == ErrorType.NO_LIVEDATA_AVAILABLE
                                    ? this.textView.getResources().getString(R.string.NO_LIVE_DATA_AVAILABLE) :
                            err == ErrorType.NETWORK_ERROR
                                    ?
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyLooseBetColorForeground), this.textView.getResources().getString(R.string.AlertTitleNetworkError)) :
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyLooseBetColorForeground), this.textView.getResources().getString(R.string.UNEXPECTED_ERROR))
);
                break;

            case 1:
                this.postLineFour(err == ErrorType.LIVEDATA_TEMPORARILY_UNAVAILABLE
                        ? this.textView.getResources().getString(R.string.LIVE_DATA_TEMPORARILY_UNAVAILABLE) :
                            err == ErrorType.UNEXPECTED_ERROR
                        ? this.textView.getResources().getString(R.string.UNEXPECTED_ERROR) :
                            err == ErrorType.SERVICE_UNAVAILABLE
                        ?
this.textView.getResources().getString(R.string.LIVESCORE_UNAVAILABLE) :
                            err == ErrorType.NO_LIVEDATA_AVAILABLE
                                    ? this.textView.getResources().getString(R.string.NO_LIVE_DATA_AVAILABLE) :
                            err == ErrorType.NETWORK_ERROR
                                    ?
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyLooseBetColorForeground), this.textView.getResources().getString(R.string.AlertTitleNetworkError)) :
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyLooseBetColorForeground), this.textView.getResources().getString(R.string.UNEXPECTED_ERROR))
);
                break;

            case 2:
                // Mode 2 and the default both serve race status but post to different lines, one
                // and two; bindStatus keeps the same split.
                this.postLineOne(err == ErrorType.LIVEDATA_TEMPORARILY_UNAVAILABLE
                        ? this.textView.getResources().getString(R.string.LIVE_DATA_TEMPORARILY_UNAVAILABLE) :
                            err == ErrorType.UNEXPECTED_ERROR
                        ? this.textView.getResources().getString(R.string.UNEXPECTED_ERROR) :
                            err == ErrorType.SERVICE_UNAVAILABLE
                        ?
this.textView.getResources().getString(R.string.LIVESCORE_UNAVAILABLE) :
                            err == ErrorType.NO_LIVEDATA_AVAILABLE
                                    ? this.textView.getResources().getString(R.string.NO_LIVE_DATA_AVAILABLE) :
                            err == ErrorType.NETWORK_ERROR
                                    ?
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyLooseBetColorForeground), this.textView.getResources().getString(R.string.AlertTitleNetworkError)) :
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyLooseBetColorForeground), this.textView.getResources().getString(R.string.UNEXPECTED_ERROR))
);
                break;

            default:
                this.postLineTwo(
                        err == ErrorType.LIVEDATA_TEMPORARILY_UNAVAILABLE
                        ? this.textView.getResources().getString(R.string.LIVE_DATA_TEMPORARILY_UNAVAILABLE) :
                            err == ErrorType.UNEXPECTED_ERROR
                        ? this.textView.getResources().getString(R.string.UNEXPECTED_ERROR) :
                            err == ErrorType.SERVICE_UNAVAILABLE
                        ?
this.textView.getResources().getString(R.string.LIVESCORE_UNAVAILABLE) :
                            err == ErrorType.NO_LIVEDATA_AVAILABLE
                                    ? this.textView.getResources().getString(R.string.NO_LIVE_DATA_AVAILABLE) :
                            err == ErrorType.NETWORK_ERROR
                                    ?
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyLooseBetColorForeground),
        this.textView.getResources().getString(R.string.AlertTitleNetworkError)) :
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyLooseBetColorForeground), this.textView.getResources().getString(R.string.UNEXPECTED_ERROR))
);
        }
    }

    /**
     * The status object must match the mode: a cricket event of the in-play feed (CricketEvent, or
     * CricketTestMatch in a break of play) for 0, a FootballMatch for 1, a RaceDetails otherwise.
     * Any other type throws ClassCastException at the cast.
     */
    public final void bindStatus(Object status) {
        // Each branch builds its whole line in a fresh builder and posts it once at the end, so
        // nothing from an earlier bind carries over.
        switch (this.mode) {

            case 0:
                // Any EventInfo passes this cast; only a CricketTestMatch also supplies the
                // format, the day and the team-name fallback used below.
                EventInfo match = (EventInfo) status;
                SpannableStringBuilder str = new SpannableStringBuilder();
                final String mode = match.status;
                // Only a match in a break of play tells its format and day.
                final CricketTestMatch test = match instanceof CricketTestMatch ? (CricketTestMatch) match : null;
                // For any other EventInfo the format stays empty and the day 0, which later rules
                // out the day suffix.
                final String format = test != null ? test.format : "";
                final int testSession = test != null ? test.day : 0;

                // Both colors are resolved once. InProgress, Stumps, Lunch, Tea and Drinks use the
                // win color. Complete, RainDelay, BadLightDelay and BadLight use the loose color.
                final int colorWinBetForeground = this.textView.getContext().getColor(R.color.MyWinBetColorForeground);
                final int colorLooseBetForeground = this.textView.getContext().getColor(R.color.MyLooseBetColorForeground);


                // Statuses match exactly and case-sensitively. An unmatched non-empty status is
                // appended raw without color, and an empty one adds nothing. A null status fails
                // every equals check, reaches mode.isEmpty() and throws NullPointerException.
                if ("InProgress".equals(mode)) {
                    str.append(
                            FormatUtils.colored(
                                    colorWinBetForeground,
                                    this.textView.getContext().getString(R.string.cricket_status_in_progress)
                                        )
                            );
                } else if ("Stumps".equals(mode)) {
                    str.append(
                            FormatUtils.colored(
                                    colorWinBetForeground,
                                    this.textView.getContext().getString(R.string.cricket_status_stumps)
                                        )
                            );
                } else if ("Lunch".equals(mode)) {
                    str.append(
                            FormatUtils.colored(
                                    colorWinBetForeground,
                                    this.textView.getContext().getString(R.string.cricket_status_lunch)
                                        )
                            );
                } else if ("Tea".equals(mode)) {
                    str.append(
                            FormatUtils.colored(
                                    colorWinBetForeground,
                                    this.textView.getContext().getString(R.string.cricket_status_tea)
                                        )
                            );
                } else if ("Drinks".equals(mode)) {
                    str.append(
                            FormatUtils.colored(
                                    colorWinBetForeground,
                                    this.textView.getContext().getString(R.string.cricket_status_drinks)
                                        )
                            );
                } else if ("Complete".equals(mode)) {
                    str.append(
                            FormatUtils.colored(
                                    colorLooseBetForeground,
                                    this.textView.getContext().getString(R.string.cricket_status_complete)
                                        )
                            );
                } else if ("RainDelay".equals(mode)) {
                    str.append(
                            FormatUtils.colored(
                                    colorLooseBetForeground,
                                    this.textView.getContext().getString(R.string.cricket_status_rain_delay)
                                        )
                            );
                // Both status spellings mean bad light
                } else if ("BadLightDelay".equals(mode) || "BadLight".equals(mode)) {
                    str.append(
                            FormatUtils.colored(
                                    colorLooseBetForeground,
                                    this.textView.getContext().getString(R.string.cricket_status_bad_light)
                                        )
                            );
                } else if (!mode.isEmpty()) {
                    str.append(mode);
                }
                // Both conditions are needed: format "TEST" with day 3 appends a space and
                // cricket_day formatted with 3. Day 0, or any format other than exactly "TEST",
                // adds nothing.
                if ("TEST".equals(format) && testSession > 0) {
                    str.append(" ");
                    str.append(this.textView.getContext().getString(R.string.cricket_day, testSession));
                }
                // The two spaces are always written, so a line with an empty status starts with
                // them before the score.
                str.append("  ");
                // In play both sides are CricketInnings and the line reads e.g. "In progress
                // 245/6 v 180 & 20/1"; in a break of play the feed gives the sides' names only.
                if (match.score != null) {
                    // Both casts throw ClassCastException unless home and away are CricketInnings.
                    // Each side goes through appendSelections on its own, so the two sides may
                    // have different numbers of innings.
                    CricketInnings friendlyName = (CricketInnings) match.score.home;
                    appendSelections(str, friendlyName);
                    str.append(" v ");
                    appendSelections(str, (CricketInnings)
                            match.score.away);
                } else {
                    // Precondition: a null score must come with a CricketTestMatch. For any other
                    // EventInfo, test is null here and test.teams throws NullPointerException.
                    // Both team values are cast to String.
                    str.append((String) test.teams.home).append(" v ").append((String) test.teams.away);
                }
                final SpannableStringBuilder score = str;
                // Cricket text goes to postLineThree, the same post method showError uses for mode
                // 0.
                this.postLineThree(score); break;

            case 1:
                FootballMatch match2 = (FootballMatch) status;
                SpannableStringBuilder str2 = new SpannableStringBuilder();
                // minute is the plain match minute, while baseMinute and extraMinutes build the
                // stoppage-time form. The HalfTime, Complete and FullTimeResult statuses take
                // priority over both.
                final int period = match2.minute;
                final String period2 = match2.status;
                final int period3 = match2.baseMinute;
                final int half = match2.extraMinutes;

                final int colorWinBetForeground2 = this.textView.getContext().getColor(R.color.MyWinBetColorForeground);
                final int colorLooseBetForeground2 = this.textView.getContext().getColor(R.color.MyLooseBetColorForeground);

                // Exactly one prefix is chosen, checked in this order: HalfTime, then Complete or
                // FullTimeResult, then a positive minute, then any non-empty status. Each prefix
                // adds three trailing spaces. If none applies, the line begins directly with the
                // score.
                if ("HalfTime".equals(period2)) {
                    str2.append(
                            FormatUtils.colored(
                                    colorWinBetForeground2,
                                    this.textView.getContext().getString(R.string.football_status_half_time)
                                        )
                            );
                    str2.append("   ");
                } else if ("Complete".equals(period2) || "FullTimeResult".equals(period2)) {
                    str2.append(
                            FormatUtils.colored(
                                    colorLooseBetForeground2,
                                    this.textView.getContext().getString(R.string.football_status_full_time)
                                        )
                            );
                    str2.append("   ");
                } else if (period > 0) {
                    String minute;
                    // The stoppage form needs both extraMinutes and baseMinute positive: base 45,
                    // extra 2 gives "45+2'". Otherwise minute 67 gives "67'". Locale.US keeps the
                    // digits ASCII whatever the device locale is.
                    if (half > 0 && period3 > 0) {
                        minute = String.format(
                                Locale.US,
                                "%d+%d'",
                                period3,
                                half
                        );
                    } else {
                        minute = String.format(
                                Locale.US,
                                "%d'",
                                period
                        );
                    }

                    str2.append(
                            FormatUtils.colored(
                                    colorWinBetForeground2,
                                    minute
                            )
                    );
                    str2.append("   ");
                } else if (!TextUtils.isEmpty(period2)) {
                    str2.append(period2);
                    str2.append("   ");
                }

                // score, home and away are used without null checks, and both sides must be
                // TeamScore instances or the casts throw.
                final ScorePair score2 = match2.score;
                final int loose = this.textView.getContext().getColor(R.color.MyLooseBetColorForeground);
                final TeamScore home = (TeamScore) score2.home;
                final TeamScore away = (TeamScore) score2.away;
                final int reds1 = home.redCards;
                final int reds2 = away.redCards;
                // A side's goal count takes the loose color when that side has at least one red
                // card. Home 2 with a red against away 1 without renders "2:1" with only the 2
                // colored.
                final SpannableStringBuilder score3 = FormatUtils.spannable(String.valueOf(home.goals));
                str2.append(reds1 > 0 ? FormatUtils.colored(loose, score3) : score3);
                str2.append(FormatUtils.spannable(":"));

                final SpannableStringBuilder score4 = FormatUtils.spannable(String.valueOf(away.goals));
                str2.append(reds2 > 0 ? FormatUtils.colored(loose, score4) : score4);

                // Show the half-time score once the first half is over.
                final String phase = match2.status;
                final boolean isFirstHalf = "FirstHalf".equals(phase);
                final boolean isSecondHalf = "SecondHalf".equals(phase);
                final boolean isHalfTime = "HalfTime".equals(phase);

                // The checks run in order and the first match wins. FirstHalf never shows the
                // half-time score, and SecondHalf, HalfTime, Complete and FullTimeResult always
                // do. Otherwise baseMinute above 45 shows it, and baseMinute exactly 45 with extra
                // minutes suppresses it before the minute check is reached. Last, minute above 45
                // shows it. For example, an unlisted status with base 45, extra 3, minute 48 shows
                // nothing, while base 0, minute 50 shows it.
                boolean showHalfTime = false;
                if (!isFirstHalf) {
                    if (isSecondHalf || isHalfTime || "Complete".equals(phase) || "FullTimeResult".equals(phase)) {
                        showHalfTime = true;
                    } else if (period3 > 45) {
                        showHalfTime = true;
                    } else if (period3 == 45 && half > 0) {
                        // still in first-half stoppage time
                        showHalfTime = false;
                    } else if (period > 45) {
                        showHalfTime = true;
                    }
                }
                if (showHalfTime) {
                    // Produces e.g. "  (1:0)" from each side's halfTimeGoals, uncolored.
                    str2.append("  (");
                    str2.append(String.valueOf(home.halfTimeGoals));
                    str2.append(":");
                    str2.append(String.valueOf(away.halfTimeGoals));
                    str2.append(")");
                }

                // Show any cards and corners.
                final int corners = home.corners + away.corners;
                final int yellows = home.yellowCards + away.yellowCards;
                final int reds = reds1 + reds2;

                // The block is skipped when all three totals are zero. The first flag puts ", "
                // only between items: reds 1, yellows 3, corners 0 gives two spaces, the red-card
                // text, ", ", then the yellow-card text. Only the red-card text is colored.
                if ((reds > 0) || (yellows > 0) || (corners > 0)) {
                    str2.append("  ");
                    boolean first = true;
                    if (reds > 0) {
                        str2.append(FormatUtils.colored(loose, this.textView.getContext().getString(R.string.football_red_cards, reds)));
                        first = false;
                    }
                    if (yellows > 0) {
                        if (!first) {
                            str2.append(", ");
                        }
                        str2.append( this.textView.getContext().getString(R.string.football_yellow_cards, yellows));
                        first = false;
                    }
                    if (corners > 0) {
                        if (!first) {
                            str2.append(", ");
                        }
                        str2.append( this.textView.getContext().getString(R.string.football_corners, corners));
                    }
                }
                final SpannableStringBuilder score5 = str2;
                // Football text goes to postLineFour, matching showError for mode 1.
                this.postLineFour(score5); break;

            case 2:
                // A switch on a null String throws NullPointerException, so getRaceStatus must
                // return non-null here. HARERUNNING, FALSESTART, PHOTOGRAPH and OFF get the win
                // color. RESULT, FINALRESULT, RERUN, MEETINGABANDONED, RACEVOID, NORACE, ABANDONED
                // and FINISHED get the loose color. The other recognised codes stay uncolored.
                final String status3 = ((RaceDetails) status).getRaceStatus();
                CharSequence text;
                switch (status3) {
                    case "HARERUNNING":
                        text = FormatUtils.colored(this.textView.getContext().getColor(R.color.MyWinBetColorForeground), this.textView.getResources().getString(R.string.RACE_STATUS_HARERUNNING));
                        break;
                    case "DELAYED":
                        text = this.textView.getResources().getString(R.string.RACE_STATUS_DELAYED);
                        break;
                    case "FALSESTART":
                        text =
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyWinBetColorForeground), this.textView.getResources().getString(R.string.RACE_STATUS_FALSESTART));
                        break;
                    case "RESULT":
                        text =
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyLooseBetColorForeground), this.textView.getResources().getString(R.string.RACE_STATUS_RESULT));
                        break;
                    case "FINALRESULT":
                        text =
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyLooseBetColorForeground), this.textView.getResources().getString(R.string.RACE_STATUS_FINALRESULT));
                        break;
                    case "PHOTOGRAPH":
                        text =
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyWinBetColorForeground), this.textView.getResources().getString(R.string.RACE_STATUS_PHOTOGRAPH));
                        break;
                    case "RERUN":
                        text =
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyLooseBetColorForeground), this.textView.getResources().getString(R.string.RACE_STATUS_RERUN));
                        break;
                    case "MEETINGABANDONED":
                        text =
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyLooseBetColorForeground), this.textView.getResources().getString(R.string.RACE_STATUS_MEETINGABANDONED));
                        break;
                    case "APPROACHING":
                        text = this.textView.getResources().getString(R.string.RACE_STATUS_APPROACHING);
                        break;
                    case "RACEVOID":
                        text =
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyLooseBetColorForeground), this.textView.getResources().getString(R.string.RACE_STATUS_RACEVOID));
                        break;
                    case "DORMANT":
                        text = this.textView.getResources().getString(R.string.RACE_STATUS_DORMANT);
                        break;
                    case "GOINGINTRAPS":
                        text = this.textView.getResources().getString(R.string.RACE_STATUS_GOINGINTRAPS);
                        break;
                    case "OFF":
                        text =
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyWinBetColorForeground), this.textView.getResources().getString(R.string.RACE_STATUS_OFF));
                        break;
                    case "NORACE":
                        text =
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyLooseBetColorForeground), this.textView.getResources().getString(R.string.RACE_STATUS_NORACE));
                        break;
                    case "ABANDONED":
                        text =
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyLooseBetColorForeground), this.textView.getResources().getString(R.string.RACE_STATUS_ABANDONED));
                        break;
                    case "UNKNOWN":
                        text = this.textView.getResources().getString(R.string.RACE_STATUS_UNKNOWN);
                        break;
                    case "UNDERORDERS":
                        text = this.textView.getResources().getString(R.string.RACE_STATUS_UNDERORDERS);
                        break;
                    case "PARADING":
                        text = this.textView.getResources().getString(R.string.RACE_STATUS_PARADING);
                        break;
                    case "FINISHED":
                        text =
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyLooseBetColorForeground), this.textView.getResources().getString(R.string.RACE_STATUS_FINISHED));
                        break;
                    default:
                        // An unrecognised code is shown verbatim and uncolored. The code sets
                        // differ between the two race branches, so WEIGHEDIN prints as the raw
                        // text "WEIGHEDIN" in mode 2 but as the RACE_STATUS_WEIGHEDIN string in
                        // the default branch.
                        text = ((RaceDetails) status).getRaceStatus();
                }
                // Mode 2 race text goes to postLineOne.
                final CharSequence score6 = text; this.postLineOne(score6); break;

            default:
                // This is the same lookup and coloring as mode 2 over a different set of codes.
                // WEIGHEDIN, GOINGDOWN, GOINGBEHIND and ATTHEPOST are recognised here.
                // HARERUNNING, APPROACHING and GOINGINTRAPS are not, and fall through to the raw
                // text.
                final String status2 = ((RaceDetails) status).getRaceStatus();
                CharSequence text2;
                switch (status2) {
                    case "WEIGHEDIN":
                        text2 = this.textView.getResources().getString(R.string.RACE_STATUS_WEIGHEDIN);
                        break;
                    case "GOINGDOWN":
                        text2 = this.textView.getResources().getString(R.string.RACE_STATUS_GOINGDOWN);
                        break;
                    case "DELAYED":
                        text2 = this.textView.getResources().getString(R.string.RACE_STATUS_DELAYED);
                        break;
                    case "FALSESTART":
                        text2 =
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyWinBetColorForeground), this.textView.getResources().getString(R.string.RACE_STATUS_FALSESTART));
                        break;
                    case "RESULT":
                        text2 =
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyLooseBetColorForeground), this.textView.getResources().getString(R.string.RACE_STATUS_RESULT));
                        break;
                    case "FINALRESULT":
                        text2 =
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyLooseBetColorForeground), this.textView.getResources().getString(R.string.RACE_STATUS_FINALRESULT));
                        break;
                    case "GOINGBEHIND":
                        text2 = this.textView.getResources().getString(R.string.RACE_STATUS_GOINGBEHIND);
                        break;
                    case "PHOTOGRAPH":
                        text2 =
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyWinBetColorForeground), this.textView.getResources().getString(R.string.RACE_STATUS_PHOTOGRAPH));
                        break;
                    case "RERUN":
                        text2 =
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyLooseBetColorForeground), this.textView.getResources().getString(R.string.RACE_STATUS_RERUN));
                        break;
                    case "MEETINGABANDONED":
                        text2 =
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyLooseBetColorForeground), this.textView.getResources().getString(R.string.RACE_STATUS_MEETINGABANDONED));
                        break;
                    case "ATTHEPOST":
                        text2 = this.textView.getResources().getString(R.string.RACE_STATUS_ATTHEPOST);
                        break;
                    case "RACEVOID":
                        text2 =
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyLooseBetColorForeground), this.textView.getResources().getString(R.string.RACE_STATUS_RACEVOID));
                        break;
                    case "DORMANT":
                        text2 = this.textView.getResources().getString(R.string.RACE_STATUS_DORMANT);
                        break;
                    case "OFF":
                        text2 =
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyWinBetColorForeground), this.textView.getResources().getString(R.string.RACE_STATUS_OFF));
                        break;
                    case "NORACE":
                        text2 =
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyLooseBetColorForeground), this.textView.getResources().getString(R.string.RACE_STATUS_NORACE));
                        break;
                    case "ABANDONED":
                        text2 =
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyLooseBetColorForeground), this.textView.getResources().getString(R.string.RACE_STATUS_ABANDONED));
                        break;
                    case "UNKNOWN":
                        text2 = this.textView.getResources().getString(R.string.RACE_STATUS_UNKNOWN);
                        break;
                    case "UNDERORDERS":
                        text2 = this.textView.getResources().getString(R.string.RACE_STATUS_UNDERORDERS);
                        break;
                    case "PARADING":
                        text2 = this.textView.getResources().getString(R.string.RACE_STATUS_PARADING);
                        break;
                    case "FINISHED":
                        text2 =
FormatUtils.colored(this.textView.getContext().getColor(R.color.MyLooseBetColorForeground), this.textView.getResources().getString(R.string.RACE_STATUS_FINISHED));
                        break;
                    default:
                        text2 = ((RaceDetails) status).getRaceStatus();
                }
                // Default-mode race text goes to postLineTwo; as the last branch, it needs no
                // break.
                final CharSequence score7 = text2; this.postLineTwo(score7);
        }
    }

    /**
     * The four post methods differ only in the byte code passed to UiPost: 13, 14, 11 and 12 for
     * lines one to four. The lock on this instance covers only building and queuing the post; the
     * UiPost runs later outside it, or at once if the caller is already on the UI thread.
     */
    public synchronized void postLineOne(final CharSequence text) {
        final Activity activity = FormatUtils.findActivity(this.textView.getContext());
        // Fails fast with NullPointerException when findActivity returns no Activity for the
        // view's context, so nothing is queued.
        Objects.requireNonNull(activity);
        activity.runOnUiThread(new UiPost(this, text, (byte) 13));
    }

    public synchronized void postLineTwo(final CharSequence text) {
        final Activity activity = FormatUtils.findActivity(this.textView.getContext());
        Objects.requireNonNull(activity);
        activity.runOnUiThread(new UiPost(this, text, (byte) 14));
    }

    public synchronized void postLineThree(CharSequence text) {
        final UiPost post = new UiPost(this, text, (byte) 11);
        final Activity activity = FormatUtils.findActivity(this.textView.getContext());
        Objects.requireNonNull(activity);
        activity.runOnUiThread(post);
    }

    /**
     * Lines three and four build the UiPost before the Activity lookup. If the lookup fails, that
     * post is created but never queued.
     */
    public synchronized void postLineFour(CharSequence text) {
        final UiPost post = new UiPost(this, text, (byte) 12);
        final Activity activity = FormatUtils.findActivity(this.textView.getContext());
        Objects.requireNonNull(activity);
        activity.runOnUiThread(post);
    }
}
