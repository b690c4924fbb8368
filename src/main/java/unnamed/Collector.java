/*
 * Declares a single emit call that takes a value and a continuation callback and returns an
 * Object.
 */
package unnamed;

public interface Collector {
    Object emit(Object value, ContinuationCallback continuation);
}
