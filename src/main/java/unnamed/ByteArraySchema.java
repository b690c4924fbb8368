/*
 * Adapts byte arrays held in ByteArrayWrapper objects to the PrimitiveArrayType contract. The
 * serialized size is the array length. A ByteArrayWriter builder collects bytes read one element
 * at a time, and readElements pushes each stored byte to an encoder under the descriptor.
 */
package unnamed;

public final class ByteArraySchema extends PrimitiveArrayType {
   public static final ByteArraySchema EMPTY = new ByteArraySchema(ByteArrays.EMPTY);

   public ByteArraySchema(KSerializer primitiveSerializer) {
      super(primitiveSerializer);
   }

   @Override
   public final int getSerializedSize(Object message) {
      byte[] bytes = ((ByteArrayWrapper)message).bytes;
      return bytes.length;
   }

   @Override
   public final void writeElement(Writer output, int index, Object valueHolder) {
      ByteArrayWriter value = (ByteArrayWriter)valueHolder;
      // Reads one byte from the element at index. reserveOne then makes room for it, it is stored
      // at size, and size advances.
      byte v = output.inlineElement(super.descriptor, index).readByte();
      PrimitiveBuilder.reserveOne(value);
      value.buffer[value.size++] = v;
   }

   @Override
   public final Object newBuilder(Object message) {
      byte[] wrapper = ((ByteArrayWrapper)message).bytes;
      ByteArrayWriter writer = new ByteArrayWriter();
      // The builder starts on the wrapper's own array with size at its end, so new bytes follow
      // the existing ones.
      writer.buffer = wrapper;
      writer.size = wrapper.length;
      writer.ensureCapacity(10);
      return writer;
   }

   @Override
   public final Object newInstance() {
      byte[] bytes = new byte[0];
      return new ByteArrayWrapper(bytes);
   }

   @Override
   public final void readElements(EncoderWriter decoder, Object builder, int size) {
      byte[] ints = ((ByteArrayWrapper)builder).bytes;
      // The first size bytes of the array are written, so size must not exceed the array length or
      // indexing fails.
      for(int index = 0; index < size; ++index) {
         CompositeEncoder sE = super.descriptor;
         ((Encoder)decoder).beginChildElement(sE, index).writeByte(ints[index]);
      }
   }
}
