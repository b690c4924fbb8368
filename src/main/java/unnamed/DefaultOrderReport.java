/*
 * A final subclass of CustomAttributeBase2 that declares no members of its own.
 */
package unnamed;

public final class DefaultOrderReport extends CustomAttributeBase2 {
}
