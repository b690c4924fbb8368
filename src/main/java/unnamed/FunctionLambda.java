/*
 * A function whose kind is never checked: every kind reaches default and reads a LimitOrder's
 * price.
 */
package unnamed;

import java.util.function.Function;

/** Maps one value to another; kind 22 gives an offer's (LimitOrder) price. */
public final class FunctionLambda implements Function {
    public final byte kind;

    public FunctionLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (this.kind) {
            default:
                // Any input that is not a LimitOrder throws ClassCastException.
                return ((LimitOrder) value).getPrice();
        }
    }
}
