/*
 * Drives one custom attribute as a repeating wave. setup merges the keyframed curves and each
 * frame's period and offset into one curve. interpolate reads that curve, advances the wave phase
 * by elapsed time and writes the values to the view. setup must run first because it allocates
 * points and cache.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

public final class CurveAttribute extends CustomAttributeBase {

  public SparseArray curves;
  public SparseArray frameValues;
  public float[] points;
  public String attrName;

  @Override
  public final void setCustomValue(float value, float w, float h, int color, int alpha) {
    throw new RuntimeException("Wrong call for custom attribute");
  }
  
  @Override
  public final boolean interpolate(float interpolator, long time, VideoPresenter viewMover,
      View view) {
    curve.getPos(interpolator, points);
    // The curve's last two outputs are the period and the offset; the earlier ones scale the wave
    // for each value.
    float period = points[points.length - 2];
    float offset = points[points.length - 1];
    long dt = time - lastTime;
    // On the first call the phase starts from the view's current attribute value, or from 0 when
    // that is not a number.
    if (Float.isNaN(lastCycle)) {
      lastCycle = viewMover.getAttributeValue(view, attrName);
      if (Float.isNaN(lastCycle)) {
        lastCycle = 0;
      }
    }
    // Example: a time step of 250,000,000 with period 2 adds 0.5, so a phase of 0.7 becomes 0.2
    // after the modulo.
    lastCycle =
        (float) (((dt * 1E-9 * period) + lastCycle) % 1);
    lastTime = time;
    float v = getWave(lastCycle);
    continuous = false;
    // continuous ends true when any scale is non-zero or the period is non-zero.
    for (int ii = 0; ii < cache.length; ii++) {
      continuous |= points[ii] != 0.0;
      cache[ii] = (v * points[ii] + offset);
    }
    CurveUtil.setInterpolatedValue((CurveFit) (curves.valueAt(0)), view, cache);
    if (period != 0.0) {
      continuous = true;
    }
    return continuous;
  }

  @Override
  public final void setup(int pathMode) {
    int count = curves.size();
    int c2 = ((CurveFit) (curves.valueAt(0))).valueCount();
    double time[] = new double[count];
    points = new float[c2 + 2];
    cache = new float[c2];
    double[][] splinePoints = new double[count][c2 + 2];
    for (int i = 0; i < count; i++) {
      int keyPosition = curves.keyAt(i);
      CurveFit spline = (CurveFit) curves.valueAt(i);
      float[] customData = (float[]) frameValues.valueAt(i);
      // Keys are scaled by 0.01, so key 50 becomes time 0.5.
      time[i] = keyPosition * 0.01;
      spline.copyValues(points);
      for (int j = 0; j < points.length; j++) {
        splinePoints[i][j] = points[j];
      }
      // The two extra columns of each row take that frame's period and offset from frameValues.
      // frameValues must line up with curves by index and hold at least two values per frame.
      splinePoints[i][c2] = customData[0];
      splinePoints[i][c2 + 1] = customData[1];
    }
    curve = ChartUtil.createCurve(pathMode, time, splinePoints);
  }
}
