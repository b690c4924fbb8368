/*
 * Final AbstractVectorPath subclass; the second constructor hands an existing instance to the
 * superclass constructor.
 */
package unnamed;

public final class ParamsCopy extends AbstractVectorPath {
    public ParamsCopy() {
        super();
    }

    public ParamsCopy(AbstractVectorPath params) {
      super(params);
    }
}
