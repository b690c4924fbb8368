/*
 * Serializes JSON elements for kotlinx.serialization. Decoding asks the JSON decoder for a whole
 * element in one call. Encoding dispatches on the element's runtime type to the array, object or
 * primitive serializer. The shared INSTANCE and the fixed descriptor serve every call.
 */
package unnamed;

public final class JsonElementSerializer implements KSerializer {
    public static final JsonElementSerializer INSTANCE = new JsonElementSerializer();
    /**
     * The descriptor is registered under the JsonElement serial name, with no child descriptors
     * and a ByteMapper builder in mode 8.
     */
    public static final ClassDescriptorImpl descriptor = TextViewHelper.buildSerialDescriptor("kotlinx.serialization.json.JsonElement", SerialKinds.kind, new SerialDescriptor[0], new ByteMapper((byte) 8));

    @Override
    public final Object deserialize(Decoder decoder) {
        // The decoder goes through BetfairSession.jsonDecoder, and the whole element is read in
        // one call.
        return BetfairSession.jsonDecoder(decoder).decodeJsonElement();
    }

    /**
     * Arrays, objects and primitives (JsonNull among them) go to their own serializers. Any other
     * element type throws InvalidStateException.
     */
    @Override
    public final void serialize(Encoder encoder, Object obj) {
        JsonElement element = (JsonElement) obj;
        BetfairSession.jsonEncoder(encoder);
        if (element instanceof JsonArray) {
            encoder.encodeSerializable(JsonArraySerializer.INSTANCE, element);
        } else if (element instanceof JsonObject) {
            encoder.encodeSerializable(MapWrapperSerializer.INSTANCE, element);
        } else if (!(element instanceof JsonPrimitive)) {
            throw new InvalidStateException();
        } else {
            encoder.encodeSerializable(JsonPrimitiveSerializer.INSTANCE, element);
        }
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
