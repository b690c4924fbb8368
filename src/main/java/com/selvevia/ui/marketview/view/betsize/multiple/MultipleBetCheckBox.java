/*
 * A checkbox whose text holds a runner name on the first line and, after setPotentialProfit, a
 * coloured profit or loss on the second. It keeps its checked-change listener so callers can read
 * it back, and each constructor registers a DispatchingLayoutListener on the view tree.
 * setRunnerName cuts the name to maxWidth and does nothing while maxWidth is 0.
 */
package com.selvevia.ui.marketview.view.betsize.multiple;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.selvevia.R;

import unnamed.SelveViaSettings;
import unnamed.DispatchingLayoutListener;
import unnamed.FormatUtils;
import unnamed.StringUtils;

public class MultipleBetCheckBox extends AppCompatCheckBox {
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public int maxWidth;

    public MultipleBetCheckBox(Context context) {
        super(context);
        // Registered on every constructor path, so the listener is present however the view is
        // inflated.
        getViewTreeObserver().addOnGlobalLayoutListener(new DispatchingLayoutListener(this, (byte) 4));
    }

    public MultipleBetCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        getViewTreeObserver().addOnGlobalLayoutListener(new DispatchingLayoutListener(this, (byte) 4));
    }

    public MultipleBetCheckBox(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        getViewTreeObserver().addOnGlobalLayoutListener(new DispatchingLayoutListener(this, (byte) 4));
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        super.setOnCheckedChangeListener(onCheckedChangeListener);
        // A null listener clears the stored copy as well.
        this.checkedChangeListener = onCheckedChangeListener;
    }

    public CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
        return this.checkedChangeListener;
    }

    public void setPotentialProfit(double d) {
        // Only the first line is kept, so repeated calls replace the profit line instead of adding
        // more; empty text still yields one element.
        String[] split = getText().toString().split("\n");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(split[0]);
        // A negative value uses the losing colour and currency formatting, while zero or more uses
        // the winning colour and a leading plus, so 0 shows as a win.
        SpannableStringBuilder profitText = d < 0.0d ? FormatUtils.colored(getContext().getColor(R.color.MyLooseBetColorForeground), SelveViaSettings.formatCurrencyTwoDecimals(d)) : FormatUtils.colored(getContext().getColor(R.color.MyWinBetColorForeground), StringUtils.appendDouble(d, new StringBuilder("+")));
        spannableStringBuilder.append("\n");
        spannableStringBuilder.append(profitText);
        setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    public void setRunnerName(String runnerName) {
        String charSequence = runnerName.toString();
        if (this.maxWidth != 0) {
            // Cut the name to the available width and mark the cut with an ellipsis
            String substring = charSequence.substring(0, getPaint().breakText(charSequence, 0, charSequence.length(), true, (float) (this.maxWidth - getCompoundPaddingLeft()), null));
            if (substring.length() < charSequence.length()) {
                // Drops two more characters to make room for the ellipsis; if 10 of "Manchester
                // United" fit, the result is "Manchest…".
                substring = substring.substring(0, substring.length() - 2) + "…";
            }
            setText(substring, TextView.BufferType.SPANNABLE);
        }
    }
}
