/*
 * Blends two compatible path segment arrays for an Android animator, writing each parameter into
 * one reused output array that is returned on every frame. If start and end fail canMorph, an
 * error is reported and null is returned.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class PathDataEvaluator implements TypeEvaluator {
    public PathSegment[] currentPath;
    @Override
    public final Object evaluate(final float fraction, final Object o, final Object o2) {
        PathSegment[] startPathData = (PathSegment[]) o;
        PathSegment[] endPathData = (PathSegment[]) o2;
        if (PathDataUtils.canMorph(startPathData, endPathData)) {
            // A new deep copy of the start data is made only when the held array cannot morph to
            // it, so callers get the same array object back and see it change between frames.
            if (!PathDataUtils.canMorph(currentPath, startPathData)) {
                currentPath = PathDataUtils.deepCopyNodes(startPathData);
            }
            for (int i = 0; i < startPathData.length; ++i) {
                PathSegment target = currentPath[i];
                PathSegment start = startPathData[i];
                PathSegment end = endPathData[i];
                target.type = start.type;
                for (int j = 0; j < start.params.length; ++j) {
                    // This is a linear blend, for example fraction 0.25, start 10, end 20 gives
                    // 20*0.25 + 0.75*10 = 12.5.
                    target.params[j] = end.params[j] * fraction + (1.0F - fraction) * start.params[j];
                }
            }
            return currentPath;
        } else {
            ErrorLog.illegalArgument("Can't interpolate between two incompatible pathData");
            return null;
        }
    }
}
