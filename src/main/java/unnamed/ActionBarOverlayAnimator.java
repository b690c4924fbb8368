package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class ActionBarOverlayAnimator implements Runnable {

    public final byte mode;
    public final ActionBarOverlayLayout layout;

    public ActionBarOverlayAnimator(ActionBarOverlayLayout actionBarOverlayLayout, byte b) {
        this.mode = b;
        this.layout = actionBarOverlayLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.mode;
        ActionBarOverlayLayout actionBarOverlayLayout = this.layout;
        // Example: if g is 120 pixels tall, a nonzero mode targets translationY -120, while mode 0
        // targets 0 whatever the current offset.
        switch (b) {
            case 0:
                actionBarOverlayLayout.a();
                actionBarOverlayLayout.H = actionBarOverlayLayout.g.animate().translationY(0.0f).setListener(actionBarOverlayLayout.I);
                return;
            default:
                actionBarOverlayLayout.a();
                actionBarOverlayLayout.H = actionBarOverlayLayout.g.animate().translationY(-actionBarOverlayLayout.g.getHeight()).setListener(actionBarOverlayLayout.I);
                return;
        }
    }
}
