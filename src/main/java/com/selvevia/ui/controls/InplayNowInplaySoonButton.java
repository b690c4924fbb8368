/*
 * Builds a button label for an event from its name, a scaled-down market count and a time text
 * derived from the event's open date. buildCountdownText reads eventResult, which must be set
 * beforehand, and countdownMode, where 1 shows time since the open date and 2 shows time until it;
 * any other mode leaves the time part empty. The time is colored with MyWinBetColorForeground once
 * the open date has passed. The handler is tied to the main looper, so anything posted to it runs
 * on the UI thread.
 */
package com.selvevia.ui.controls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.selvevia.R;
import com.selvevia.helpers.BODEventResult;

import unnamed.UiUtils;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import java.util.Locale;

public class InplayNowInplaySoonButton extends EllipsizedMarketMaterialButton {


	public final Context context;
	public Runnable updateTask;
	public final Handler handler;
	public BODEventResult eventResult;

	public boolean running;
	public int countdownMode;


	public InplayNowInplaySoonButton(Context context) {
		super(context);
		this.context = context;
		handler = new Handler(Looper.getMainLooper());
	}

	public InplayNowInplaySoonButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		handler = new Handler(Looper.getMainLooper());
	}

	public InplayNowInplaySoonButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		handler = new Handler(Looper.getMainLooper());
	}


	/**
	 * The result reads as name, newline, market count, a comma and the time, with the last two
	 * parts scaled to 75 percent.
	 */
	public SpannableStringBuilder buildCountdownText() {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		sb.append(eventResult.event.name);
		int marketCount = eventResult.marketCount;
		sb.append('\n')
				.append(UiUtils.scaleText(.75f, getResources().getQuantityString(R.plurals.markets_plural, marketCount, marketCount)))
				.append(", ");
		LocalDateTime eventOpenDate = eventResult.event.openDate;
		LocalDateTime currentDate = LocalDateTime.now();
		String fake = "";
		CharSequence countdownText = fake;
		// mode 1 counts up from the event start, mode 2 counts down to it
		if ( countdownMode == 1 ) {

			Duration duration = Duration.between(eventOpenDate, currentDate);
			// Hours come from the total seconds, then wrap at 24 when a day is shown, e.g. 93784 s
			// gives 26 h, 3 min and 4 s, so 1 day and "1 days, 02:03:04".
			long hours = (duration.abs().get(ChronoUnit.SECONDS) / 60) / 60;
			long minutes = (duration.abs().get(ChronoUnit.SECONDS) / 60) % 60;
			long seconds = duration.abs().get(ChronoUnit.SECONDS) % 60;

			long days = duration.abs().toDays();
			if ( days > 0 )
				hours = hours % 24;

			fake = "";
			if ( days > 0 )
				fake = days + " days, ";
			String s = fake + "%1$02d:%2$02d:%3$02d";
			String elapsedTimeStr = String.format(Locale.getDefault(), s, hours, minutes, seconds);

			// In mode 1 a negative duration means the event has not opened yet, so the time stays
			// plain.
			if ( duration.isNegative() )
				countdownText = UiUtils.formatCountdown(elapsedTimeStr);
			else {
				int colorBadge = ContextCompat.getColor(context, R.color.MyWinBetColorForeground);
				countdownText = UiUtils.colorize(colorBadge, UiUtils.formatCountdown(elapsedTimeStr));
			}

		} else if ( countdownMode == 2 ) {

			// Reversed from mode 1 so the duration is positive while the event is still ahead.
			Duration duration = Duration.between(currentDate, eventOpenDate);
			long hours = (duration.abs().get(ChronoUnit.SECONDS) / 60) / 60;
			long minutes = (duration.abs().get(ChronoUnit.SECONDS) / 60) % 60;
			long seconds = duration.abs().get(ChronoUnit.SECONDS) % 60;

			long days = duration.abs().toDays();
			if ( days > 0 )
				hours = hours % 24;

			fake = "";
			if ( days > 0 )
				fake = days + " days, ";
			String s = fake + "%1$02d:%2$02d:%3$02d";
			String elapsedTimeStr = String.format(Locale.getDefault(), s, hours, minutes, seconds);

			if ( !duration.isNegative() )
				countdownText = UiUtils.formatCountdown(elapsedTimeStr);
			else
				countdownText = UiUtils.colorize(ContextCompat.getColor(context, R.color.MyWinBetColorForeground), UiUtils.formatCountdown(elapsedTimeStr));
		}
		// The time text is appended in every mode, and stays empty when the mode is neither 1 nor
		// 2.
		sb.append(UiUtils.scaleText(.75f, countdownText));
		sb.toString();
		return sb;
	}

	public BODEventResult getBODEventResult() {
		return eventResult;
	}
}
