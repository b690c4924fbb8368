/*
 * Pairs a progress value with a feature list as a value object. equals uses Float.compare, so NaN
 * equals NaN and 0.0 differs from -0.0. This matches the floatToIntBits hash.
 */
package unnamed;

public final class ProgressableFeature {
    public final float progress;
    public final AbstractMappedList feature;

    public ProgressableFeature(float progress, AbstractMappedList feature) {
        this.progress = progress;
        this.feature = feature;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ProgressableFeature)) return false;
        ProgressableFeature other = (ProgressableFeature) obj;
        if (Float.compare(this.progress, other.progress) != 0) return false;
        // The feature is compared through ChartUtil.areEqual, while hashCode calls
        // feature.hashCode directly.
        if (!ChartUtil.areEqual(this.feature, other.feature)) return false;
        return true;
    }
    @Override
    public final int hashCode() {
        int result = Float.floatToIntBits(progress);
        result = 31 * result + feature.hashCode();
        return result;
    }


    @Override
    public final String toString() {
        return "ProgressableFeature(progress=" + progress + ", feature=" + feature + ')';
    }


}
