/*
 * The label, badge and kind are fixed in the constructor. Only the label and badge are read, and
 * only when the animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import com.google.android.material.badge.BadgeDrawable;

/**
 * Ends the pulse of a tab label (kind 1, the orders screen's period change): the label returns to
 * full opacity and the tab's badge, hidden while the label pulsed, shows again.
 */
public final class BadgeAnimatorListener extends AnimatorListenerAdapter {
    public final TextView label;
    public final BadgeDrawable badge;
    public final byte kind;

    public BadgeAnimatorListener(TextView label, BadgeDrawable badge, byte kind) {
        this.label = label;
        this.badge = badge;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Alpha is set straight to 1 whatever value the animation stopped at. A cancelled pulse
        // also ends here, so the label is left fully opaque.
        this.label.setAlpha(1.0f);
        // A tab without a badge passes null, so there is nothing to show again.
        if (this.badge != null) {
            this.badge.setVisible(true);
        }
    }
}
