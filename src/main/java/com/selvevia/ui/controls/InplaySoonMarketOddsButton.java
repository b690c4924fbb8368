/*
 * Market button variant that adds only a main-looper Handler to the base class. Its
 * getBODEventResult returns null, unlike the event button's version.
 */
package com.selvevia.ui.controls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.selvevia.helpers.BODEventResult;

public class InplaySoonMarketOddsButton extends EllipsizedMarketMaterialButton
{

	// --- fields --------------------------------------------------------------

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	// --- constructors --------------------------------------------------------

	public InplaySoonMarketOddsButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public InplaySoonMarketOddsButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public InplaySoonMarketOddsButton(Context context)
	{
		super(context);
	}

	// --- getters / setters ---------------------------------------------------

	public BODEventResult getBODEventResult()
	{
		// This class holds no event result, so callers reading it must handle null.
		return null;
	}

}
