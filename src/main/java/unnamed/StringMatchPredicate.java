/*
 * Tests a String against a fixed expected value, with mode choosing the rule: modes 0 and 1
 * require equality, and any other mode passes when neither string is "0".
 */
package unnamed;

import java.util.function.Predicate;

public final class StringMatchPredicate implements Predicate {
    public final byte mode;
    public final String expected;

    public StringMatchPredicate(String expected, byte mode) {
        this.mode = mode;
        this.expected = expected;
    }

    @Override
    public final boolean test(Object value) {
        final String expectedValue = expected;
        final String actual = (String) value;

        switch (mode) {

            case 0: {
                return actual.equals(expectedValue);
            }
            case 1: {
                return actual.equals(expectedValue);
            }
            default:
                // Example: expected "5" with actual "7" passes, and with actual "0" it fails.
                return (!expectedValue.equals("0")) && (!actual.equals("0"));
        }
    }
}
