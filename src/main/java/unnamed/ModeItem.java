/*
 * Pairs a mode code with the text a spinner displays, which it gets through toString.
 */
package unnamed;

/** An entry of a multiple bets mode spinner: the mode's code and the label the spinner shows. */
public final class ModeItem {
    public final byte code;
    public final String label;

    public ModeItem(int code, String label) {
        // The int is narrowed to a byte, so codes must stay within -128 to 127 to compare as
        // given.
        this.code = (byte) code;
        this.label = label;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
