/*
 * Turns live score updates into status output for one of several views, choosing its behaviour by
 * the kind byte fixed at construction. start and stop set the active flag and start or stop the
 * poller held in source: a LivePoller for kinds 0 to 2 and any kind above 4, and a RacePoller for
 * kinds 3 and 4. handleUpdate does nothing while the flag is false, so updates delivered after
 * stop are dropped. An active observer routes each update to its callback: a basketball presenter
 * that gets a built score line (kind 0), a LiveStatusView that binds the raw data or shows an
 * error (kinds 1 to 4), or a stats presenter that gets a built match line (any other kind). Feed
 * response codes map onto ErrorType values, null data shows a network error, and a NO_NEW_UPDATES
 * response leaves the view unchanged.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.selvevia.R;

import java.util.List;
import java.util.Locale;

/**
 * The kind decides the runtime type that both source and callback must have. A mismatched pairing
 * fails with ClassCastException on the first start, stop or handleUpdate call that casts it.
 */
public final class ScoreUpdateObserver implements LadderListener {
    /**
     * Set only by the constructors. Values 0 to 4 each have their own branch, and every other
     * value, including the 5 set by the no-argument constructor, shares the default branch.
     */
    public final byte kind;
    /**
     * Cast to a presenter or view type chosen by kind on each handleUpdate call. It is public and
     * not final, so it can be set or replaced after construction.
     */
    public Object callback;
    /**
     * The poller that start and stop drive. It is cast on every call rather than stored typed, so
     * its type is checked only when one of those methods runs.
     */
    public Object source;
    /**
     * Gate for handleUpdate. It starts false, so updates are ignored until start has run. start
     * sets it to true and stop sets it back to false in every kind.
     */
    public boolean active;

    @Override
    public void start() {
        // For kinds 0 to 2 and the default, each call reaches the poller's start even when the
        // observer is already active. Kinds 3 and 4 start their poller only on the first call
        // after construction or after stop.
        switch (kind) {
            case 0:
                active = true;
                ((LivePoller) source).start();
                return;
            case 1:
                active = true;
                ((LivePoller) source).start();
                return;
            case 2:
                active = true;
                ((LivePoller) source).start();
                return;
            case 3:
                // The guard makes repeated start calls harmless for race polling: the RacePoller
                // is started once and stays started until stop clears the flag.
                if (!active) {
                    active = true;
                    ((RacePoller) source).start();
                }
                return;
            case 4:
                if (!active) {
                    active = true;
                    ((RacePoller) source).start();
                }
                return;
            default:
                active = true;
                ((LivePoller) source).start();
                return;
        }
    }

    @Override
    public void stop() {
        // No branch checks the flag first. Calling stop twice clears the flag twice and calls the
        // poller's stop twice.
        switch (kind) {
            case 0:
                active = false;
                ((LivePoller) source).stop();
                return;
            case 1:
                active = false;
                ((LivePoller) source).stop();
                return;
            case 2:
                active = false;
                ((LivePoller) source).stop();
                return;
            case 3:
                active = false;
                ((RacePoller) source).stop();
                return;
            case 4:
                active = false;
                ((RacePoller) source).stop();
                return;
            default:
                active = false;
                ((LivePoller) source).stop();
                return;
        }
    }

    /**
     * Runs on each delivery from the poller and does nothing unless the observer is active. The
     * branches differ in what they accept: kinds 0 to 2 take an ErrorType directly, while kinds 3,
     * 4 and the default read a response code from the update object.
     */
    public void handleUpdate(Object updateData) {
        // The five error values are read up front so that every branch can use them. e5, the
        // network error, is what each kind shows when the update is null.
        ErrorType e1 = ErrorType.LIVEDATA_TEMPORARILY_UNAVAILABLE;
        ErrorType e2 = ErrorType.UNEXPECTED_ERROR;
        ErrorType e3 = ErrorType.SERVICE_UNAVAILABLE;
        ErrorType e4 = ErrorType.NO_LIVEDATA_AVAILABLE;
        ErrorType e5 = ErrorType.NETWORK_ERROR;
        switch (kind) {
            case 0: {
                // Kind 0 builds a status line such as a period label, the minute, then "home:away"
                // totals and per-period scores, and hands it to the presenter.
                BasketballStatusPresenter basketball = (BasketballStatusPresenter) callback;
                if (active) {
                    // The poller can deliver an ErrorType in place of data, and it is shown as is.
                    if (updateData instanceof ErrorType) {
                        basketball.showError((ErrorType) updateData);
                    } else if (updateData != null) {
                        // Any non-null object other than an ErrorType must be a PeriodEvent here,
                        // or the cast throws.
                        PeriodEvent update = (PeriodEvent) updateData;
                        // When true, the away side is printed first, for both the totals and the
                        // period scores.
                        boolean reversed = basketball.reversed;
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        View statusView = basketball.statusView;
                        // The win colour is used for every in-play label. Finished games use the
                        // lose colour instead.
                        int color = statusView.getContext().getColor(R.color.MyWinBetColorForeground);
                        String status = update.status;
                        int minute = update.timeElapsed;
                        // An event the feed names no period for counts as one without.
                        String period = update.period != null ? update.period : "";
                        // Both "Finished" and "Complete" fall to the else branch and show the
                        // final label. Every other status builds an in-play label.
                        if (!"Finished".equals(status) && !"Complete".equals(status)) {
                            if ("HalfTime".equals(status)) {
                                builder.append(SpanUtils.colored(color,
                                        statusView.getContext().getString(R.string.basketball_status_halftime)));
                            } else if (period.contains("Overtime")) {
                                builder.append(SpanUtils.colored(color,
                                        statusView.getContext().getString(R.string.basketball_status_overtime)));
                                // The minute is appended only when positive. For example, 5 adds "
                                // 5'" after the label, and 0 adds nothing.
                                if (minute > 0) {
                                    builder.append(" ");
                                    builder.append(SpanUtils.colored(color, minute + "'"));
                                }
                            } else {
                                // Only the four named periods get a number. Any other name gives
                                // 0, and the raw status is shown in its place.
                                int periodNumber;
                                if ("FirstPeriod".equals(period)) {
                                    periodNumber = 1;
                                } else if ("SecondPeriod".equals(period)) {
                                    periodNumber = 2;
                                } else if ("ThirdPeriod".equals(period)) {
                                    periodNumber = 3;
                                } else if ("FourthPeriod".equals(period)) {
                                    periodNumber = 4;
                                } else {
                                    periodNumber = 0;
                                }
                                // Example: status "InProgress", period "SecondPeriod" and minute 7
                                // give the quarter string formatted with 2, then " 7'". A status
                                // containing "half" in any case uses the half string with the same
                                // number.
                                if (periodNumber > 0) {
                                    builder.append(SpanUtils.colored(color,
                                            status.toLowerCase(Locale.US).contains("half")
                                                    ? statusView.getContext().getString(R.string.basketball_half,
                                                            Integer.valueOf(periodNumber))
                                                    : statusView.getContext().getString(R.string.basketball_quarter,
                                                            Integer.valueOf(periodNumber))));
                                    if (minute > 0) {
                                        builder.append(" ");
                                        builder.append(SpanUtils.colored(color, minute + "'"));
                                    }
                                } else if (!status.isEmpty()) {
                                    builder.append(status);
                                }
                            }
                        } else {
                            builder.append(SpanUtils.colored(
                                    statusView.getContext().getColor(R.color.MyLooseBetColorForeground),
                                    statusView.getContext().getString(R.string.basketball_status_final)));
                        }
                        // Two spaces separate the status part from the score, and are appended
                        // even when the status part is empty.
                        builder.append("  ");
                        ScorePair score = update.score;
                        // The ScorePair sides are cast to PeriodScore, so both home and away must
                        // hold that type.
                        PeriodScore first = (PeriodScore) score.home;
                        PeriodScore second = (PeriodScore) score.away;
                        // Example: home 80 and away 75 print "80:75", or "75:80" when reversed is
                        // true.
                        int leftTotal = reversed ? second.points : first.points;
                        int rightTotal = reversed ? first.points : second.points;
                        builder.append(SpanUtils.bold(String.valueOf(leftTotal)));
                        builder.append(SpanUtils.bold(":"));
                        builder.append(SpanUtils.bold(String.valueOf(rightTotal)));
                        // The period lists follow the same side swap as the totals, so each column
                        // stays with its team.
                        List leftPeriods = (reversed ? second.periods : first.periods);
                        List rightPeriods = (reversed ? first.periods : second.periods);
                        // Period scores are shown only when there is at least one and both sides
                        // have the same count. A length mismatch hides the breakdown rather than
                        // pairing it partially.
                        if (!leftPeriods.isEmpty() && leftPeriods.size() == rightPeriods.size()) {
                            builder.append("  (");
                            // Entries are paired by index. Example: [20, 18] and [22, 19] append "
                            // (20:22, 18:19)".
                            for (int i = 0; i < leftPeriods.size(); i++) {
                                if (i > 0) {
                                    builder.append(", ");
                                }
                                builder.append(String.valueOf(leftPeriods.get(i)));
                                builder.append(":");
                                builder.append(String.valueOf(rightPeriods.get(i)));
                            }
                            builder.append(")");
                        }
                        basketball.showStatus(builder);
                    } else {
                        // A null update is treated as a network error.
                        basketball.showError(e5);
                    }
                }
                return;
            }
            case 1: {
                // Kinds 1 and 2 run the same logic: errors are shown, and any other non-null
                // update is passed unchanged to the view to bind.
                LiveStatusView liveStatusView = (LiveStatusView) callback;
                if (active) {
                    if (updateData instanceof ErrorType) {
                        liveStatusView.showError((ErrorType) updateData);
                    } else if (updateData != null) {
                        liveStatusView.bindStatus(updateData);
                    } else {
                        liveStatusView.showError(e5);
                    }
                }
                return;
            }
            case 2: {
                LiveStatusView liveStatusView = (LiveStatusView) callback;
                if (active) {
                    if (updateData instanceof ErrorType) {
                        liveStatusView.showError((ErrorType) updateData);
                    } else if (updateData != null) {
                        liveStatusView.bindStatus(updateData);
                    } else {
                        liveStatusView.showError(e5);
                    }
                }
                return;
            }
            case 3: {
                // Kinds 3 and 4 run the same logic. They expect RaceDetails and read a response
                // code instead of checking for ErrorType, so any other non-null type throws
                // ClassCastException at the cast.
                LiveStatusView liveStatusView = (LiveStatusView) callback;
                if (active) {
                    if (updateData != null) {
                        String responseCode = ((RaceDetails) updateData).getResponseCode();
                        // NO_NEW_UPDATES leaves whatever the view shows untouched. A code matching
                        // none of the listed strings also changes nothing.
                        if (!"NO_NEW_UPDATES".equals(responseCode)) {
                            if ("NO_LIVE_DATA_AVAILABLE".equals(responseCode)) {
                                liveStatusView.showError(e4);
                            } else if ("SERVICE_UNAVAILABLE".equals(responseCode)) {
                                liveStatusView.showError(e3);
                            } else if ("UNEXPECTED_ERROR".equals(responseCode)) {
                                liveStatusView.showError(e2);
                            } else if ("LIVE_DATA_TEMPORARILY_UNAVAILABLE".equals(responseCode)) {
                                liveStatusView.showError(e1);
                            } else if ("OK".equals(responseCode)) {
                                // Only an OK response binds data, and the whole RaceDetails object
                                // is passed on.
                                liveStatusView.bindStatus(updateData);
                            }
                        }
                    } else {
                        liveStatusView.showError(e5);
                    }
                }
                return;
            }
            case 4: {
                LiveStatusView liveStatusView = (LiveStatusView) callback;
                if (active) {
                    if (updateData != null) {
                        String responseCode = ((RaceDetails) updateData).getResponseCode();
                        if (!"NO_NEW_UPDATES".equals(responseCode)) {
                            if ("NO_LIVE_DATA_AVAILABLE".equals(responseCode)) {
                                liveStatusView.showError(e4);
                            } else if ("SERVICE_UNAVAILABLE".equals(responseCode)) {
                                liveStatusView.showError(e3);
                            } else if ("UNEXPECTED_ERROR".equals(responseCode)) {
                                liveStatusView.showError(e2);
                            } else if ("LIVE_DATA_TEMPORARILY_UNAVAILABLE".equals(responseCode)) {
                                liveStatusView.showError(e1);
                            } else if ("OK".equals(responseCode)) {
                                liveStatusView.bindStatus(updateData);
                            }
                        }
                    } else {
                        liveStatusView.showError(e5);
                    }
                }
                return;
            }
            default: {
                // The default kind builds a match status line with a state label, an optional time
                // and incident label, the player names, the current points or sets won, and the
                // set scores.
                StatsPresenter stats = (StatsPresenter) callback;
                if (active) {
                    if (updateData != null) {
                        EventSnapshot snapshotData = (EventSnapshot) updateData;
                        String responseCode = snapshotData.getResponseCode();
                        // The response codes map to errors exactly as in kinds 3 and 4. Only OK
                        // goes on to build a line.
                        if (!"NO_NEW_UPDATES".equals(responseCode)) {
                            if ("NO_LIVE_DATA_AVAILABLE".equals(responseCode)) {
                                stats.showError(e4);
                            } else if ("SERVICE_UNAVAILABLE".equals(responseCode)) {
                                stats.showError(e3);
                            } else if ("UNEXPECTED_ERROR".equals(responseCode)) {
                                stats.showError(e2);
                            } else if ("LIVE_DATA_TEMPORARILY_UNAVAILABLE".equals(responseCode)) {
                                stats.showError(e1);
                            } else if ("OK".equals(responseCode)) {
                                // The incident shown is the one keyed by the latest sequence
                                // number in the snapshot's incident map.
                                long latestSequenceNumber = snapshotData.getLatesSequenceNumber();
                                UpdatePayload incident = snapshotData.getIncidents()
                                        .get(latestSequenceNumber);
                                // The tag is used only for the log messages written when a player
                                // number cannot be parsed.
                                String tag = stats.tag;
                                View statusView = (TextView) stats.statusView;
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                String eventType;
                                // A missing event type or stroke type becomes "", so the equals
                                // checks below never compare against null.
                                if (incident.getValues().get("eventTypeStatus") == null) {
                                    eventType = "";
                                } else {
                                    eventType = incident.getValues().get("eventTypeStatus");
                                }
                                String strokeType;
                                if (incident.getValues().get("strokeType") == null) {
                                    strokeType = "";
                                } else {
                                    strokeType = incident.getValues().get("strokeType");
                                }
                                // The player ids are not defaulted. They are parsed with
                                // Long.valueOf wherever a player name is looked up.
                                String player1Id = incident.getValues().get("player1");
                                String player2Id = incident.getValues().get("player2");
                                String player1Points;
                                // Missing point and set values default to "0". This makes the
                                // score show "0:0" instead of "null:null".
                                if (incident.getValues().get("player1PointsWon") == null) {
                                    player1Points = "0";
                                } else {
                                    player1Points = incident.getValues().get("player1PointsWon");
                                }
                                String player2Points;
                                if (incident.getValues().get("player2PointsWon") == null) {
                                    player2Points = "0";
                                } else {
                                    player2Points = incident.getValues().get("player2PointsWon");
                                }
                                String player1SetScores;
                                if (incident.getValues().get("player1SetScores") == null) {
                                    player1SetScores = "0";
                                } else {
                                    player1SetScores = incident.getValues().get("player1SetScores");
                                }
                                String player2SetScores;
                                if (incident.getValues().get("player2SetScores") == null) {
                                    player2SetScores = "0";
                                } else {
                                    player2SetScores = incident.getValues().get("player2SetScores");
                                }
                                String player1SetsWon = incident.getValues().get("player1SetsWon") == null ? "0"
                                        : incident.getValues().get("player1SetsWon");
                                String player2SetsWon = incident.getValues().get("player2SetsWon") == null ? "0"
                                        : incident.getValues().get("player2SetsWon");
                                // At the start of a point nothing is built and null is handed on
                                build: {
                                    // Each state label is coloured: win colour for warm-up, on
                                    // court, replay point and in progress; lose colour for
                                    // finished, suspended, toilet break, challenge, medical
                                    // timeout and correction mode. All but medical timeout are
                                    // followed by a space.
                                    if ("warmUp".equals(eventType)) {
                                        builder.append(SpanUtils.colored(statusView.getContext()
                                                .getColor(R.color.MyWinBetColorForeground),
                                                statusView.getResources().getString(R.string.STATUS_WARM_UP)))
                                                .append(" ");
                                    } else if ("onCourt".equals(eventType)) {
                                        builder.append(SpanUtils.colored(statusView.getContext()
                                                .getColor(R.color.MyWinBetColorForeground),
                                                statusView.getResources().getString(R.string.STATUS_ON_COURT)))
                                                .append(" ");
                                    } else if ("finished".equals(eventType)) {
                                        builder.append(SpanUtils.colored(statusView.getContext()
                                                .getColor(R.color.MyLooseBetColorForeground),
                                                statusView.getContext().getString(R.string.STATUS_FINISHED)))
                                                .append(" ");
                                    } else if ("suspended".equals(eventType)) {
                                        builder.append(SpanUtils.colored(statusView.getContext()
                                                .getColor(R.color.MyLooseBetColorForeground),
                                                statusView.getContext().getString(R.string.STATUS_SUSPENDED)))
                                                .append(" ");
                                    } else if ("toiletBreak".equals(eventType)) {
                                        builder.append(SpanUtils.colored(statusView.getContext()
                                                .getColor(R.color.MyLooseBetColorForeground),
                                                statusView.getContext().getString(R.string.STATUS_TOILET_BREAK)))
                                                .append(" ");
                                    } else if ("replayPoint".equals(eventType)) {
                                        builder.append(SpanUtils.colored(statusView.getContext()
                                                .getColor(R.color.MyWinBetColorForeground),
                                                statusView.getResources().getString(R.string.STATUS_REPLAY_POINT)))
                                                .append(" ");
                                    } else if ("challengeInProgress".equals(eventType)) {
                                        builder.append(SpanUtils.colored(statusView.getContext()
                                                .getColor(R.color.MyLooseBetColorForeground),
                                                statusView.getContext().getString(R.string.CHALLENGE_IN_PROGRESS)))
                                                .append(" ");
                                    } else if ("inPlay".equals(eventType)) {
                                        // The update type is read only for in-play and
                                        // medical-timeout states. Other states never look at the
                                        // update context.
                                        String updateType = incident.getUpdateContext().getUpdateType();
                                        // At the start of a point, the labeled block is left with
                                        // a null builder. This skips the names and scores as well
                                        // as the label.
                                        if ("pointstart".equals(updateType)) {
                                            builder = null;
                                            break build;
                                        }
                                        builder.append(SpanUtils.colored(statusView.getContext()
                                                .getColor(R.color.MyWinBetColorForeground),
                                                statusView.getResources().getString(R.string.STATUS_IN_PROGRESS)))
                                                .append(" ");
                                        // Leading zeros are trimmed from the clock. For example,
                                        // "00:12:34" becomes "12:34" and "05:10" becomes "5:10".
                                        // An empty or null time adds nothing.
                                        String eventTime = incident.getUpdateContext().getEventTime();
                                        if (!TextUtils.isEmpty(eventTime)) {
                                            if (eventTime.startsWith("00:")) {
                                                eventTime = eventTime.substring(3);
                                            } else if (eventTime.startsWith("0")) {
                                                eventTime = eventTime.substring(1);
                                            }
                                            builder.append(SpanUtils.colored(statusView.getContext()
                                                    .getColor(R.color.MyWinBetColorForeground), eventTime));
                                            builder.append(" ");
                                        }
                                        // Ball mark inspection and overrule are matched on the
                                        // update type only. Each later check in the chain matches
                                        // if either the update type or the stroke type names it,
                                        // and the first match wins. For example, a stroke type
                                        // "CodeViolation" with update type "ace" shows the code
                                        // violation warning.
                                        if ("ball_mark_inspection".equals(updateType)) {
                                            builder.append(SpanUtils.colored(statusView.getContext()
                                                    .getColor(R.color.MyWinBetColorForeground),
                                                    statusView.getResources().getString(R.string.BALL_MARK_INSPECTION)))
                                                    .append(" ");
                                        } else if ("overrule".equals(updateType)) {
                                            builder.append(SpanUtils.colored(statusView.getContext()
                                                    .getColor(R.color.MyWinBetColorForeground),
                                                    statusView.getResources().getString(R.string.OVERRULE)))
                                                    .append(" ");
                                        } else if (!"PointReplayed".equals(updateType)
                                                && !"PointReplayed".equals(strokeType)) {
                                            if (!"CodeViolation".equals(updateType)
                                                    && !"CodeViolation".equals(strokeType)) {
                                                if (!"CodePenalty".equals(updateType)
                                                        && !"CodePenalty".equals(strokeType)) {
                                                    if (!"TimeViolation".equals(updateType)
                                                            && !"TimeViolation".equals(strokeType)) {
                                                        if (!"TimePenalty".equals(updateType)
                                                                && !"TimePenalty".equals(strokeType)) {
                                                            // Let, double fault, fault and ace are matched on
                                                            // the update type alone, and only after all the
                                                            // violation and penalty checks above have failed.
                                                            if ("let".equals(updateType)) {
                                                                builder.append(SpanUtils.colored(statusView.getContext()
                                                                        .getColor(R.color.MyWinBetColorForeground),
                                                                        statusView.getResources()
                                                                                .getString(R.string.LET)))
                                                                        .append(" ");
                                                            } else if ("doublefault".equals(updateType)) {
                                                                builder.append(SpanUtils.colored(statusView.getContext()
                                                                        .getColor(R.color.MyWinBetColorForeground),
                                                                        statusView.getResources()
                                                                                .getString(R.string.DOUBLE_FAULT)))
                                                                        .append(" ");
                                                            } else if ("fault".equals(updateType)) {
                                                                // A plain "fault" shows the first-fault label.
                                                                builder.append(SpanUtils.colored(statusView.getContext()
                                                                        .getColor(R.color.MyWinBetColorForeground),
                                                                        statusView.getResources()
                                                                                .getString(R.string.FIRST_FAULT)))
                                                                        .append(" ");
                                                            } else if ("ace".equals(updateType)) {
                                                                builder.append(SpanUtils.colored(statusView.getContext()
                                                                        .getColor(R.color.MyWinBetColorForeground),
                                                                        statusView.getResources()
                                                                                .getString(R.string.ACE)))
                                                                        .append(" ");
                                                            } else if (!"PhysioCalled".equals(updateType)
                                                                    && !"PhysioCalled".equals(strokeType)) {
                                                                if (!"Suspended".equals(updateType)
                                                                        && !"Suspended".equals(strokeType)) {
                                                                    if (!"PhysioCancelled".equals(updateType)
                                                                            && !"PhysioCancelled".equals(strokeType)) {
                                                                        // Any update type beginning with "retire" shows the
                                                                        // retire label. Types that match nothing in the
                                                                        // chain add no incident label, but the names and
                                                                        // score still follow.
                                                                        if (updateType.startsWith("retire")) {
                                                                            // The last character tells which player retired
                                                                            String retiredPlayer;
                                                                            try {
                                                                                // Example: "retire2" parses 2 and looks up player
                                                                                // 2's name. "retire3" parses but gives an empty
                                                                                // name.
                                                                                int playerNumber = Integer.valueOf(
                                                                                        updateType.substring(
                                                                                                updateType.length() - 1));
                                                                                if (playerNumber == 1) {
                                                                                    retiredPlayer = stats.playerName(
                                                                                            Long.valueOf(player1Id));
                                                                                } else if (playerNumber == 2) {
                                                                                    retiredPlayer = stats.playerName(
                                                                                            Long.valueOf(player2Id));
                                                                                } else {
                                                                                    retiredPlayer = "";
                                                                                }
                                                                            } catch (NumberFormatException e) {
                                                                                // Reached when the last character is not a digit.
                                                                                // Because Long.valueOf also throws
                                                                                // NumberFormatException, an unparsable player id
                                                                                // also ends up here. Either way it is logged and the
                                                                                // name is left empty.
                                                                                Log.e(tag, FormatUtils.concat(
                                                                                        "Integer conversion exception for ",
                                                                                        updateType, ", substring is ")
                                                                                        .append(updateType.substring(
                                                                                                updateType.length() - 1))
                                                                                        .toString(), e);
                                                                                retiredPlayer = "";
                                                                            }
                                                                            // The label, a space and the player name are joined
                                                                            // into one span. With an empty name, the span ends
                                                                            // in that space.
                                                                            builder.append(SpanUtils.colored(
                                                                                    statusView.getContext().getColor(
                                                                                            R.color.MyLooseBetColorForeground),
                                                                                    statusView.getContext().getString(
                                                                                            R.string.STATUS_PLATER_RETIRE)
                                                                                            + " " + retiredPlayer))
                                                                                    .append(" ");
                                                                        }
                                                                    } else {
                                                                        // Physio cancelled uses the win colour, while physio
                                                                        // called and match suspended use the lose colour.
                                                                        builder.append(SpanUtils.colored(statusView
                                                                                .getContext()
                                                                                .getColor(R.color.MyWinBetColorForeground),
                                                                                statusView.getResources()
                                                                                        .getString(R.string.PHYSIO_CANCELLED)))
                                                                                .append(" ");
                                                                    }
                                                                } else {
                                                                    builder.append(SpanUtils.colored(statusView.getContext()
                                                                            .getColor(R.color.MyLooseBetColorForeground),
                                                                            statusView.getResources()
                                                                                    .getString(R.string.MATCH_SUSPENDED)))
                                                                            .append(" ");
                                                                }
                                                            } else {
                                                                builder.append(SpanUtils.colored(statusView.getContext()
                                                                        .getColor(R.color.MyLooseBetColorForeground),
                                                                        statusView.getResources()
                                                                                .getString(R.string.PHYSIO_CALLED)))
                                                                        .append(" ");
                                                            }
                                                        } else {
                                                            builder.append(SpanUtils.colored(statusView.getContext()
                                                                    .getColor(R.color.MyWinBetColorForeground),
                                                                    statusView.getResources()
                                                                            .getString(R.string.TIME_VIOLATION_PENALTY)))
                                                                    .append(" ");
                                                        }
                                                    } else {
                                                        builder.append(SpanUtils.colored(statusView.getContext()
                                                                .getColor(R.color.MyWinBetColorForeground),
                                                                statusView.getResources()
                                                                        .getString(R.string.TIME_VIOLATION_WARNING)))
                                                                .append(" ");
                                                    }
                                                } else {
                                                    builder.append(SpanUtils.colored(statusView.getContext()
                                                            .getColor(R.color.MyWinBetColorForeground),
                                                            statusView.getResources()
                                                                    .getString(R.string.CODE_VIOLATION_PENALTY)))
                                                            .append(" ");
                                                }
                                            } else {
                                                builder.append(SpanUtils.colored(statusView.getContext()
                                                        .getColor(R.color.MyWinBetColorForeground),
                                                        statusView.getResources()
                                                                .getString(R.string.CODE_VIOLATION_WARNING)))
                                                        .append(" ");
                                            }
                                        } else {
                                            builder.append(SpanUtils.colored(statusView.getContext()
                                                    .getColor(R.color.MyWinBetColorForeground),
                                                    statusView.getResources().getString(R.string.POINT_REPLAYED)))
                                                    .append(" ");
                                        }
                                    } else if ("medicalTimeout".equals(eventType)) {
                                        String updateType = incident.getUpdateContext().getUpdateType();
                                        String timeoutPlayer;
                                        try {
                                            // As with retirement, the last character of the update
                                            // type picks player 1 or 2. Any other digit gives an
                                            // empty name, and a non-digit is logged and also gives
                                            // an empty name.
                                            int playerNumber = Integer.valueOf(
                                                    updateType.substring(updateType.length() - 1));
                                            if (playerNumber == 1) {
                                                timeoutPlayer = stats.playerName(Long.valueOf(player1Id));
                                            } else if (playerNumber == 2) {
                                                timeoutPlayer = stats.playerName(Long.valueOf(player2Id));
                                            } else {
                                                timeoutPlayer = "";
                                            }
                                        } catch (NumberFormatException e) {
                                            Log.e(tag, FormatUtils.concat("Integer conversion exception for ",
                                                    updateType, ", substring is ")
                                                    .append(updateType.substring(updateType.length() - 1)).toString(), e);
                                            timeoutPlayer = "";
                                        }
                                        // The medical timeout label is built into a StringBuilder,
                                        // and FormatUtils.appendTo combines it with the player
                                        // name, or with "" when no name was found. The result is
                                        // coloured as one span.
                                        int color = statusView.getContext().getColor(R.color.MyLooseBetColorForeground);
                                        StringBuilder label = new StringBuilder()
                                                .append(statusView.getResources()
                                                        .getString(R.string.STATUS_MEDICAL_TIMEOUT));
                                        builder.append(SpanUtils.colored(color,
                                                FormatUtils.appendTo(TextUtils.isEmpty(timeoutPlayer) ? "" : timeoutPlayer,
                                                        ", ", label)));
                                    } else if ("correctionMode".equals(eventType)) {
                                        // Correction mode is coloured with the lose colour, like
                                        // the other interruption states.
                                        builder.append(SpanUtils.colored(statusView.getContext()
                                                .getColor(R.color.MyLooseBetColorForeground),
                                                statusView.getContext().getString(R.string.CORRECTION_MODE)))
                                                .append(" ");
                                    } else {
                                        // An event type that matches no known state is appended as
                                        // raw, uncoloured text. An empty one adds just a space.
                                        builder.append(eventType).append(" ");
                                    }
                                    // Names are looked up again for the score section, whatever
                                    // branch ran above.
                                    String player1Name = stats.playerName(Long.valueOf(player1Id));
                                    String player2Name = stats.playerName(Long.valueOf(player2Id));
                                    // The "name - name" pair is shown only when both lookups
                                    // return non-empty text. Otherwise it is left out entirely.
                                    if (!TextUtils.isEmpty(player1Name) && !TextUtils.isEmpty(player2Name)) {
                                        builder.append(player1Name).append(" - ").append(player2Name).append("  ");
                                    }
                                    // A finished match shows sets won in bold. Any other state
                                    // shows the current game points.
                                    if ("finished".equals(eventType)) {
                                        builder.append(SpanUtils.bold(player1SetsWon));
                                        builder.append(SpanUtils.bold(":"));
                                        builder.append(SpanUtils.bold(player2SetsWon));
                                    } else {
                                        // A "*" follows the serving player's points. For example,
                                        // points "30" and "15" with server "1" give "30*:15". With
                                        // no server value, there is no marker.
                                        builder.append(player1Points);
                                        if ("1".equals(incident.getValues().get("server"))) {
                                            builder.append("*");
                                        }
                                        builder.append(":").append(player2Points);
                                        if ("2".equals(incident.getValues().get("server"))) {
                                            builder.append("*");
                                        }
                                    }
                                    // The set scores follow in parentheses for every state that
                                    // reaches here, including finished matches.
                                    builder.append("  ").append("(");
                                    // Set scores are comma-separated and paired by position, for
                                    // example "6,3" and "4,6" give (6:4, 3:6); an empty player-1
                                    // entry shows 0:0. If player 2 has fewer entries than player
                                    // 1, the missing player-2 scores show as 0.
                                    String[] player1Sets = player1SetScores.split(",");
                                    String[] player2Sets = player2SetScores.split(",");
                                    // Player 1's list sets the number of pairs. Extra player-2
                                    // entries beyond that length are not shown.
                                    for (int i = 0; i < player1Sets.length; i++) {
                                        if (player1Sets[i].equals("")) {
                                            builder.append("0:0");
                                        } else {
                                            builder.append(player1Sets[i]).append(":")
                                                    .append(i < player2Sets.length ? player2Sets[i] : "0");
                                        }
                                        // The separator goes only between entries, so a single set
                                        // prints as "(6:4)" with no trailing comma.
                                        if (i < player1Sets.length - 1) {
                                            builder.append(", ");
                                        }
                                    }
                                    builder.append(")");
                                }
                                stats.showStatus(builder);
                            }
                        }
                    } else {
                        // A null snapshot shows the network error, as in the other kinds.
                        stats.showError(e5);
                    }
                }
                return;
            }
        }
    }

    /**
     * Arguments come in the order source, callback, kind, which differs from the order the fields
     * are declared in. The kind must match the types passed, since nothing checks them here.
     */
    public ScoreUpdateObserver(Object source, Object callback, byte kind) {
        this.kind = kind;
        this.callback = callback;
        this.source = source;
    }

    /**
     * Selects the default branch with kind 5 and leaves source, callback and active at their
     * defaults. source and callback are public and must be assigned before start or handleUpdate
     * is called.
     */
    public ScoreUpdateObserver() {
        kind = 5;
    }
}
