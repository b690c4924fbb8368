/*
 * Serializes Int values: writes any Number as an int through the encoder, reads ints back, and
 * describes itself with a primitive descriptor named kotlin.Int.
 */
package unnamed;

public final class IntSerializer implements ValueSerializer {
   public static final IntSerializer INSTANCE = new IntSerializer();
   public static final PrimitiveDescriptor descriptor;

   @Override
   public final void serialize(ValueEncoder encoder, Object value) {
      // Non-integral numbers are truncated by intValue, so 3.9 is written as 3.
      encoder.encodeInt(((Number) value).intValue());
   }

   @Override
   public final Object deserialize(ValueDecoder decoder) {
      return decoder.decodeInt();
   }

   @Override
   public final TypeDescriptor getDescriptor() {
      return descriptor;
   }

   static {
      descriptor = new PrimitiveDescriptor("kotlin.Int", PrimitiveKinds.INT);
   }
}
