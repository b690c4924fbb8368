/*
 * Final class that adds nothing to DefaultsBase and cannot itself be subclassed.
 */
package unnamed;

public final class AppDefaults extends DefaultsBase {
}
