/*
 * A BaseComponent subclass that declares no members of its own.
 */
package unnamed;

public final class PlainComponent extends BaseComponent {
}
