/*
 * Turns inset animations whose type mask shares a bit with 0x207 into progress for the owner's
 * transition groups. onStart records, per animation, which edges differ between its start and end
 * bounds; onPrepare and onEnd raise and lower every group's runningCount, and onEnd also drops the
 * recorded edges. onProgress reads the recorded edges of the running animations and, when a bottom
 * edge changes, pushes a ratio and the bottom fraction to every item of every group. changeFlags
 * is the state these callbacks share.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Records which edges change for each running animation and forwards the
 * animation progress to the owner's groups.
 */
public final class ItemAnimationListener extends TransitionListenerBase {
    /**
     * Distinct power-of-two bits, ORed into one int per animation and tested one by one in
     * onProgress.
     */
    private static final int LEFT_CHANGED = 1;
    private static final int TOP_CHANGED = 2;
    private static final int RIGHT_CHANGED = 4;
    private static final int BOTTOM_CHANGED = 8;

    /**
     * Keyed by the animation's TransitionValues2; onProgress skips any running animation with no
     * entry here.
     */
    public final HashMap changeFlags = new HashMap<>();
    public final TransitionOwner2 owner;

    public ItemAnimationListener(TransitionOwner2 owner) {
        this.owner = owner;
    }

    @Override
    public void onEnd(@NonNull TransitionValues2 values) {
        ArrayList<TransitionGroup> groups = owner.groups;
        if ((values.animation.getTypeMask() & 0x207) != 0) {
            changeFlags.remove(values);
            for (int i = groups.size() - 1; i >= 0; i--) {
                TransitionGroup group = groups.get(i);
                // the count is decremented even when it is already zero
                boolean wasRunning = group.runningCount > 0;
                group.runningCount--;
                // wasRunning limits the end callback to a drop from positive to zero, so a count
                // already at or below zero never triggers it.
                if (wasRunning && group.runningCount == 0) {
                    group.onAnimationsEnded();
                }
            }
        }
    }

    @Override
    public void onPrepare(@NonNull TransitionValues2 values) {
        ArrayList<TransitionGroup> groups = owner.groups;
        if ((values.animation.getTypeMask() & 0x207) != 0) {
            for (int i = groups.size() - 1; i >= 0; i--) {
                // A group with two matching animations reaches zero only after both onEnd calls.
                groups.get(i).runningCount++;
            }
        }
    }

    @NonNull
    @Override
    public WindowInsetsState onProgress(@NonNull WindowInsetsState insets,
                                        @NonNull List<TransitionValues2> runningTransitions){
        ArrayList<TransitionGroup> groups = owner.groups;
        // Collect the current fraction for every edge that changes
        int combinedChangeType = 0;
        // Edges that no animation changes keep fraction 1.
        RectF fullBounds = new RectF(1.0F, 1.0F, 1.0F, 1.0F);
        // The loop runs from the end, so when two animations change the same edge the one earlier
        // in the list writes last and wins.
        for (int i = runningTransitions.size() - 1; i >= 0; i--) {
            TransitionValues2 values = runningTransitions.get(i);
            Integer flags = (Integer) changeFlags.get(values);
            if (flags == null) {
                continue;
            }
            int change = flags;
            float fraction = values.animation.getFraction();
            if ((change & LEFT_CHANGED) != 0) {
                fullBounds.left = fraction;
            }
            if ((change & TOP_CHANGED) != 0) {
                fullBounds.top = fraction;
            }
            if ((change & RIGHT_CHANGED) != 0) {
                fullBounds.right = fraction;
            }
            if ((change & BOTTOM_CHANGED) != 0) {
                fullBounds.bottom = fraction;
            }
            combinedChangeType |= change;
        }
        // Only a changing bottom edge is forwarded to the items
        RectValues from = RectValues.combine(
                insets.impl.getInsets(519),
                insets.impl.getInsets(64));
        for (int i = groups.size() - 1; i >= 0; i--) {
            TransitionGroup group = groups.get(i);
            RectValues to = group.baseInsets;
            ArrayList<TransitionItem> items = group.items;
            for (int j = items.size() - 1; j >= 0; j--) {
                TransitionItem item = items.get(j);
                if ((combinedChangeType & BOTTOM_CHANGED) != 0) {
                    TransitionState itemOwner = item.state;
                    if (!itemOwner.started) {
                        itemOwner.started = true;
                        Transform presenter = itemOwner.presenter;
                        if (presenter != null) {
                            ((View) presenter.view).setVisibility(View.VISIBLE);
                        }
                    }
                    // Skipping a zero or negative base bottom avoids dividing by it; the fraction
                    // is still applied. Example: from.bottom 300 over to.bottom 600 gives ratio
                    // 0.5.
                    if (to.bottom > 0) {
                        item.applyRatio((float) from.bottom / to.bottom);
                    }
                    item.applyFraction(fullBounds.bottom);
                }
            }
        }
        return insets;
    }

    @Override
    public TransitionSet onStart(@NonNull TransitionValues2 values, @NonNull TransitionSet transition) {
        if ((values.animation.getTypeMask() & 0x207) != 0) {
            // Remember which edges differ between the two bounds
            int flag = 0;
            final RectValues end = transition.end;
            final RectValues start = transition.start;
            // Example: only the bottom differing gives 8; left and bottom give 9. No differing
            // edge still stores 0, which onProgress reads but applies nothing for.
            if (end.left != start.left) {
                flag |= LEFT_CHANGED;
            };
            if (end.top != start.top) {
                flag |= TOP_CHANGED;
            };
            if (end.right != start.right) {
                flag |= RIGHT_CHANGED;
            };
            if (end.bottom != start.bottom) {
                flag |= BOTTOM_CHANGED;
            };
            changeFlags.put(values, flag);
        }
        return transition;
    }
}
