/*
 * An inset step with an empty onPrepare and a pass-through applyInsets; the snapshot constructor
 * refreshes the snapshot's impl after super.
 */
package unnamed;

public class InitialStep extends InsetsApplier2 {

    @Override
    public void onPrepare(InsetsSnapshot insets) {
    }

    @Override
    public void applyInsets(int type, InsetsValues insetsValues) {
        super.applyInsets(type, insetsValues);
    }

    public InitialStep(InsetsSnapshot insets) {
        super(insets);
        insets.impl.refresh();
    }

    public InitialStep() {
    }
}
