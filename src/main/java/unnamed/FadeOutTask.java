/*
 * Runs one of two fade steps on an AutomaticFadeOutMessage, chosen by phase. Phase 0 animates the
 * view's alpha to 0 over 300 ms and sets a new phase-1 task as the animation's end action. Any
 * other phase hides the view, restores full alpha and clears the message's fadeScheduled flag.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import com.selvevia.ui.marketview.view.AutomaticFadeOutMessage;

public final class FadeOutTask implements Runnable {
    public final byte phase;
    public final AutomaticFadeOutMessage message;

    public FadeOutTask(AutomaticFadeOutMessage automaticFadeOutMessage, byte b) {
        this.phase = b;
        this.message = automaticFadeOutMessage;
    }

    @Override
    public final void run() {
        byte b = this.phase;
        AutomaticFadeOutMessage automaticFadeOutMessage = this.message;
        switch (b) {
            case 0:
                ViewPropertyAnimator animate = automaticFadeOutMessage.animate();
                animate.alpha(0.0f);
                animate.setDuration(300L);
                animate.withEndAction(new FadeOutTask(automaticFadeOutMessage, (byte) 1));
                animate.start();
                return;
            default:
                // Alpha goes back to 1 only after the view is GONE, so the reset is never seen and
                // the next time the view is shown it starts opaque.
                automaticFadeOutMessage.setVisibility(View.GONE);
                automaticFadeOutMessage.setAlpha(1.0f);
                automaticFadeOutMessage.fadeScheduled = false;
                return;
        }
    }
}
