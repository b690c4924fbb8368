/*
 * A concrete subclass of InsetsAdapterView that only forwards its two constructors to the
 * superclass.
 */
package unnamed;

public class ParentAdapter extends InsetsAdapterView {
    public ParentAdapter() {
    }

    public ParentAdapter(final WindowInsetsState insetsState) {
        super(insetsState);
    }
}
