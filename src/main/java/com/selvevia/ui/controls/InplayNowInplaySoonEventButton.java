/*
 * Material button that shows an event's name above a smaller line. That line holds the market
 * count and either the time until the event opens or, in green, the time since it opened.
 * buildStatusText reads eventResult and mode, so both must be set before it is called, and it
 * picks between formatTimeRemaining and formatTimeSpent. ensureStarted creates a TaskRunnable for
 * this button once and runs it straight away on the calling thread.
 */
package com.selvevia.ui.controls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import com.selvevia.R;
import com.selvevia.helpers.BODEvent;
import com.selvevia.helpers.BODEventResult;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Objects;

import java.util.Locale;

import unnamed.FormatUtils;
import unnamed.TaskRunnable;

public class InplayNowInplaySoonEventButton extends EllipsizedMarketMaterialButton
{

	// --- fields --------------------------------------------------------------

	public BODEventResult eventResult;

	/**
	 * Kept so buildStatusText can resolve the green color.
	 */
	public final Context context;

	/**
	 * Bound to the main looper, so anything posted to it runs on the UI thread.
	 */
	public final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Created only by ensureStarted and kept afterwards, so later calls reuse it.
	 */
	public TaskRunnable updater;
	public boolean started;

	/**
	 * A value of 1 or 2 selects the time label in buildStatusText; any other value leaves that
	 * label empty.
	 */
	public int mode;

	// --- constructors --------------------------------------------------------

	public InplayNowInplaySoonEventButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
	}

	public InplayNowInplaySoonEventButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	public InplayNowInplaySoonEventButton(Context context)
	{
		super(context);
		this.context = context;
	}

	// --- getters / setters ---------------------------------------------------

	public BODEventResult getBODEventResult()
	{
		return eventResult;
	}

	// --- public methods ------------------------------------------------------

	public static final int INITIAL = 0;
	public final SpannableStringBuilder buildStatusText()
	{
		// Throws NullPointerException when eventResult has not been set.
		BODEvent event = eventResult.event;

		String eventName = event.name;

		int marketCount = eventResult.marketCount;
		LocalDateTime now = LocalDateTime.now();
		// With mode 1 a countdown shows only while now is strictly before openDate. With mode 2 it
		// also shows when now equals openDate. Past that point both modes show elapsed time in
		// green, and any other mode appends an empty string after ", ".
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder(eventName)
			.append("\n")
			.append(FormatUtils.relativeSize(0.75f, getResources().getQuantityString( R.plurals.markets_plural, marketCount, marketCount)))
			.append(", ")
			.append(FormatUtils.relativeSize(0.75f,
				(
					(mode == 1 ?
						(Duration.between(event.openDate, now).isNegative() ?
							FormatUtils.bold(formatTimeRemaining(now, event.openDate))
							:
							FormatUtils.colored(context.getColor(R.color.MyGreen), FormatUtils.bold(formatTimeSpent(event.openDate, now)))
						)
						: (mode == 2 ?
							(!(Duration.between(now, event.openDate).isNegative())) ?
								FormatUtils.bold(formatTimeRemaining(now, event.openDate))
								:
								FormatUtils.colored(context.getColor(R.color.MyGreen), FormatUtils.bold(formatTimeSpent(event.openDate, now)))
							: "")
						)
					))
			);
		stringBuilder.toString();
		return stringBuilder;
	}

	public final String formatTimeRemaining(LocalDateTime now, LocalDateTime eventOpenDate)
	{
		// The duration is made absolute, so the argument order does not change the numbers. The
		// largest non-zero unit wins: 90 minutes gives days 0 and hours 1, so the HH format
		// receives 1.
		Duration duration = Duration.between(now, eventOpenDate);
		long hours = duration.abs().get(ChronoUnit.SECONDS) / 60 / 60;
		long minutes = (duration.abs().get(ChronoUnit.SECONDS) / 60) % 60;
		long days = duration.abs().toDays();
		if(days > 0)
			hours = hours % days;

		Locale locale = Locale.getDefault();

		String txt;
		if (days > 0)
			txt = String.format(locale, getResources().getString(R.string.TimeRemainingFormatDD), days);
		else if (hours > 0)
			txt = String.format(locale, getResources().getString(R.string.TimeRemainingFormatHH), hours);
		else
			txt = String.format(locale, getResources().getString(R.string.TimeRemainingFormatMM), minutes);

		return txt;
	}

	public final String formatTimeSpent(LocalDateTime eventOpenDate, LocalDateTime now)
	{
		// Example: 93900 s elapsed gives days 1, hours 26 (reduced to 2 below) and minutes 1565 %
		// 60 = 5, so the format receives "1 days ", 2 and 5.
		Duration duration = Duration.between(eventOpenDate, now);
		long hours = duration.abs().get(ChronoUnit.SECONDS) / 60 / 60;
		long minutes = (duration.abs().get(ChronoUnit.SECONDS) / 60) % 60;
		long days = duration.abs().toDays();
		// hours left over after the whole days
		if(days > 0)
			hours = hours % 24;

		// Left empty under one day, so the format's first argument adds nothing.
		String daysString = "";
		if(days > 0)
			daysString = days + " days ";

		Locale locale = Locale.getDefault();

		String txt = String.format(locale, getResources().getString(R.string.TimeSpentFormat), daysString, hours, minutes);

		return txt;
	}

	public final synchronized void ensureStarted()
	{
		// Together with synchronized, this flag makes repeated or concurrent calls create and run
		// the updater at most once.
		if(started)
			return;

		Objects.toString(this.getText());

		if(updater == null)
		{
			updater = new TaskRunnable(this);
			// run() executes synchronously here on the caller's thread, not through mainHandler.
			updater.run();
		}
		started = true;
	}
}
