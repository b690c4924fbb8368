/*
 * Holds one shared ArgbEvaluator instance for interpolating packed ARGB colors.
 */
package unnamed;

import android.animation.ArgbEvaluator;

public abstract class ColorEvaluator {
        public static final ArgbEvaluator ARGB_EVALUATOR = new ArgbEvaluator();

}
