package unnamed;

/**
 * Helper class for holding the orientation attrs.
 */
public abstract class OrientationAttrs {

    /**
     * An attribute array holding only the orientation attribute, so it is read at index 0.
     */
    public static final int[] ORIENTATION_ATTRS = new int[] {
        android.R.attr.orientation
    };
}
