/*
 * Runs one of two MarketViewFragment actions, chosen by a fixed mode byte. Mode 0 lays out the
 * predefined bet buttons, and any other value updates the FAB stack anchor.
 */
package unnamed;

public final class ModeRunnable implements Runnable {
    public final byte mode;
    public final MarketViewFragment target;

    public ModeRunnable(MarketViewFragment target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        final byte kind = this.mode;
        final MarketViewFragment target = this.target;
        switch (kind) {
            default:
                target.updateFabStackAnchor();
                return;
            case 0:
                target.layoutPredefinedBetButtons();
                return;
        }
    }
}
