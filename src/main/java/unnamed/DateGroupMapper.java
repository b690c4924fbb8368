/*
 * Maps one date-keyed map entry, a LocalDate with its List of items, to a header group object for
 * a list adapter, and renders the date with the stored formatter. The kind byte decides which
 * adapter type the stored factory is cast to, and which group class and type code are built. The
 * adapter's context goes into each group, and the entry's list becomes the group's items. For
 * every kind, andThen and compose take the interface's default behaviour.
 */
package unnamed;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class DateGroupMapper implements Function {
    /**
     * Selects the branch in apply. It must match the real class of factory, or the cast there
     * throws ClassCastException.
     */
    public final byte kind;
    /**
     * Held under one declared type, but cast per kind to the concrete adapter whose context the
     * group needs.
     */
    public final EventListAdapter factory;
    public final DateTimeFormatter formatter;

    /**
     * Every branch returns the same default composition, so kind has no effect here.
     */
    @Override // java.util.function.Function
    public Function andThen(Function function) {
        switch (this.kind) {
            case 0:
                return Function.super.andThen(function);
            case 1:
                return Function.super.andThen(function);
            case 2:
                return Function.super.andThen(function);
            case 3:
                return Function.super.andThen(function);
            default:
                return Function.super.andThen(function);
        }
    }

    public DateGroupMapper(EventListAdapter adapter, DateTimeFormatter dateTimeFormatter, byte adapterKind) {
        this.kind = adapterKind;
        this.factory = adapter;
        this.formatter = dateTimeFormatter;
    }

    /**
     * Each branch casts the entry's key to LocalDate and its value to List, so an entry holding
     * other types fails with ClassCastException. For example, with kind 1, an entry of a date and
     * three items yields a TypedEventGroup of type 3. Its title is that date formatted, and its
     * items are those three.
     */
    @Override // java.util.function.Function
    public final Object apply(Object dateEntry) {
        switch (this.kind) {
            case 0:
                CanceledBetsAdapter betOrderAdapter = (CanceledBetsAdapter) this.factory;
                Map.Entry entry = (Map.Entry) dateEntry;
                // Kind 0 expects CanceledBetsAdapter and builds a span with type 2.
                TypedEventGroup span = new TypedEventGroup(betOrderAdapter.context, ((LocalDate) entry.getKey()).format(this.formatter), 2, (byte) 0);
                span.setItems((List) entry.getValue());
                return span;
            // Kind 1 expects BetOrderListAdapter and builds a span with type 3.
            case 1:
                BetOrderListAdapter betOrderListAdapter = (BetOrderListAdapter) this.factory;
                Map.Entry entry2 = (Map.Entry) dateEntry;
                TypedEventGroup span2 = new TypedEventGroup(betOrderListAdapter.context, ((LocalDate) entry2.getKey()).format(this.formatter), 3, (byte) 0);
                span2.setItems((List) entry2.getValue());
                return span2;
            case 2:
                SettledBetsAdapter summaryAdapter = (SettledBetsAdapter) this.factory;
                Map.Entry entry3 = (Map.Entry) dateEntry;
                // Kind 2 expects SettledBetsAdapter and builds a text builder with no extra text
                // and a zero value.
                SummaryTextBuilder textBuilder = new SummaryTextBuilder(summaryAdapter.context, ((LocalDate) entry3.getKey()).format(this.formatter), (String) null, 0L, (byte) 3);
                textBuilder.setItems((List) entry3.getValue());
                return textBuilder;
            case 4: {
                // Kind 4 expects OrderExpandableAdapter: an unmatched orders' day, as amount and
                // risk.
                OrderExpandableAdapter ordersAdapter = (OrderExpandableAdapter) this.factory;
                Map.Entry entry5 = (Map.Entry) dateEntry;
                NamedBetGroup group = new NamedBetGroup(ordersAdapter.context, ((LocalDate) entry5.getKey()).format(this.formatter), null, 0L, (byte) 5);
                group.setItems((List) entry5.getValue());
                return group;
            }
            case 5: {
                // Kind 5 expects BetOrderAdapter: a matched orders' day, as turnover and outcome
                // range.
                BetOrderAdapter betsAdapter = (BetOrderAdapter) this.factory;
                Map.Entry entry6 = (Map.Entry) dateEntry;
                NamedBetGroup group = new NamedBetGroup(betsAdapter.context, ((LocalDate) entry6.getKey()).format(this.formatter), null, 0L, (byte) 4);
                group.setItems((List) entry6.getValue());
                return group;
            }
            // Kind 3 and any kind not listed above land here. They require a MarketListAdapter and
            // build a span with type 1.
            default:
                MarketListAdapter marketAdapter = (MarketListAdapter) (Object) this.factory;
                Map.Entry entry4 = (Map.Entry) dateEntry;
                TypedEventGroup span3 = new TypedEventGroup(marketAdapter.context, ((LocalDate) entry4.getKey()).format(this.formatter), 1, (byte) 0);
                span3.setItems((List) entry4.getValue());
                return span3;
        }
    }

    @Override // java.util.function.Function
    public Function compose(Function function) {
        switch (this.kind) {
            case 0:
                return Function.super.compose(function);
            case 1:
                return Function.super.compose(function);
            case 2:
                return Function.super.compose(function);
            case 3:
                return Function.super.compose(function);
            default:
                return Function.super.compose(function);
        }
    }
}
