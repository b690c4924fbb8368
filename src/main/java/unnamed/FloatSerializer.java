/*
 * Singleton serializer that writes a value as a float and describes itself with a primitive
 * descriptor named kotlin.Float.
 */
package unnamed;

public final class FloatSerializer implements KSerializer {
	public static final FloatSerializer INSTANCE = new FloatSerializer();
	public static final PrimitiveSerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.Float", id1.m);

	@Override
	public final Object deserialize(Decoder decoder) {
		return decoder.y();
	}

	@Override
	public final SerialDescriptor getDescriptor() {
		return descriptor;
	}

	@Override
	public final void serialize(Encoder encoder, Object value) {
		// Any Number is accepted and narrowed, so Double 1.5 becomes 1.5f and Integer 3 becomes
		// 3.0f; a value that is not a Number throws ClassCastException.
		encoder.encodeFloat(((Number) value).floatValue());
	}
}
