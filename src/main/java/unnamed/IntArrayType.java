/*
 * Serializer support for int[]. It creates empty arrays, reports their length, writes elements one
 * at a time, and rebuilds arrays through a growable IntList builder.
 */
package unnamed;

public final class IntArrayType extends PrimitiveArrayType {
   public static final IntArrayType INSTANCE = new IntArrayType(IntSerializer.INSTANCE);

   @Override
   public final Object newEmpty() {
      return new int[0];
   }

   @Override
   public final int getSize(Object array) {
      return ((int[]) array).length;
   }

   @Override
   public final void writeArray(ElementEncoder encoder, Object array, int size) {
      int[] values = (int[]) array;

      // Only the first size elements are written, and each one is preceded by its element index.
      for (int index = 0; index < size; ++index) {
         int value = values[index];
         StreamingEncoder streamingEncoder = (StreamingEncoder) encoder;
         streamingEncoder.encodeElement(descriptor, index);
         streamingEncoder.encodeInt(value);
      }
   }

   @Override
   public final Object toBuilder(Object array) {
      int[] values = (int[]) array;
      IntList builder = new IntList();
      // The builder takes the given array and its length as they are, before capacity for 10 is
      // requested.
      builder.values = values;
      builder.size = values.length;
      builder.ensureCapacity(10);
      return builder;
   }

   @Override
   public final void writeElement$kotlinx_serialization_core(ElementDecoder decoder, int index, Object builder) {
      IntList list = (IntList) builder;
      int value = decoder.decodeIntElement(descriptor, index);
      // Room for one more value is reserved before the write, so size++ indexes a slot that
      // exists.
      ArrayBuilderSupport.reserveOne(list);
      list.values[list.size++] = value;
   }

   public IntArrayType(KSerializer elementSerializer) {
      super(elementSerializer);
   }
}
