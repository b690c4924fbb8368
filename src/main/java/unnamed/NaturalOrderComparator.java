/*
 * Comparator whose kind picks the direction. Kind 0 uses each value's natural compareTo. Every
 * other kind gives the reverse order by swapping the arguments. NATURAL_ORDER and REVERSE_ORDER
 * are shared instances, and reversed() switches between them instead of wrapping. The
 * thenComparing overrides only delegate to the interface defaults.
 */
package unnamed;


import java.util.Comparator;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

public final class NaturalOrderComparator implements Comparator {

	public final byte __KIND__;

	public static final NaturalOrderComparator NATURAL_ORDER = new NaturalOrderComparator((byte) 0);
	public static final NaturalOrderComparator REVERSE_ORDER = new NaturalOrderComparator((byte) 1);

	public NaturalOrderComparator(byte __kind__) { __KIND__ = __kind__;	}

	@Override
	public final Comparator reversed() {
		// Returns the opposite shared instance. A comparator built with any kind other than 0 acts
		// as reverse order, so its reversed() is NATURAL_ORDER.
		switch (__KIND__) {
			case 0:
				return REVERSE_ORDER;
			default:
				return NATURAL_ORDER;
		}
	}

	@Override
	public final int compare(Object a, Object b) {
		// Both arguments are cast to Comparable, so values that are not Comparable throw
		// ClassCastException. Example: NATURAL_ORDER.compare(1, 2) is negative, while
		// REVERSE_ORDER.compare(1, 2) evaluates 2.compareTo(1) and is positive.
		switch (__KIND__) {
			case 0: {
				Comparable first = (Comparable) a;
				Comparable second = (Comparable) b;
				return first.compareTo(second);
			}
			default:
				Comparable first = (Comparable) a;
				Comparable second = (Comparable) b;
				return second.compareTo(first);
		}
	}

	@Override
	public Comparator thenComparing(Comparator comparator) {
		return Comparator.super.thenComparing(comparator);
	}

	@Override
	public Comparator thenComparingDouble(ToDoubleFunction function) {
		return Comparator.super.thenComparingDouble(function);
	}

	@Override
	public Comparator thenComparingInt(ToIntFunction function) {
		return Comparator.super.thenComparingInt(function);
	}

	@Override
	public Comparator thenComparingLong(ToLongFunction function) {
		return Comparator.super.thenComparingLong(function);
	}

	@Override
	public Comparator thenComparing(Function function) {
		return Comparator.super.thenComparing(function);
	}

	@Override
	public Comparator thenComparing(Function function, Comparator comparator) {
		return Comparator.super.thenComparing(function, comparator);
	}
}
