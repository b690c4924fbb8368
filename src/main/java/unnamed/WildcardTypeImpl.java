/*
 * Implements WildcardType with exactly one upper bound and at most one lower bound. The
 * constructor checks the bound counts and validates the chosen bound through ChartUtil. A lower
 * bound forces the upper bound to Object, giving the "? super T" form; without one, lowerBound
 * stays null and the upper bound is kept.
 */
package unnamed;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Objects;

public final class WildcardTypeImpl implements WildcardType {

	public final Type lowerBound;

	public final Type upperBound;

	public WildcardTypeImpl(final Type[] upperBounds, final Type[] lowerBounds) {
		if (lowerBounds.length > 1)
			ErrorLogger.fail();

		if (upperBounds.length != 1)
			ErrorLogger.fail();

		if (lowerBounds.length == 1) {
			Objects.requireNonNull(lowerBounds[0]);

			ChartUtil.checkType(lowerBounds[0]);

			// Any other upper bound beside a lower bound is reported through ErrorLogger.fail,
			// since "? super T" implies Object above.
			if (upperBounds[0] != Object.class)
				ErrorLogger.fail();
			this.lowerBound = lowerBounds[0];
			this.upperBound = Object.class;
		} else {
			Objects.requireNonNull(upperBounds[0]);

			ChartUtil.checkType(upperBounds[0]);

			this.lowerBound = null;
			this.upperBound = upperBounds[0];
		}
	}

	@Override
	public boolean equals(final Object o) {
		// Any WildcardType implementation can compare equal; ChartUtil.typesEqual decides.
		return o instanceof WildcardType && ChartUtil.typesEqual(this, (WildcardType) o);
	}

	@Override
	public Type[] getLowerBounds() {
		if (lowerBound != null)
			return new Type[]{lowerBound};
		return ChartUtil.EMPTY_TYPE_ARRAY;
	}

	@Override
	public Type[] getUpperBounds() {
		return new Type[]{upperBound};
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Example: with no lower bound and an upper bound of Object, the hash is
		// (Object.class.hashCode() + 31) ^ 1.
		final int result = lowerBound != null ? lowerBound.hashCode() + prime : 1;
		return (upperBound.hashCode() + prime) ^ result;
	}

	@Override
	public String toString() {
		if (lowerBound != null)
			return "? super " + ChartUtil.typeToString(lowerBound);
		if (upperBound == Object.class)
			return "?";
		return "? extends " + ChartUtil.typeToString(upperBound);
	}
}
