/*
 * Two layouts whose ordinals match the setting's index, so layouts[setting] picks the chosen one.
 */
package unnamed;

/**
 * Which side of the price ladder shows backing: back columns on the left (the default layout,
 * index 0 of the ladder layout setting) or on the right.
 */
public enum LadderLayout {
    BACK_LAY_LAYOUT,
    LAY_BACK_LAYOUT;

    /** Indexed by the ladder layout setting. */
    public static final LadderLayout[] layouts = values();
}
