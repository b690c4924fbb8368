/*
 * Writes and reads UShort as an inline value over the short serializer's descriptor, keeping its
 * raw 16 bits. A single INSTANCE and a shared static descriptor are reused for every call.
 */
package unnamed;

/**
 * A serializer for [UShort] to a type of unsigned Short
 */
public final class UShortSerializer implements KSerializer {
    public static final UShortSerializer INSTANCE = new UShortSerializer();

    public static final InlineClassDescriptor descriptor =
        NumberUtil.inlinePrimitiveDescriptor(ShortSerializer.INSTANCE, "kotlin.UShort");

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // The raw bits are written unchanged, so 65535 is encoded as the short -1 and decoded back
        // to 65535.
        short s = ((UShort) value).data;
        encoder.encodeInline(descriptor).encodeShort(s);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        short s = decoder.decodeInline(descriptor).decodeShort();
        return new UShort(s);
    }
}
