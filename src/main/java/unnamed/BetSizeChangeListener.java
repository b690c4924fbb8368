/*
 * Implemented by bet size screens; the dialog passes in the picked percentage and its caller's
 * code.
 */
package unnamed;

/**
 * A bet size screen told of the fill-or-kill percentage picked in its dialog; callCode names the
 * screen that opened the dialog ("1" the stake tab, "2" the liability tab).
 */
public interface BetSizeChangeListener {
    void onFillOrKillSelected(int value, String callCode);
}
