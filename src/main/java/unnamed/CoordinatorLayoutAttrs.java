/*
 * Holds two attribute id arrays for styleable reads.
 */
package unnamed;

public abstract class CoordinatorLayoutAttrs {
    /**
     * Attribute id arrays; element order fixes the styleable index used when reading.
     */
    public static final int[] primaryAttrs = {2130969322, 2130969837};
    public static final int[] secondaryAttrs = {16842931, 2130969338, 2130969339, 2130969341, 2130969390, 2130969401, 2130969402};
}
