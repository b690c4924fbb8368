/*
 * Sends text either through TextHolder's write or straight to the target's writeText, depending on
 * forward.
 */
package unnamed;

public final class ForwardingWriter extends TextHolder {
    public final boolean forward;

    public ForwardingWriter(final PeriodScore dst, final boolean forward) {
        super(dst);
        this.forward = forward;
    }

    @Override
    public final void write(final String cbuf) {
        // A null string fails here with NullPointerException before either branch runs.
        cbuf.getClass();
        if (forward) {
            super.write(cbuf);
        } else {
            ((PeriodScore) target).writeText(cbuf);
        }
    }

}
