package unnamed;


import java.util.Optional;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

/* One function class shared by several call sites; the kind selects the mapping. */
public final class ChildRowMapper implements Function {
    /**
     * Selects the mapping in apply. Values 0 to 9 have their own branches; 10 takes the default
     * branch. Kinds 3, 4, 5 and 11 ran library code (Crashlytics report persistence and Material's
     * dynamic colours) that the libraries used here do not have; those branches are left out. So
     * is kind 6, which counted the markets the search index builder (SearchOpenHelper, not in the
     * tree) inserted for an event tree node.
     */
    public final byte kind;

    /**
     * The runtime type depends on kind. A mismatched pair only fails, with a ClassCastException,
     * on the first call to apply.
     */
    public final Object captured;

    public ChildRowMapper(Object capturedValue, byte kind) {
        this.kind = kind;
        this.captured = capturedValue;
    }

    public Function andThen(Function function) {
        byte kind = this.kind;
        return Function.super.andThen(function);
    }

    @Override
    public final Object apply(Object input) {
        byte kind = this.kind;
        Object capturedValue = this.captured;
        switch (kind) {
            case 0:
                BetOrderAdapter betOrderAdapter = (BetOrderAdapter) capturedValue;
                Map.Entry entry = (Map.Entry) input;
                // The entry key becomes the group name and the entry's list becomes its items.
                // Kind 2 builds the same group and differs only in the trailing byte (8 here, 9
                // there).
                NamedBetGroup namedBetGroup = new NamedBetGroup(betOrderAdapter.context, (String) entry.getKey(), null, 0L, (byte) 8);
                namedBetGroup.setItems((List) entry.getValue());
                return namedBetGroup;
            case 1:
                return ((SettledBetsAdapter) capturedValue).buildGroup((Map.Entry) input);
            case 2:
                OrderExpandableAdapter orderExpandableAdapter = (OrderExpandableAdapter) capturedValue;
                Map.Entry entry3 = (Map.Entry) input;
                NamedBetGroup namedBetGroup2 = new NamedBetGroup(orderExpandableAdapter.context, (String) entry3.getKey(), null, 0L, (byte) 9);
                namedBetGroup2.setItems((List) entry3.getValue());
                return namedBetGroup2;
            case 7:
                Optional optional = (Optional) capturedValue;
                String prefix = (String) input;
                // An empty optional or a rejected string gives an empty result. Otherwise kind 8
                // joins prefix before the optional's value, e.g. prefix "x" with value "y" gives "x/y".
                return optional.filter(new StringMatchPredicate(prefix, (byte) 2)).map(new ChildRowMapper(prefix, (byte) 8));
            case 8:
                return ((String) capturedValue) + "/" + ((String) input);
            case 9:
                return BetUtils.sumOrderSizes((List) capturedValue, (MarketBookRunner) input);
            default:
                return BetUtils.streamOrderSizes((MarketBookRunner) capturedValue, (MarketBookRunner) input);
        }
    }

    public Function compose(Function function) {
        byte kind = this.kind;
        return Function.super.compose(function);
    }
}
