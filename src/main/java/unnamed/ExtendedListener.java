/*
 * Marker interface for two-argument Kotlin function objects (Function2), declaring nothing
 * further.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public abstract interface ExtendedListener extends Function2 {
}
