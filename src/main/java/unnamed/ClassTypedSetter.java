/*
 * Stores a value in the holder's persistent map under a key derived from a fixed Class, replacing
 * the holder's map reference with the map that put returns.
 */
package unnamed;

public final class ClassTypedSetter extends BetfairSession {
    public final Class<?> type;

    public ClassTypedSetter(Class<?> type) {
        this.type = type;
    }

    @Override
    public final void apply(FieldSink bindings, Object value) {
        bindings.holder.map = ((PersistentMapBase) bindings.holder.map)
                .put(TypeKeys.of(type), value);
    }
}
