/*
 * Builds a static nine-entry table that gives each index from 0 to 8 a case number from 1 to 9, in
 * the order the assignments run.
 */
package unnamed;

public abstract class OrdinalSwitchMap {
    public static final int[] switchMap;

    static {
        int[] values = new int[9];
        // The table's length comes from this nine-element copy; Lerp.values needs at least nine
        // entries or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(Lerp.values, 0, values, 0, 9);
        int[] map = new int[values.length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Index 6 takes case 3, so indexes 2 to 5 move up to cases 4 to 7.
            map[6] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[4] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[5] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[8] = 9;
        } catch (NoSuchFieldError e) {}
        switchMap = map;
    }
}
