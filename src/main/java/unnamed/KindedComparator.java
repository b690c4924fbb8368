package unnamed;


import java.util.Comparator;

/**
 * Comparator whose target type depends on kind: 0 and 1 compare bets through an adapter. The other
 * kinds compared the buttons of a Material button group through library internals that the
 * Material version used here does not have; that branch is left out.
 */
public final class KindedComparator implements Comparator {
	public KindedComparator(Object target, byte kind) {
		this.target = target;
		this.kind = kind;
	}

	public final Object target;
	public final byte kind;

	@Override
	public final int compare(Object item1, Object item2) {
		switch (kind) {
			case 0: {
				BetOrderAdapter adapter = (BetOrderAdapter) target;
				return adapter.compareBets((Bet) item1, (Bet) item2);
			}
			case 1: {
				OrderExpandableAdapter adapter = (OrderExpandableAdapter) target;
				return adapter.compareOrders((Bet) item1, (Bet) item2);
			}
			default:
				throw new IllegalArgumentException("KindedComparator kind " + kind);
		}
	}
}
