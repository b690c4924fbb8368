/*
 * Holds one shared array of twelve attribute ids in a fixed order.
 */
package unnamed;

/**
 * Styleable attribute ids.
 */
public abstract class AttrIds {

    public static final int[] ATTRS = {16842948, 16842987, 16842993, 2130969131, 2130969132, 2130969133,
            2130969134, 2130969135, 2130969337, 2130969714, 2130969800, 2130969815};
}
