/*
 * Supplies a Random by reading a ThreadLocalValueFactory built with kind 1 on every getRandom
 * call.
 */
package unnamed;

import java.util.Random;

public final class RandomProvider extends RandomSource {
    public final ThreadLocalValueFactory threadLocalRandom = new ThreadLocalValueFactory((byte)1);
    
    @Override
    public final Random getRandom() {
        return (Random)this.threadLocalRandom.get();
    }
}
