/*
 * Predicate over sidecar display features, used through the shared INSTANCE. invoke returns TRUE
 * when the feature's type is not 1, or when its bounds have zero width or zero height.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class DisplayFeatureFilter extends FunctionBase implements Invokable {
    public static final DisplayFeatureFilter INSTANCE = new DisplayFeatureFilter(1);

    public DisplayFeatureFilter(final int d) {
        super(d);
    }

    public final Boolean isInvalidFeature(final SidecarDisplayFeature sidecarDisplayFeature) {
        final boolean b = sidecarDisplayFeature.getType() != 1 || sidecarDisplayFeature.getRect().width() == 0 || sidecarDisplayFeature.getRect().height() == 0;
        return Boolean.valueOf(b);
    }

    @Override
    public Object invoke(final Object o) {
        return isInvalidFeature((SidecarDisplayFeature) o);
    }
}
