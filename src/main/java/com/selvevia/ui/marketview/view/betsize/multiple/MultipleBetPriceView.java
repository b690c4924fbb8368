/*
 * Shows a "back-lay" price pair as one spannable string. Each setter stores its price and rebuilds
 * the text. refreshText compares the current background colour with the back and lay colours and
 * shows the matching side at full size and the other at 75 percent. A price of zero or less shows
 * "?".
 */
package com.selvevia.ui.marketview.view.betsize.multiple;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvevia.SelveVia;
import com.selvevia.R;

import unnamed.FormatUtils;

public class MultipleBetPriceView extends AppCompatTextView {
    public double backPrice = 0.0d;
    public double layPrice = 0.0d;

    public MultipleBetPriceView(Context context) {
        super(context);
    }

    public MultipleBetPriceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MultipleBetPriceView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public final void refreshText() {
        boolean isBack;
        boolean isLay = true;
        // Colours are resolved through the app-wide SelveVia.appContext, so it must be set before
        // any price is assigned.
        if (FormatUtils.getBackgroundColor(this) == SelveVia.appContext.getColor(R.color.MyBackColor)) {
            isBack = true;
        } else {
            isBack = false;
        }
        if (FormatUtils.getBackgroundColor(this) != SelveVia.appContext.getColor(R.color.MyLayColor)) {
            isLay = false;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The price matching the current background colour is shown at full size
        float layScale = 1.0f;
        // If the background matches neither colour, both sides shrink to 0.75.
        float backScale = isBack ? 1.0f : 0.75f;
        if (!isLay) {
            layScale = 0.75f;
        }
        double back = this.backPrice;
        if (back > 0.0d) {
            // With a back background, back 2.5 and lay 0, the text reads "2.5" at full size, "-",
            // then "?" at 0.75.
            spannableStringBuilder.append(FormatUtils.relativeSize(backScale, Double.toString(back)));
        } else {
            spannableStringBuilder.append(FormatUtils.relativeSize(backScale, "?"));
        }
        // The separator has no size span.
        spannableStringBuilder.append("-");
        double lay = this.layPrice;
        if (lay > 0.0d) {
            spannableStringBuilder.append(FormatUtils.relativeSize(layScale, Double.toString(lay)));
        } else {
            spannableStringBuilder.append(FormatUtils.relativeSize(layScale, "?"));
        }
        setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    public double getBackPrice() {
        return this.backPrice;
    }

    public double getLayPrice() {
        return this.layPrice;
    }

    public void setBackPrice(double d) {
        this.backPrice = d;
        // Only the setters refresh the text, so a background change alone takes effect at the next
        // price update.
        refreshText();
    }

    public void setLayPrice(double d) {
        this.layPrice = d;
        refreshText();
    }
}
