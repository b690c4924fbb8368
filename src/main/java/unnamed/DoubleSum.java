/*
 * Fits as the merge function of Map.merge or Collectors.toMap. A null operand throws
 * NullPointerException when unboxed.
 */
package unnamed;

import java.util.function.BinaryOperator;

/**
 * Adds two amounts, for merging map values.
 */
public final class DoubleSum implements BinaryOperator<Double> {

    @Override
    public final Double apply(Double first, Double second) {
        return first + second;
    }
}
