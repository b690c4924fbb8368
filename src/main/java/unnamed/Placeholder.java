package unnamed;

/**
 * Empty subclass of BaseEntry with no state of its own.
 */
public final class Placeholder extends BaseEntry {
}
