/*
 * Wraps one value as an immutable, serializable object whose arity is always 2 and whose flag is
 * always false. Equality checks the flag, the arity and the value through ChartUtil.areEqual, and
 * toString renders through LambdaRenderer.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

public final class ArityFunction implements HasArity, Serializable {
  public final int arity;
  public final Object value;
  public final boolean flag;

  public ArityFunction(Object function) {
    this.value = function;
    arity = 2;
    flag = false;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (other instanceof ArityFunction) {
      ArityFunction that = (ArityFunction) other;
      return flag == that.flag
          && arity == that.arity
          && ChartUtil.areEqual(value, that.value)
          && AtomicReference.class.equals(AtomicReference.class);
    }
    return false;
  }

  @Override
  public final int getArity() {
    return arity;
  }

  @Override
  public final int hashCode() {
    // The hash is built with repeated multiply-by-31 steps from the value's hash (0 when null),
    // fixed constants, the flag as 1231 or 1237, and the arity.
    int result = 0;
    result *= 31;
    result += value != null ? value.hashCode() : 0;
    result *= 31;
    result += AtomicReference.class.hashCode();
    result *= 31;
    result += 113762;
    result *= 31;
    result += -869290769;
    result *= 31;
    result += flag ? 1231 : 1237;
    result *= 31;
    result += 2;
    result *= 31;
    result += arity;
    return result;
  }

  @Override
  public final String toString() {
    return LambdaRenderer.render(this);
  }
}
