/*
 * Kotlin function with no arguments; invoke returns its one result.
 */
package unnamed;

import kotlin.Function;

/**
 * A function that takes no arguments and returns a single value.
 */
public interface Function0 extends Function {

    Object invoke();
}
