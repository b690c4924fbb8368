package unnamed;

/**
 * Marker interface adding no members to Function2.
 */
public abstract interface ExtendedListener extends Function2 {
}
