/*
 * Holds one shared static int array with a single attribute entry.
 */
package unnamed;

public abstract class StyleableAttrs {
    public static final int[] attrs = {2130969054};
}
