/*
 * Serializes double[] as repeated elements through the DoubleSerializer's descriptor held by the
 * superclass. read decodes one double and appends it to a growable builder. toBuilder wraps an
 * existing array so that more elements can be appended. writeTo writes the first i elements one by
 * one.
 */
package unnamed;

public final class DoubleArraySerializer extends PrimitiveArrayType {
    public static final DoubleArraySerializer INSTANCE = new DoubleArraySerializer(DefaultSerializers.DOUBLES);

    public DoubleArraySerializer(DoubleSerializer doubleSerializer) {
        super(doubleSerializer);
    }

    @Override
    public final int sizeOf(Object obj) {
        double[] dArr = (double[]) obj;
        // getClass() makes a null array throw NullPointerException here.
        dArr.getClass();
        return dArr.length;
    }

    @Override
    public final void read(CodedInput codedInput, int i, Object obj) {
        DoubleArrayBuilder builder = (DoubleArrayBuilder) obj;
        builder.getClass();
        double value = codedInput.readDouble(this.descriptor, i);
        // values and size are read only after reserveOne, so the store below uses whatever array
        // that call leaves in the builder.
        PrimitiveBuilder.reserveOne(builder);
        double[] dArr = builder.values;
        int i2 = builder.size;
        // This is a post-increment store: with size 3, the value goes to index 3 and size becomes
        // 4.
        builder.size = i2 + 1;
        dArr[i2] = value;
    }

    @Override
    public final Object newArray() {
        return new double[0];
    }

    @Override
    public final Object toBuilder(Object obj) {
        double[] dArr = (double[]) obj;
        dArr.getClass();
        DoubleArrayBuilder builder = new DoubleArrayBuilder();
        // The given array is assigned directly, not copied, and size starts at its full length.
        builder.values = dArr;
        builder.size = dArr.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final void writeTo(Writer writer, Object obj, int i) {
        double[] dArr = (double[]) obj;
        writer.getClass();
        dArr.getClass();
        // Only the first i elements are written; an i larger than the array length throws
        // ArrayIndexOutOfBoundsException.
        for (int i2 = 0; i2 < i; i2++) {
            double d = dArr[i2];
            CodedOutputWriter outputWriter = (CodedOutputWriter) writer;
            outputWriter.beginElement(this.descriptor, i2);
            outputWriter.writeDouble(d);
        }
    }
}
