/*
 * Function-style predicate that answers true for a sidecar display feature whose type is 1 or 2,
 * the library's fold and hinge constants. A single shared INSTANCE is built with arity 1.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class FoldFeaturePredicate extends jk0 implements i70 {
    public static final FoldFeaturePredicate INSTANCE = new FoldFeaturePredicate(1);

    public final Boolean isFoldOrHinge(SidecarDisplayFeature feature) {
        return feature.getType() == 1 || feature.getType() == 2;
    }

    @Override
    public final Object invoke(Object obj) {
        // The untyped argument is cast, so anything other than a SidecarDisplayFeature throws
        // ClassCastException here.
        return isFoldOrHinge((SidecarDisplayFeature) obj);
    }

    public FoldFeaturePredicate(int arity) {
        super(arity);
    }
}
