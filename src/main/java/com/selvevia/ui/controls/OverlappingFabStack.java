package com.selvevia.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvevia.R;

import unnamed.FormatUtils;
import unnamed.LadderModel;
import unnamed.MarketRowFilter;
import unnamed.MarketViewFragment;
import unnamed.RowActiveFilter;

/**
 * Vertical stack of FAB rows. When an anchor height is set, {@link #onMeasure}
 * squeezes the rows together by re-writing each row's {@code bottomMargin} so
 * the total stack height fits into that height. Rows can overlap (negative
 * spacing) when there is not enough room.
 */
public class OverlappingFabStack extends LinearLayout {

    /** Bottom margin of the stack itself when the rows need no squeezing. */
    public int rowGap;

    /** Height of one nominal row. */
    public int rowHeight;

    /**
     * Height in pixels the stack should fit into. A value of {@code -1}
     * means unset, in which case no margins are adjusted.
     */
    public int anchorTopPx = -1;

    /**
     * Optional filter deciding whether a visible row participates in vertical
     * stacking. Without a filter every visible row is active.
     */
    public RowActiveFilter rowActiveFilter;

    /**
     * When {@code false}, {@link #dispatchTouchEvent} declines every event so
     * neither the stack nor its rows receive touches.
     */
    public boolean consumesTouch;

    public OverlappingFabStack(Context context) {
        super(context);
        initialize(context);
    }

    public OverlappingFabStack(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public OverlappingFabStack(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public final void initialize(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        consumesTouch = false;
        rowGap = FormatUtils.dpToPx(4f);
        // A non-positive dimension falls back to 72dp.
        int measured = context.getResources().getDimensionPixelSize(R.dimen.fab_stack_row_height);
        rowHeight = measured > 0 ? measured : FormatUtils.dpToPx(72f);
    }

    /**
     * Returns {@code true} when the given row should participate in vertical
     * stacking: it must be visible and, if a filter is set, the multiple-bet
     * row is only active while the fragment's ladder model allows it.
     */
    public final boolean isActiveRow(View child) {
        if (child.getVisibility() == View.GONE) {
            return false;
        }
        RowActiveFilter filter = rowActiveFilter;
        if (filter == null) {
            return true;
        }
        MarketViewFragment fragment = ((MarketRowFilter) filter).fragment;
        // This check repeats the one above and never changes the result.
        if (child.getVisibility() == View.GONE) {
            return false;
        }
        if (child.getId() == R.id.multiple_bet_layout) {
            LadderModel ladderModel = fragment.marketModel;
            // The multiple-bet row stays active when no ladder model exists and drops out only for
            // a market with other than one winner.
            if (ladderModel != null && ladderModel.numberOfWinners != 1) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false also keeps touches from reaching the rows, so they pass to views
        // underneath.
        if (!consumesTouch) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Updates each row's {@code bottomMargin} so that the total stack height
     * fits inside {@link #anchorTopPx}. If {@code anchorTopPx} is not positive,
     * or fewer than two rows are active, nothing is adjusted and the layout
     * XML margins are used as-is.
     *
     * <p>The stack's own bottom margin is set to the row spacing, or to
     * {@link #rowGap} when the rows need no squeezing.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (anchorTopPx > 0) {
            int activeRows = 0;
            int lastActiveIndex = -1;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (isActiveRow(child)) {
                    activeRows++;
                    lastActiveIndex = i;
                }
            }
            if (activeRows >= 2) {
                int naturalStackHeight = rowHeight * activeRows;
                int allotted = anchorTopPx;
                // Spacing is zero or negative: for 3 rows of 72 px in 180 px, (180 - 216) / 3 =
                // -12, so each row overlaps the next by 12 px.
                int spacing = (naturalStackHeight > allotted && activeRows > 0)
                        ? (allotted - naturalStackHeight) / activeRows
                        : 0;

                int stackOwnBottomMargin = spacing != 0 ? spacing : rowGap;

                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (!isActiveRow(child)) {
                        continue;
                    }
                    // The last active row keeps no bottom margin, so the overlap only falls
                    // between rows.
                    int targetMargin = (i < lastActiveIndex) ? spacing : 0;
                    LinearLayout.LayoutParams lp =
                            (LinearLayout.LayoutParams) child.getLayoutParams();
                    if (lp.bottomMargin != targetMargin) {
                        lp.bottomMargin = targetMargin;
                        child.setLayoutParams(lp);
                    }
                }

                ViewGroup.LayoutParams ownLp = getLayoutParams();
                if (ownLp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp =
                            (ViewGroup.MarginLayoutParams) ownLp;
                    if (mlp.bottomMargin != stackOwnBottomMargin) {
                        // The new margin is written without requesting a layout, so it applies in
                        // the parent's next layout pass.
                        mlp.bottomMargin = stackOwnBottomMargin;
                    }
                }
            }
        }
        // Called last so the margins just written are counted in this measurement.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sets the height (pixels) this stack should fit into. When the value
     * changes, requests a new layout so {@link #onMeasure} can reapply the
     * spacing.
     */
    public void setAnchorTopPx(int anchorTopPx) {
        if (this.anchorTopPx != anchorTopPx) {
            this.anchorTopPx = anchorTopPx;
            requestLayout();
        }
    }

    /**
     * Enables or disables touch handling for this stack. When {@code false}
     * all touch events are declined.
     */
    public void setConsumesTouch(boolean consumesTouch) {
        this.consumesTouch = consumesTouch;
    }

    /**
     * Sets the filter used to decide which of this stack's rows participate
     * in vertical stacking. Pass {@code null} to treat all visible rows as active.
     */
    public void setRowActiveFilter(RowActiveFilter filter) {
        this.rowActiveFilter = filter;
    }
}
