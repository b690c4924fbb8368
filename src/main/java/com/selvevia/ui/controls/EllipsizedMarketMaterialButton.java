/*
 * Material button that sets multi-line spanned text after marking each newline-terminated line
 * with an EllipsisSpan, and that can take a market id as its click action.
 */
package com.selvevia.ui.controls;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.EllipsisSpan;
import unnamed.MarketOpenListener;

public class EllipsizedMarketMaterialButton extends MaterialButton
{

	// --- newline pattern -----------------------------------------------------

	public static final Pattern newlinePattern = Pattern.compile(".*\\n", Pattern.CASE_INSENSITIVE);

	// --- constructors --------------------------------------------------------
	
	public EllipsizedMarketMaterialButton(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public EllipsizedMarketMaterialButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public EllipsizedMarketMaterialButton(Context context)
	{
		super(context);
	}

	// --- public methods ------------------------------------------------------

	public void setEllipsizedSpannedText(SpannableStringBuilder stringBuilder)
	{
		// Because '.' does not match a line terminator, each match is one line plus its '\n', and
		// a final line with no trailing newline gets no span. For "Home v Away\n2 markets" only
		// the first 12 characters are spanned.
		Matcher newlineMatcher = newlinePattern.matcher(stringBuilder);

		while (newlineMatcher.find())
		{
			int start = newlineMatcher.start();
			int end = newlineMatcher.end();
			EllipsisSpan span = new EllipsisSpan();
			span.first = 0;
			span.second = 0;
			stringBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		this.setText(stringBuilder, TextView.BufferType.SPANNABLE);
	}

	public void setMarketId(long marketId)
	{
		// This replaces any earlier click listener, so only the listener for the last market id
		// set stays attached.
		this.setOnClickListener(new MarketOpenListener(this, marketId));
	}
}
