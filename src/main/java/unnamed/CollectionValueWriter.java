package unnamed;

import java.lang.reflect.Array;

/**
 * Writes each element of an iterable or an array
 *
 */
public final class CollectionValueWriter extends BetfairSession {
    /**
     * Mode 0 treats the value as an Iterable; any other mode treats it as an array.
     */
    public final byte mode;
    public final BetfairSession elementWriter;

    /**
     * Constructs an instance which uses {@code elementWriter} to write individual elements
     *
     * @param elementWriter the writer which writes individual elements
     */
    public CollectionValueWriter(final BetfairSession elementWriter, final byte mode) {
        this.mode = mode;
        this.elementWriter = elementWriter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void write(final RequestParts output, final Object value) {
        byte mode = this.mode;
        BetfairSession elementWriter = this.elementWriter;
        switch (mode) {
            case 0:
                Iterable values = (Iterable) value;
                if (values != null) {
                    for (final Object element : values)
                        elementWriter.write(output, element);
                }
                break;
            default:
                if (value != null) {
                    final int size = Array.getLength(value);
                    for (int i = 0; i < size; ++i)
                        elementWriter.write(output, Array.get(value, i));
                }
                break;
        }
    }
}
