/*
 * Abstract subclass of AccessibilityCommand that adds no members of its own.
 */
package unnamed;

public abstract class AbstractBaseHolder extends AccessibilityCommand {
}
