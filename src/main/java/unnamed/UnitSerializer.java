/*
 * Serializes UnitValue by delegating to a ClassSerializer and returns the shared
 * UnitValue.INSTANCE when decoding.
 */
package unnamed;

public final class UnitSerializer implements KSerializer {
    public static final UnitSerializer INSTANCE = new UnitSerializer();
    public final ClassSerializer delegate = new ClassSerializer();

    @Override
    public Object deserialize(Decoder decoder) {
        ClassSerializer serializer = this.delegate;
        // The delegate's decoded result is discarded; the singleton is returned instead.
        serializer.deserialize(decoder);
        return UnitValue.INSTANCE;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.delegate.getDescriptor();
    }

    @Override
    public void serialize(Encoder encoder, Object item) {
        // Any item that is not a UnitValue fails here with ClassCastException.
        UnitValue value = (UnitValue) item;
        delegate.serialize(encoder, value);
    }
}
