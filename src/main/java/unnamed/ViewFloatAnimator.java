/*
 * applyValue writes the interpolated value into slot 0 of floatValues, which must already hold at
 * least one element, then CurveUtil.applyCurve applies it to the view with pathTarget.
 */
package unnamed;

import android.view.View;

public final class ViewFloatAnimator extends ViewAnimator {
	public float[] floatValues;
	public CurveFit pathTarget;

	@Override
	public final void setTarget(CurveFit pathTarget)
	{
		this.pathTarget = pathTarget;
	}

	@Override
	public final void applyValue(float interpolatedTime, View t)
	{
		float[] floatValues = this.floatValues;
		floatValues[0] = interpolate(interpolatedTime);
		CurveUtil.applyCurve(pathTarget, t, floatValues);
	}
}
