/*
 * Base for a context element that carries its own FlowKey. Folding applies the operation once, to
 * this element. plus returns this element when the other context is EmptyElementContext; otherwise
 * it folds this element into that context with a CombineFunction.
 */
package unnamed;

public abstract class KeyedElement implements BaseListener {
    public final FlowKey key;

    @Override
    public final FlowKey getKey() {
        return key;
    }

    public KeyedElement(FlowKey key) {
        this.key = key;
    }

    @Override
    public ElementContext minusKey(FlowKey key) {
        return AppBarUtils.elementMinusKey(this, key);
    }

    @Override
    public final Object fold(Object initial, CounterFunction operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final ElementContext plus(ElementContext context) {
        return context == EmptyElementContext.INSTANCE ? this : (ElementContext) context.fold(this, new CombineFunction((byte) 1));
    }

    @Override
    public BaseListener get(FlowKey key) {
        return AppBarUtils.elementGet(this, key);
    }
}
