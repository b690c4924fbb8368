/*
 * Drives a custom multi-valued float attribute from key frames kept in a sparse array keyed by
 * position. It builds a spline over those frames once, then writes interpolated values to a view.
 * setup must run before setProperty, because setProperty uses the spline and the splineValues
 * buffer that setup creates.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

public final class CustomFloatSpline extends CustomAttributeBase2 {
    public SparseArray valuesByPosition;
    public float[] splineValues;

    public CustomFloatSpline(){}

    @Override
    public void setPoint(int position, float value) {
        // Single points cannot be set on this attribute; every call throws.
        throw new RuntimeException("call of custom attribute setPoint");
    }

    /**
         * Applies the interpolated attribute values at time t to the view
         */
        @Override
        public void setProperty(float t, View view) {
            // splineValues serves as the output buffer, so its length from setup must match the
            // spline's value count.
            spline.interpolate(t, splineValues);
            // The first key frame's CurveFit is passed to applyValues together with the
            // interpolated values.
            CurveFit c = (CurveFit) valuesByPosition.valueAt(0);
            CurveUtil.applyValues(c, view, splineValues);
        }

        /**
         * Builds the spline from the stored key frame values
         */
        @Override
        public void setup(int len) {
            int count = valuesByPosition.size();
            // Every row of values is sized from the first key frame's value count.
            int dimensionality = ((CurveFit) valuesByPosition.
                    valueAt(0)).valueCount();
            double[] t = new double[count];
            splineValues = new float[dimensionality];
            double[][] values = new double[count][dimensionality];
            for (int i = 0; i < count; i++) {
                int key = valuesByPosition.keyAt(i);
                CurveFit c = (CurveFit) valuesByPosition.valueAt(i);
                // Positions are scaled by 0.01, so a key of 50 becomes time 0.5 on the spline.
                t[i] = key * .01;
                // splineValues also works as a scratch buffer here: each frame fills it, then it
                // is copied into that frame's row.
                c.fillValues(splineValues);
                for (int j = 0; j < splineValues.length; j++) {
                    values[i][j] = splineValues[j];
                }

            }
            spline = ChartUtil.createSpline(len, t, values);
        }
}
