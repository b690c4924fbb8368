/*
 * Function2 subtype that also declares a three-argument invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface TriFunction extends Function2 {
    Object invoke(Object a1, Object a2, Object a3);
}
