/*
 * Allocates a FavoriteMarket array of the requested length, every element null.
 */
package unnamed;

import java.util.function.IntFunction;

public final class ArrayFactory implements IntFunction {
    @Override
    public final Object apply(int i) {
        return new FavoriteMarket[i];
    }
}
