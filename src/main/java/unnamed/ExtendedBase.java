/*
 * Abstract subclass of CoreBase that declares no members of its own.
 */
package unnamed;

public abstract class ExtendedBase extends CoreBase {
}
