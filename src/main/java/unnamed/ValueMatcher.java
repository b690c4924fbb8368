/*
 * Contract pairing a test on a value with a result getter.
 */
package unnamed;

public interface ValueMatcher {
    boolean matches(Object value);

    Object getResult();
}
