/*
 * Final BaseItem subclass that adds no members of its own.
 */
package unnamed;

public final class EmptyBaseItem extends BaseItem {}
