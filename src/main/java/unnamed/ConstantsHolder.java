/*
 * On first load, sets DEFAULT_VALUE to zero and initializes WindowInsetsState.DEFAULT.
 */
package unnamed;

public abstract class ConstantsHolder {
    public static final int DEFAULT_VALUE;

    static {
        int i = 0;
        DEFAULT_VALUE = i;
        WindowInsetsState.DEFAULT.initialize();
    }
}
