/*
 * Declares a final subclass of CallAdapterFactory that adds no members of its own.
 */
package unnamed;

public final class EmptyResultHolder extends CallAdapterFactory {
}
