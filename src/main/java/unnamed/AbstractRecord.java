/*
 * Declares an empty abstract base type with no state or behavior.
 */
package unnamed;

public abstract class AbstractRecord {
}
