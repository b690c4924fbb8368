/*
 * Text view that renders a market catalogue as labelled sections separated by blank lines. Event
 * details come first, then the market name and link, start time, base rate and discount links,
 * in-play and BSP flags, market type, betting type and price ladder. Regulator and clarifications
 * are added only when present. setCatalogue builds everything into one SpannableStringBuilder,
 * sets it once, and enables link movement so the link spans respond to taps.
 */
package com.selvevia.ui.controls;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvevia.R;
import com.selvevia.helpers.BODCompetition;
import com.selvevia.helpers.BODEvent;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODMarketDescription;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import unnamed.FormatUtils;
import unnamed.MarketBettingType;
import unnamed.PriceLadderType;

public class MarketDetailsTextView extends AppCompatTextView
{

	// --- fields --------------------------------------------------------------

	public final String tag = this.getClass().getSimpleName();

	// --- constructors --------------------------------------------------------

	public MarketDetailsTextView(Context context)
	{
		super(context);
		// Applied after super in each constructor, so it takes precedence over any text appearance
		// supplied through attrs.
		this.setTextAppearance(this.getContext(), android.R.style.TextAppearance_DeviceDefault);
	}

	public MarketDetailsTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setTextAppearance(this.getContext(), android.R.style.TextAppearance_DeviceDefault);
	}

	public MarketDetailsTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.setTextAppearance(this.getContext(), android.R.style.TextAppearance_DeviceDefault);
	}

	// --- public methods ------------------------------------------------------

	public void setCatalogue(BODMarketCatalogue marketCatalogue)
	{
		// description, event, eventType and description.startTime are used without null checks, so
		// the catalogue must provide each of them.
		final BODMarketDescription marketDescription = marketCatalogue.description;
		final long marketId = marketCatalogue.marketId;
		final BODEvent marketEvent = marketCatalogue.event;

		SpannableStringBuilder ssb = new SpannableStringBuilder();

		String eventTypeName = marketCatalogue.eventType.name;
		// event type, sport
		ssb.append(FormatUtils.bold(getResources().getString(R.string.EventType)  + ": "));
		ssb.append(eventTypeName);

		// competition, if available
		BODCompetition competition = marketCatalogue.competition;
		// The competition may be null or blank; its trimmed name is kept for the event-name
		// comparison below.
		String competitionName = competition != null ? competition.name : null;
		if (!TextUtils.isEmpty(competitionName))
		{
			competitionName = competitionName.trim();
			ssb.append("\n\n");
			ssb.append(FormatUtils.bold(getResources().getString(R.string.CompetitionName) + ": "));
			ssb.append(competitionName);
		}
		// event name
		String eventName = marketEvent.name;
		// The event line is skipped when its trimmed name equals the competition name, so the same
		// text is not shown twice. With no competition, equals(null) is false and the event is
		// shown.
		if (!TextUtils.isEmpty(eventName) && !(eventName.trim()).equals(competitionName))
		{
			ssb.append("\n\n");
			ssb.append(FormatUtils.bold(getResources().getString(R.string.EventName) + ": "));
			ssb.append(eventName);
		}

		// country
		String countryCode = marketEvent.countryCode;
		String countryCodeAsUnicodeFlags = FormatUtils.countryFlags(countryCode);
		// The country section appears only when countryFlags returns a non-empty string.
		if (!"".equals(countryCodeAsUnicodeFlags))
		{
			ssb.append("\n\n");
			ssb.append(FormatUtils.bold(getResources().getString(R.string.EventCountry) + ": "));
			ssb.append(countryCodeAsUnicodeFlags);
		}

		// venue
		String venue = marketEvent.venue;
		if (!TextUtils.isEmpty(venue))
		{
			ssb.append("\n\n");
			ssb.append(FormatUtils.bold(getResources().getString(R.string.EventVenue) + ": "));
			ssb.append(venue);
		}

		String venueType = marketCatalogue.description.raceType;
		if (!TextUtils.isEmpty(venueType))
		{
			ssb.append("\n\n");
			ssb.append(FormatUtils.bold(getResources().getString(R.string.RaceType) + ": "));
			ssb.append(venueType);
		}

		// market name
		String marketName = marketCatalogue.marketName;
		ssb.append("\n\n");
		ssb.append(FormatUtils.bold(getResources().getString(R.string.MarketName) + ": "));
		ssb.append(marketName);
		// market link
		try
		{
			// If the URL cannot be built, the exception is thrown before any append. The whole
			// link section, header included, is then left out and only logged.
			URL url = FormatUtils.marketUrl(marketId, eventTypeName.toLowerCase(Locale.getDefault()));
			ssb.append("\n\n");
			ssb.append(FormatUtils.bold(getResources().getString(R.string.MarketLink) + ": "));
			// The link text is "event / market" when the event has a name, otherwise the market
			// name alone.
			CharSequence linkText = !TextUtils.isEmpty(eventName) ? eventName + " / " + marketName : marketName;
			CharSequence[] linkTexts = { linkText };
			ssb.append(FormatUtils.link(url.toString(), linkTexts));
		}
		catch (MalformedURLException mue)
		{
			String marketLinkCreationFailed1 = "Market link creation failed. Cant create URL for eventType="
					+ eventTypeName + ", MarketId=" + marketId;
			Log.e(this.tag, marketLinkCreationFailed1, mue);
		}

		//market time
		ssb.append("\n\n");
		ssb.append(FormatUtils.bold(getResources().getString(R.string.MarketStartTime) + ": "));
		// Medium date with short time in the device locale; startTime must be non-null or format
		// throws.
		DateTimeFormatter marketStartTimeLongDateFormat = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT);
		LocalDateTime marketStartTime = marketDescription.startTime;
		ssb.append(marketStartTimeLongDateFormat.format(marketStartTime));


		// base rate deduction, discount allowed
		ssb.append("\n\n");
		ssb.append(FormatUtils.bold(getResources().getString(R.string.MarketBaseRate))).append(": ");

		// The base rate is shown with a percent sign as the text of a link.
		String baseRateDeductionName = marketDescription.marketBaseRate + "%";
		String baseRateDeductionLink = "https://support.betfair.com/app/answers/detail/a_id/413/";

		// Without LinkMovementMethod the link spans would not respond to taps.
		this.setMovementMethod(LinkMovementMethod.getInstance());
		ssb.append(FormatUtils.link(baseRateDeductionLink, baseRateDeductionName));
		ssb.append("\n\n");
		ssb.append(FormatUtils.bold(getResources().getString(R.string.Discount))).append(": ");

		// discount allowed
		boolean discountAllowed = marketDescription.discountAllowed;

		this.setMovementMethod(LinkMovementMethod.getInstance());
		// A check mark or a cross mark comes before the discount link, depending on
		// discountAllowed.
		ssb.append(discountAllowed ? "\u2714\uFE0F" : "\u274C").append(" ");
		final String discountLink = "https://support.betfair.com/app/answers/detail/a_id/414/";
		if (discountAllowed)
		{
			String discountableOffer = getResources().getString(R.string.MinusYourDiscount);
			ssb.append(FormatUtils.bold(FormatUtils.link(discountLink, discountableOffer)));
		}
		else
		{
			ssb.append(FormatUtils.bold(FormatUtils.link(discountLink, getResources().getString(R.string.NoDiscountsAllowed))));
		}

		// will start in play
		boolean inPlayStart = marketDescription.turnInPlayEnabled;
		ssb.append("\n\n");
		ssb.append(FormatUtils.bold(getResources().getString(R.string.WillGoInplay) + ": "));
		String inplayFlag = inPlayStart ? "\u2714\uFE0F"  : "\u274C";
		ssb.append(inplayFlag);

		// bsp bets allowed?
		boolean bspBetsAllowed = marketDescription.bspMarket;
		ssb.append("\n\n");
		ssb.append(FormatUtils.bold(getResources().getString(R.string.BSPbettingAllowed) + ": "));
		String bspBetsAllowedFlag = bspBetsAllowed ? "\u2714\uFE0F"  : "\u274C";
		ssb.append(bspBetsAllowedFlag);

		// market type
		String marketType = marketDescription.marketName;
		ssb.append("\n\n");
		ssb.append(FormatUtils.bold(getResources().getString(R.string.MarketType) + ": "));
		// Underscores become spaces, so MATCH_ODDS shows as "MATCH ODDS"; a null type shows as a
		// single space.
		ssb.append(marketType != null ? marketType.replace("_", " ") : " ");

		// betting type
		MarketBettingType bettingType = marketDescription.marketBettingType;
		ssb.append("\n\n");
		ssb.append(FormatUtils.bold(getResources().getString(R.string.MarketBettingType) + ": "));
		ssb.append(bettingType != null ? bettingType.toString().replace("_", " ") : " ");

		// Price Format / Pricing Ladder Type
		PriceLadderType priceLadderType = marketDescription.priceFormat;
		// A missing ladder type is shown as CLASSIC.
		if (priceLadderType == null)
		{
			priceLadderType = PriceLadderType.CLASSIC;
		}
		ssb.append("\n\n");
		ssb.append(FormatUtils.bold(getResources().getString(R.string.MarketLadderType) + ": "));
		ssb.append(priceLadderType != null ? priceLadderType.name() : PriceLadderType.CLASSIC.name());

		// market regulator
		String regulator = marketDescription.regulator;
		// Only null is skipped here, so an empty regulator or clarification string still produces
		// its header.
		if (regulator != null)
		{
			ssb.append("\n\n");
			ssb.append(FormatUtils.bold(getResources().getString(R.string.MarketRegulator) + ": "));
			ssb.append(regulator);
		}

		// Clarifications
		String clarificationLink = marketDescription.clarifications;
		if (clarificationLink != null)
		{
			ssb.append("\n\n");
			ssb.append(FormatUtils.bold(getResources().getString(R.string.Clarifications) + ": "));
			// The mode-flag form of fromHtml exists from API 24; older devices use the
			// single-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			{
				ssb.append(Html.fromHtml(clarificationLink, Html.FROM_HTML_MODE_LEGACY));
			}
			else
			{
				ssb.append(Html.fromHtml(clarificationLink));
			}
		}

		this.setText(ssb, TextView.BufferType.SPANNABLE);
	}
}
