/*
 * Text view that shows a runner's starting prices: the actual one when valid, otherwise the near
 * one, plus the far one on its own line when a preference enables it. updatePrices reads the three
 * values from PriceData and hands each to appendPrice, which writes the label, the price with two
 * decimals and optionally a coloured up or down arrow. nearPrice and farPrice remember the last
 * shown values, so the arrow reflects the change since the previous update. Attach starts the
 * presenter and detach clears its active flag.
 */
package com.selvevia.ui.marketview.view.startingprice;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.selvevia.R;

import java.util.Locale;

import unnamed.SelveViaSettings;
import unnamed.FormatUtils;
import unnamed.PriceData;
import unnamed.StartingPricePresenter;
import unnamed.StartingPricePresenterImpl;

/**
 * TextView that displays the actual, near and far starting prices.
 */
public class StartingPriceView extends AppCompatTextView {

    @Nullable
    public StartingPricePresenter presenter;

    /**
     * Zero means no earlier value, which appendPrice shows with no arrow.
     */
    public double nearPrice = 0;
    public double farPrice = 0;

    public void setPresenter(Object presenter) {
        setPresenter((StartingPricePresenter) presenter);
    }

    public void setPresenter(@Nullable StartingPricePresenter presenter) {
        this.presenter = presenter;
    }

    public StartingPriceView(Context context) {
        super(context);
    }

    public StartingPriceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public StartingPriceView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
    }

    public final void appendPrice(SpannableStringBuilder ssb, String label, double currentPrice, double oldPrice, boolean changeIndicator) {
        ssb.append(label);
        // The price is rounded by roundPrice and then formatted with the device locale, so the
        // decimal separator follows the locale.
        String formattedPriceString = String.format(Locale.getDefault(),"%.2f", FormatUtils.roundPrice(currentPrice));
        ssb.append(formattedPriceString);

        if (changeIndicator) {
            String indicatorString;
            int textColor;
            // For example, old 3.0 and new 3.5 give ▲ in the win colour, and old 3.5 and new 3.0
            // give ▼ in the loss colour. An old value of 0 or an unchanged price gives an empty
            // indicator, though the space before it is still appended.
            if (oldPrice == 0 || currentPrice == oldPrice) {
                indicatorString = "";
                textColor = getContext().getColor(R.color.on_primary);
            } else if (currentPrice > oldPrice) {
                indicatorString = "▲";
                textColor = getContext().getColor(R.color.MyWinBetColorForeground);
            } else {
                indicatorString = "▼";
                textColor = getContext().getColor(R.color.MyLooseBetColorForeground);
            }
            ssb.append(" ");
            ssb.append(FormatUtils.colored(textColor, indicatorString));
        }
    }

    public final void updatePrices(PriceData priceData) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        double actualSP = 0.0;
        double nearSP = 0.0;
        double farSP = 0.0;

        // A null priceData leaves all three at 0.0, and they then go through the same validity
        // checks.
        if (priceData != null) {
            actualSP = priceData.getActualSP();
            nearSP = priceData.getNearPrice();
            farSP = priceData.getFarPrice();
        }

        if (FormatUtils.isValidPrice(actualSP)) {
            String sp = getResources().getString(R.string.SP) + ": ";
            // The actual SP is shown without an arrow and does not update nearPrice, so nearPrice
            // still holds the last near value shown.
            appendPrice(ssb, sp, actualSP, 0, false);
        } else if (FormatUtils.isValidPrice(nearSP)) {
            appendPrice(ssb, "NearSP: ", nearSP, nearPrice, true);
            nearPrice = nearSP;
        }

        if (SelveViaSettings.getBooleanPreference(R.string.PrefsShowFarStartingPriceKey,
                R.bool.PrefsShowFarStartingPriceDefault)) {
            if (FormatUtils.isValidPrice(farSP)) {
                // The newline is added only when something precedes the far price, so a far-only
                // result has no leading blank line.
                if (ssb.length() > 0) {
                    ssb.append('\n');
                }

                appendPrice(ssb, "FarSP: ", farSP, farPrice, true);
                farPrice = farSP;
            }
        }
        setText(ssb, TextView.BufferType.SPANNABLE);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter != null) {
            ((StartingPricePresenterImpl) presenter).start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            ((StartingPricePresenterImpl) presenter).active = false;
        }
    }

}
