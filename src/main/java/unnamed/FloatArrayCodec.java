/*
 * Adapts float[] to a generic primitive-array serializer. sizeOf and encodeArray walk an existing
 * array, while toBuilder and encodeElement fill a FloatArrayBuffer one element at a time, tracking
 * its used length in count. DEFAULT pairs the codec with FloatElementSerializer.INSTANCE.
 */
package unnamed;

public final class FloatArrayCodec extends PrimitiveArrayType {

    public static final FloatArrayCodec DEFAULT = new FloatArrayCodec(FloatElementSerializer.INSTANCE);

    public FloatArrayCodec(ElementSerializer elementSerializer) {
        super(elementSerializer);
    }

    @Override
    public final int sizeOf(Object obj) {
        float[] collection = (float[]) obj;
        return collection.length;
    }

    // Reads one float element and appends it to the buffer.
    @Override
    public final void encodeElement(ElementReader reader, int i, Object obj) {
        FloatArrayBuffer builder = (FloatArrayBuffer) obj;
        float y = reader.readFloatElement(descriptor, i);
        // Reserving room first keeps values[count] in bounds; count is then advanced and the value
        // stored at the old index.
        PrimitiveBuilder.reserveOne(builder);
        float[] values = builder.array;
        int i2 = builder.count;
        builder.count = i2 + 1;
        values[i2] = y;
    }

    @Override
    public final Object toBuilder(Object obj) {
        float[] collection = (float[]) obj;
        FloatArrayBuffer floatArrayBuffer = new FloatArrayBuffer();
        // The buffer is assigned the given array directly, with count at its full length, before
        // ensureCapacity(10) is called.
        floatArrayBuffer.array = collection;
        floatArrayBuffer.count = collection.length;
        floatArrayBuffer.ensureCapacity(10);
        return floatArrayBuffer;
    }

    @Override
    public final Object newEmptyArray() {
        return new float[0];
    }

    @Override
    public final void encodeArray(ElementWriter output, Object obj, int i) {
        float[] content = (float[]) obj;
        // Writes only the first i elements, so i must not exceed content.length; output must be a
        // StreamElementWriter or the cast throws ClassCastException.
        for (int i2 = 0; i2 < i; i2++) {
            float f = content[i2];
            StreamElementWriter writer = (StreamElementWriter) output;
            writer.beginElement(descriptor, i2);
            writer.writeFloat(f);
        }
    }
}
