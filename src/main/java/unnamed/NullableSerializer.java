/*
 * Wraps another serializer so null values can be encoded and decoded. Writing emits encodeNull for
 * null and otherwise delegates to the inner serializer. Reading asks decodeNotNullMark first and
 * returns null when it is false. The descriptor is derived once in the constructor from the inner
 * descriptor.
 */
package unnamed;

// Wraps a serializer so that null values can be written and read as well
public final class NullableSerializer implements KSerializer {

	public NullableSerializer(KSerializer serializer) {
		super();
		this.serializer = serializer;
		this.descriptor = new NullableSerialDescriptor(serializer.getDescriptor());
	}

	public final KSerializer serializer;
	public final NullableSerialDescriptor descriptor;

	@Override
	public final SerialDescriptor getDescriptor() {
		return descriptor;
	}

	@Override
	public final void serialize(Encoder encoder, Object obj) {
		if (obj != null) {
			encoder.encodeSerializableValue(serializer, obj);
		} else {
			encoder.encodeNull();
		}
	}

	@Override
	public final Object deserialize(Decoder decoder) {
		return decoder.decodeNotNullMark() ? decoder.decodeSerializableValue(serializer) : null;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Requires exactly this class, not a subclass, and an equal inner serializer. hashCode
		// uses only the inner serializer, so equal objects hash alike.
		if (obj != null && NullableSerializer.class == obj.getClass()) {
			NullableSerializer that = (NullableSerializer) obj;
			return Intrinsics.areEqual(serializer, that.serializer);
		}
		return false;
	}

	@Override
	public final int hashCode() {
		return serializer.hashCode();
	}
}
